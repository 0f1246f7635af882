/*
 * Renders one round of the arithmetic game from the view model's uiState flow. The screen is split
 * into an upper scene and a lower control panel of equal height. The scene stacks a jungle
 * background, barrel shelves, the elephant, a level and barrel HUD, and a feedback message.
 * Depending on gameState it also draws a setup or level-won overlay last, so the overlay covers
 * the scene's other layers. The panel shows the countdown, the current problem, the typed answer,
 * a keypad and audio controls. User actions flow through small private helpers to view model
 * methods and the audio player, while sound requests come back through the onPlaySound callback
 * the screen installs on first composition.
 */
package com.example.elefantito_matematico.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.elefantito_matematico.GameState
import com.example.elefantito_matematico.GameViewModel
import com.example.elefantito_matematico.R
import com.example.elefantito_matematico.rememberAudioPlayer
import com.example.elefantito_matematico.ui.theme.DarkBg
import com.example.elefantito_matematico.ui.theme.DarkBorder
import com.example.elefantito_matematico.ui.theme.DarkSurface
import com.example.elefantito_matematico.ui.theme.NeonCyan
import com.example.elefantito_matematico.ui.theme.NeonGreen
import com.example.elefantito_matematico.ui.theme.NeonPurple
import com.example.elefantito_matematico.ui.theme.NeonRed
import com.example.elefantito_matematico.ui.theme.NeonYellow
import com.example.elefantito_matematico.ui.theme.PanelBg
import com.example.elefantito_matematico.ui.theme.PressStart2P
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.State
import com.example.elefantito_matematico.AudioPlayer
import com.example.elefantito_matematico.GameUiState
import androidx.compose.foundation.layout.offset

