/*
 * Plays two short answer sounds through a SoundPool and one looping background track, picked at
 * random from 24 raw resources, through a MediaPlayer. Mute and volume live in Compose state.
 * Changing either sends the resulting level, 0 when muted, to the music right away, while sound
 * effects read it on each play call. rememberAudioPlayer keeps one instance per composition and
 * releases both players when it leaves.
 */
package com.example.elefantito_matematico

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

class AudioPlayer(context: Context) {

    private val soundPool: SoundPool
    /**
     * Null if MediaPlayer.create fails or after release, so every call on it uses the safe call.
     */
    private var mediaPlayer: MediaPlayer?

    private val correctSoundId: Int
    private val errorSoundId: Int

    // Held in Compose state, so the mute key and the volume slider redraw when they change.
    private val mutedState = mutableStateOf(false)
    var isMuted: Boolean
        get() = mutedState.value
        set(value) {
            mutedState.value = value
            updateVolumes()
        }

    private val volumeState = mutableFloatStateOf(0.6f) // Volumen por defecto
    /**
     * Stored as given, with no clamping, though both players expect 0 to 1.
     */
    var volume: Float
        get() = volumeState.floatValue
        set(value) {
            volumeState.floatValue = value
            updateVolumes()
        }

    init {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        soundPool = SoundPool.Builder()
            .setMaxStreams(3)
            .setAudioAttributes(audioAttributes)
            .build()

        // load returns an id at once while the sound finishes loading in the background.
        correctSoundId = soundPool.load(context, R.raw.acierto, 1)
        errorSoundId = soundPool.load(context, R.raw.error, 1)

        // Lista de pistas de música de fondo (mate_01 a mate_24)
        val musicTracks = listOf(
            R.raw.mate_01, R.raw.mate_02, R.raw.mate_03, R.raw.mate_04, R.raw.mate_05,
            R.raw.mate_06, R.raw.mate_07, R.raw.mate_08, R.raw.mate_09, R.raw.mate_10,
            R.raw.mate_11, R.raw.mate_12, R.raw.mate_13, R.raw.mate_14, R.raw.mate_15,
            R.raw.mate_16, R.raw.mate_17, R.raw.mate_18, R.raw.mate_19, R.raw.mate_20,
            R.raw.mate_21, R.raw.mate_22, R.raw.mate_23, R.raw.mate_24
        )

        // Elegir uno al azar y crear el reproductor
        mediaPlayer = MediaPlayer.create(context, musicTracks.random())
        // The same track repeats; a new one is only chosen when a new AudioPlayer is built.
        mediaPlayer?.isLooping = true
    }

    /**
     * Only the music changes here, because sound effects take their volume at play time.
     */
    private fun updateVolumes() {
        val finalVolume = if (isMuted) 0f else volume
        mediaPlayer?.setVolume(finalVolume, finalVolume)
    }

    /**
     * Only "correct" and "error" play; any other string, or a final volume of 0, plays nothing.
     */
    fun playSound(type: String) {
        val finalVolume = if (isMuted) 0f else volume
        if (finalVolume > 0) {
            when (type) {
                "correct" -> soundPool.play(correctSoundId, finalVolume, finalVolume, 1, 0, 1.0f)
                "error" -> soundPool.play(errorSoundId, finalVolume, finalVolume, 1, 0, 1.0f)
            }
        }
    }

    fun playMusic() {
        val finalVolume = if (isMuted) 0f else volume
        // Set before start, so a muted player begins silent.
        mediaPlayer?.setVolume(finalVolume, finalVolume)
        mediaPlayer?.start()
    }

    fun release() {
        soundPool.release()
        mediaPlayer?.release()
        mediaPlayer = null
    }
}

@Composable
fun rememberAudioPlayer(): AudioPlayer {
    val context = LocalContext.current
    // remember keeps one instance across recompositions, so the track is not picked again.
    val audioPlayer = remember { AudioPlayer(context) }

    DisposableEffect(audioPlayer) {
        onDispose {
            audioPlayer.release()
        }
    }

    return audioPlayer
}
