package com.example.elefantito_matematico

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import java.time.Duration
import org.robolectric.Shadows.shadowOf

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** Drives MainActivity as a player would: taps, keys and the app's own clock. */
class AppDriver(private val compose: AppRule) {
    val viewModel: GameViewModel
        get() = ViewModelProvider(compose.activity)[GameViewModel::class.java]

    fun tap(text: String) {
        compose.onNode(hasText(text) and hasClickAction()).performClick()
        compose.waitForIdle()
    }

    /** The app's Handler and timer time. */
    fun passTime(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        compose.waitForIdle()
    }

    /** Splash, home, the level's tutor and its ready button: the game's setup. */
    fun openGame(level: Int = 1) {
        tap("ENTRAR AL JUEGO")
        tap("$level")
        tap("I'M READY!")
    }

    /** Types the value on the keypad and presses ENT. */
    fun answer(value: Int) {
        value.toString().forEach { tap("$it") }
        tap("ENT")
    }

    fun rightAnswer() = answer(viewModel.uiState.value.problem.answer)

    /** The sliders in screen order: in the game, the time per question, then the volume. */
    fun slider(index: Int): SemanticsNodeInteraction =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))[index]

    fun slide(index: Int, value: Float) {
        slider(index).performSemanticsAction(SemanticsActions.SetProgress) { it(value) }
        compose.waitForIdle()
    }
}