// Game screen: scene with HUD and overlays on top; problem panel, answer
// display, keypad and audio controls below.
@Composable
fun GameScreen(
    viewModel: GameViewModel,
    onBack: () -> Unit,
    onNextLevel: () -> Unit
) {
    // Each emission of uiState recomposes the screen, and everything below reads from this one
    // snapshot, so the HUD, problem and overlays drawn in one pass agree with each other.
    val uiState by viewModel.uiState.collectAsState()
    // The same player instance backs both the sound callback installed below and the mute and
    // volume controls at the bottom.
    val audioPlayer = rememberAudioPlayer()

    // Keyed on Unit, the effect runs once when the screen enters composition rather than on every
    // recomposition, and installs a callback the view model can invoke with a sound name. Only
    // "correct", "error" and "music" do anything; any other string falls through the when without
    // playing.
    LaunchedEffect(Unit) {
        viewModel.onPlaySound = { soundType ->
            when (soundType) {
                "correct" -> audioPlayer.playSound("correct")
                "error" -> audioPlayer.playSound("error")
                "music" -> audioPlayer.playMusic()
            }
        }
    }

    // Both children have weight 1f, so the scene and the control panel each take half of the
    // screen height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(DarkBg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .border(3.dp, DarkBorder)
        ) {
            // Crop scaling fills the scene box without distortion, cutting off whatever overflows
            // the box's aspect ratio.
            Image(
                painter = painterResource(R.drawable.selva),
                contentDescription = "Background",
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Drawn after the background and before the elephant, so the elephant appears in front
            // of the shelves.
            ShelvesAndBarrels(barrelsCount = uiState.barrels)
            // While isThrowing is true the airborne image is shown and enlarged from 130dp to
            // 180dp; both are anchored at the bottom-left corner, so the larger one grows upward
            // and to the right.
            val elephantImage = if (uiState.isThrowing) R.drawable.elefantito_aire else R.drawable.elefantito_piso
            Image(
                painter = painterResource(elephantImage),
                contentDescription = "Elephant",
                modifier = Modifier
                    .size(if (uiState.isThrowing) 180.dp else 130.dp)
                    .align(Alignment.BottomStart)
                    .padding(start = 16.dp, bottom = 16.dp)
            )
            // Level on the left and barrel count on the right; each label gets a solid background
            // and border so it stands out against the picture.
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.hud_level, uiState.level),
                    color = NeonCyan,
                    fontSize = 12.sp,
                    fontFamily = PressStart2P,
                    modifier = Modifier
                        .background(DarkBg)
                        .border(2.dp, NeonCyan)
                        .padding(8.dp)
                )
                Text(
                    text = stringResource(R.string.hud_barrel, uiState.barrels),
                    color = NeonGreen,
                    fontSize = 12.sp,
                    fontFamily = PressStart2P,
                    modifier = Modifier
                        .background(DarkBg)
                        .border(2.dp, NeonGreen)
                        .padding(8.dp)
                )
            }
            // Shown only while messageId is non-null. Three message ids count as success and get a
            // green frame and text; any other id is framed and coloured red.
            uiState.messageId?.let { messageId ->
                val isSuccess =
                    messageId == R.string.msg_correct ||
                        messageId == R.string.msg_won ||
                        messageId == R.string.msg_last_barrel
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .background(Color(0xD90A0B14))
                        .border(
                            2.dp,
                            if (isSuccess) NeonGreen else NeonRed
                        )
                        .padding(16.dp)
                ) {
                    // messageId is a string resource id and is resolved here, so the text follows
                    // the app's resources for the current locale.
                    Text(
                        text = stringResource(messageId),
                        color = if (isSuccess) NeonGreen else NeonRed,
                        fontSize = 14.sp,
                        fontFamily = PressStart2P
                    )
                }
            }
            // This overlay and the WON one fill only the scene box with a dark translucent layer,
            // drawn over the HUD and message because they come later in the Box; the keypad in the
            // lower panel stays visible and clickable.
            if (uiState.gameState == GameState.SETUP) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xD9000000)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier
                            .background(DarkSurface)
                            .border(2.dp, NeonCyan)
                            .padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.setup_title),
                            color = NeonCyan,
                            fontSize = 16.sp,
                            fontFamily = PressStart2P,
                            modifier = Modifier.padding(bottom = 16.dp)
                        )
                        // The slider has no steps; onTimeChange keeps whole seconds, so the label
                        // shows an Int such as "7".
                        Text(
                            text = stringResource(R.string.setup_time, uiState.timePerQuestion.toString()),
                            color = NeonGreen,
                            fontSize = 12.sp,
                            fontFamily = PressStart2P
                        )
                        // The thumb is drawn at uiState.timePerQuestion, not at the raw drag
                        // position, so it moves in whole-second jumps as onTimeChange stores
                        // truncated values.
                        Slider(
                            value = uiState.timePerQuestion.toFloat(),
                            onValueChange = { onTimeChange(viewModel, it) },
                            valueRange = 3f..25f,
                            modifier = Modifier.padding(top = 16.dp)
                        )
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // These end labels are plain text and must be edited together with
                            // valueRange above if the range changes.
                            Text("3s", color = Color.Gray, fontSize = 8.sp, fontFamily = PressStart2P)
                            Text("25s", color = Color.Gray, fontSize = 8.sp, fontFamily = PressStart2P)
                        }
                        // The overlay stays up for as long as gameState is SETUP; tapping here
                        // only asks the view model to start.
                        Box(
                            modifier = Modifier
                                .background(PanelBg)
                                .border(2.dp, NeonGreen)
                                .clickable { viewModel.startGame() }
                                .padding(16.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.start_btn),
                                color = NeonGreen,
                                fontSize = 12.sp,
                                fontFamily = PressStart2P
                            )
                        }
                    }
                }
            }
            // Shown when gameState is WON; the problem text in the lower panel is hidden in this
            // state because it only renders during PLAYING.
            if (uiState.gameState == GameState.WON) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xD9000000)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier
                            .background(DarkSurface)
                            .border(2.dp, NeonGreen)
                            .padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.level_completed),
                            color = NeonGreen,
                            fontSize = 14.sp,
                            fontFamily = PressStart2P,
                            modifier = Modifier.padding(bottom = 16.dp),
                            textAlign = TextAlign.Center
                        )
                        // Formats gameTimeInSeconds as minutes and zero-padded seconds: 125 gives
                        // 125 / 60 = 2 and 125 % 60 = 5, padded to "05", so "2:05". Minutes are
                        // not capped, so 3600 seconds shows "60:00".
                        Text(
                            text = stringResource(
                                R.string.time_label,
                                "${uiState.gameTimeInSeconds / 60}:${(uiState.gameTimeInSeconds % 60).toString().padStart(2, '0')}"
                            ),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontFamily = PressStart2P,
                            modifier = Modifier.padding(bottom = 24.dp)
                        )
                        // Both buttons hand control back to the caller through the lambdas passed
                        // to GameScreen; this screen does not change the level or navigate by
                        // itself.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(DarkBg)
                                .border(2.dp, NeonCyan)
                                .clickable { onBack() }
                                .padding(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.back_to_map),
                                color = NeonCyan,
                                fontSize = 10.sp,
                                fontFamily = PressStart2P
                            )
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(NeonGreen)
                                .border(2.dp, NeonGreen)
                                .clickable { onNextLevel() }
                                .padding(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.next_level),
                                color = Color.Black,
                                fontSize = 10.sp,
                                fontFamily = PressStart2P
                            )
                        }
                    }
                }
            }
        }
        // Lower half: timer and problem row, answer display, a keypad that takes the remaining
        // height, then the audio row.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(PanelBg)
                .border(3.dp, DarkBorder)
                .padding(12.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The remaining time is shown as a bare number with no unit or formatting, in a
                // box taking 30% of the row width.
                Box(
                    modifier = Modifier
                        .weight(0.3f)
                        .fillMaxHeight()
                        .background(DarkSurface)
                        .border(3.dp, NeonRed),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = uiState.timeLeft.toString(),
                        color = NeonRed,
                        fontSize = 24.sp,
                        fontFamily = PressStart2P
                    )
                }
                // C100 and C1000 problems get a purple frame and subtraction a red one; every
                // other operator, including "frac", gets cyan.
                val problemBorderColor =
                    if (uiState.problem.operator == "C100" || uiState.problem.operator == "C1000") NeonPurple
                    else if (uiState.problem.operator == "-") NeonRed
                    else NeonCyan
                Box(
                    modifier = Modifier
                        .weight(0.7f)
                        .fillMaxHeight()
                        .background(DarkSurface)
                        .border(3.dp, problemBorderColor),
                    contentAlignment = Alignment.Center
                ) {
                    // Outside PLAYING the frame is still drawn but the problem text is not, so the
                    // setup and won states show an empty box.
                    if (uiState.gameState == GameState.PLAYING) {
                        // For these two operators only num1 is displayed; num2 is not shown.
                        if (uiState.problem.operator == "C100" || uiState.problem.operator == "C1000") {
                            Text(
                                "COMPL. OF ${uiState.problem.num1}",
                                color = NeonPurple,
                                fontSize = 16.sp,
                                fontFamily = PressStart2P
                            )
                        } else if (uiState.problem.operator == "frac") {
                            // For "frac" both numbers are shown with the literal suffix "(3 dec)"
                            // instead of an operator symbol.
                            Text(
                                "${uiState.problem.num1} / ${uiState.problem.num2} (3 dec)",
                                color = NeonCyan,
                                fontSize = 12.sp,
                                fontFamily = PressStart2P
                            )
                        } else {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Text(
                                    text = "${uiState.problem.num1}",
                                    color = NeonCyan,
                                    fontSize = 18.sp,
                                    fontFamily = PressStart2P
                                )
                                // The operator is drawn larger than the operands and coloured by
                                // type; "×" and "÷" are matched as those exact characters, so "*"
                                // or "/" would fall to the cyan default.
                                Text(
                                    text = " ${uiState.problem.operator} ",
                                    color = when (uiState.problem.operator) {
                                        "+" -> NeonCyan
                                        "-" -> NeonRed
                                        "×" -> NeonYellow
                                        "÷" -> NeonPurple
                                        else -> NeonCyan
                                    },
                                    fontSize = 24.sp,
                                    fontFamily = PressStart2P
                                )
                                Text(
                                    text = "${uiState.problem.num2}",
                                    color = NeonCyan,
                                    fontSize = 18.sp,
                                    fontFamily = PressStart2P
                                )
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(DarkSurface)
                    .border(3.dp, NeonYellow)
                    .padding(end = 16.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // An empty input shows an underscore placeholder; CenterEnd alignment keeps the
                // digits right-aligned against the box's end padding.
                Text(
                    text = if (uiState.input.isEmpty()) "_" else uiState.input,
                    color = NeonYellow,
                    fontSize = 32.sp,
                    fontFamily = PressStart2P
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // weight(1f) gives the keypad all the height left after the two fixed 60dp boxes, the
            // spacers and the 40dp audio row.
            Column(
                modifier = Modifier
                    .weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // Row-major 3 by 4 layout; rowIndex * 3 + colIndex picks the key, so row 3, column
                // 2 gives 11, which is "ENT", and row 0, column 0 gives 0, which is "7".
                val keys = listOf(
                    "7", "8", "9",
                    "4", "5", "6",
                    "1", "2", "3",
                    "DEL", "0", "ENT"
                )
                // Each row has weight 1f inside the keypad column, so the four rows share its
                // height equally, and each key's weight 1f splits a row into three equal columns.
                repeat(4) { rowIndex ->
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        repeat(3) { colIndex ->
                            val key = keys[rowIndex * 3 + colIndex]
                            // padding(bottom) comes before background and border, so the 8dp gap
                            // below each key lies outside its drawn frame, while the horizontal
                            // gap comes from spacedBy.
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight()
                                    .padding(bottom = 8.dp)
                                    .background(PanelBg)
                                    .border(2.dp, NeonGreen)
                                    .clickable { onKeyPressed(key, viewModel) },
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = key,
                                    color = NeonGreen,
                                    fontSize = if (key == "DEL" || key == "ENT") 12.sp else 16.sp,
                                    fontFamily = PressStart2P
                                )
                            }
                        }
                    }
                }
            }
            // Fixed 40dp audio row: a mute toggle taking 30% and a volume slider taking 70% of the
            // remaining width, with an 8dp spacer between.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .border(2.dp, DarkBorder),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The button reads isMuted for its background, border and label, so all three
                // switch together when toggleMute flips the flag.
                Box(
                    modifier = Modifier
                        .weight(0.3f)
                        .fillMaxHeight()
                        .background(if (audioPlayer.isMuted) Color.DarkGray else PanelBg)
                        .border(2.dp, if (audioPlayer.isMuted) Color.Gray else NeonCyan)
                        .clickable { toggleMute(audioPlayer) },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = if (audioPlayer.isMuted) "OFF" else "ON",
                        color = if (audioPlayer.isMuted) Color.Gray else NeonCyan,
                        fontSize = 10.sp,
                        fontFamily = PressStart2P
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // The volume runs from 0 to 1, and onVolumeChange receives every intermediate value
                // while the thumb is dragged.
                Slider(
                    value = audioPlayer.volume,
                    onValueChange = { onVolumeChange(audioPlayer, it) },
                    modifier = Modifier.weight(0.7f),
                    valueRange = 0f..1f
                )
            }
        }
    }
}

