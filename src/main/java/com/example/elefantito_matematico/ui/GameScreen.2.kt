package com.example.elefantito_matematico.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Row
import com.example.elefantito_matematico.AudioPlayer
import com.example.elefantito_matematico.GameUiState
import com.example.elefantito_matematico.GameViewModel

// Small callbacks that update the view model and audio player, plus the SpaceBetween row layout.

private fun currentUiState(uiState: State<GameUiState>): GameUiState {
    // Reading value during composition makes the caller recompose when the state changes.
    return uiState.value
}

// --- Composables Auxiliares ---

@Composable
fun SpaceBetween(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    // Children are top-aligned, with the first and last pushed to the row's edges.
    Row(modifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top, content = content)
}

// The "ENT" key submits the answer; every other key is appended to the input.
private fun onKeyPressed(key: String, viewModel: GameViewModel) {
    if (key == "ENT") viewModel.checkAnswer() else viewModel.appendInput(key)
}

private fun toggleMute(audioPlayer: AudioPlayer) {
    // Flips the current value, so two calls restore the original mute state.
    audioPlayer.isMuted = !audioPlayer.isMuted
}

private fun onVolumeChange(audioPlayer: AudioPlayer, it: Float) {
    audioPlayer.volume = it
}

private fun onStartGame(viewModel: GameViewModel) {
    viewModel.startGame()
}

private fun onTimeChange(viewModel: GameViewModel, it: Float) {
    // toInt truncates, so a slider value of 7.9 becomes 7; fractions are dropped, never rounded.
    viewModel.setTimePerQuestion(it.toInt())
}

private fun onNextLevelClick(onNextLevel: () -> Unit) {
    onNextLevel()
}

private fun onBackClick(onBack: () -> Unit) {
    onBack()
}