// Small callbacks that update the view model and audio player, plus the SpaceBetween row layout.

private fun currentUiState(uiState: State<GameUiState>): GameUiState {
    return uiState.value
}

// --- Composables Auxiliares ---

@Composable
fun SpaceBetween(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    // A top-aligned Row that places its first and last children at opposite edges and spreads any
    // others evenly between them.
    Row(modifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top, content = content)
}

// The "ENT" key submits the answer; every other key is appended to the input.
private fun onKeyPressed(key: String, viewModel: GameViewModel) {
    // Only "ENT" is intercepted here; "DEL" reaches appendInput as the literal string, just like a
    // digit, so any delete behaviour depends on appendInput.
    if (key == "ENT") viewModel.checkAnswer() else viewModel.appendInput(key)
}

private fun toggleMute(audioPlayer: AudioPlayer) {
    // Flips the mute flag; the volume value is not touched here.
    audioPlayer.isMuted = !audioPlayer.isMuted
}

private fun onVolumeChange(audioPlayer: AudioPlayer, volume: Float) {
    // Passes the slider value straight through; the slider's 0 to 1 range is the only bound
    // applied on this path.
    audioPlayer.volume = volume
}

private fun onStartGame(viewModel: GameViewModel) {
    viewModel.startGame()
}

private fun onTimeChange(viewModel: GameViewModel, seconds: Float) {
    // toInt truncates toward zero, so any drag position from 7.0 up to just under 8.0 stores 7,
    // and only the far end, 25f, yields 25.
    viewModel.setTimePerQuestion(seconds.toInt())
}

private fun onNextLevelClick(onNextLevel: () -> Unit) {
    onNextLevel()
}

private fun onBackClick(onBack: () -> Unit) {
    onBack()
}

/**
 * Draws two shelves of ten slots each, centred in the scene, with slots 0 to 9 on the lower shelf
 * and 10 to 19 on the upper one, filled left to right. A slot shows a barrel when barrelsCount >
 * i, so 13 barrels fill the whole lower shelf plus slots 10, 11 and 12 above. Counts above 20
 * still show 20, and zero or negative counts show none.
 */
@Composable
fun ShelvesAndBarrels(barrelsCount: Int) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Estantes
        val shelfColor = Color(0xFF0D0F1A)
        val borderColor = Color(0xFF191C2B)

        // Estante de arriba
        Box(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .height(10.dp)
                .align(Alignment.Center)
                .offset(y = (-50 - 10).dp)
                .background(shelfColor)
                .border(1.dp, borderColor)
        )

        // Barriles de arriba (10 al 19) - Máximo 10
        Row(
            modifier = Modifier.align(Alignment.Center).offset(y = (-50 - 60).dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy((-45).dp)
        ) {
            // With a row height of 90dp and an offset of -110dp from the centre, this row spans
            // -155dp to -65dp, ending where the upper shelf, 10dp tall and offset -60dp, begins at
            // -65dp, so the barrels stand on it.
            for (i in 10..19) {
                if (barrelsCount > i) {
                    // spacedBy(-45dp) overlaps the 70dp-wide barrels, so each starts 25dp after
                    // the previous one, and a full row of ten is 10 * 70 - 9 * 45 = 295dp wide.
                    Image(painterResource(id = R.drawable.barril), contentDescription = "Barrel", modifier = Modifier.size(70.dp, 90.dp))
                } else {
                    // Empty slots keep the barrel size, so the row width and every barrel's
                    // position stay fixed as the count changes.
                    Spacer(modifier = Modifier.size(70.dp, 90.dp))
                }
            }
        }

        // Estante de abajo
        Box(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .height(10.dp)
                .align(Alignment.Center)
                .offset(y = 60.dp)
                .background(shelfColor)
                .border(1.dp, borderColor)
        )

        // Barriles de abajo (0 al 9) - Máximo 10
        Row(
            modifier = Modifier.align(Alignment.Center).offset(y = 10.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy((-45).dp)
        ) {
            // This row spans -35dp to 55dp around the centre and meets the lower shelf, which is
            // centred 60dp down and spans 55dp to 65dp.
            for (i in 0..9) {
                if (barrelsCount > i) {
                    Image(painterResource(id = R.drawable.barril), contentDescription = "Barrel", modifier = Modifier.size(70.dp, 90.dp))
                } else {
                    Spacer(modifier = Modifier.size(70.dp, 90.dp))
                }
            }
        }
    }
}
