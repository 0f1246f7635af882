/*
 * Drives level 3's tutor through the real app, reading the practice sum off the screen. It then
 * checks the worked steps after a wrong answer and the praise after a right one. Finally it tests
 * tutorProblem directly on the lessons' own examples.
 */
package com.example.elefantito_matematico.ui

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.elefantito_matematico.AppDriver
import com.example.elefantito_matematico.MainActivity
import com.example.elefantito_matematico.Problem
import com.example.elefantito_matematico.RawMediaRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class InteractiveTutorTest {
    @get:Rule(order = 0) val media = RawMediaRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(compose)

    /**
     * Clears the field first, so each check reads only the new number.
     */
    private fun typeAndCheck(answer: Int) {
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("$answer")
        app.tap("CHECK")
    }

    @Test
    fun level3TeachesThenChecksAPracticeSumAndOpensTheGame() {
        app.tap("ENTRAR AL JUEGO")
        // Written before recreate, so the rebuilt home unlocks level 3.
        compose.activity.getSharedPreferences("game_prefs", Context.MODE_PRIVATE)
            .edit().putInt("maxUnlockedLevel", 3).commit()
        compose.activityRule.scenario.recreate()
        app.tap("3")
        compose.onNodeWithText("Level 3 — Adding two 2-digit numbers").assertIsDisplayed()
        app.tap("PRACTICE")

        // Finds the heading "a + b"; its numbers drive every later expectation.
        val sum = Regex("(\\d+) \\+ (\\d+)")
        val shown = compose.onNode(SemanticsMatcher("a + b") { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { sum.matches(it.text) }
        }).fetchSemanticsNode().config[SemanticsProperties.Text].first().text
        val (a, b) = sum.matchEntire(shown)!!.destructured.toList().map { it.toInt() }
        // Level 3's b has two digits, so b % 100 is b. For 91 to 99 tutorProblem rounds to the
        // hundred, yet this ten-rounding gives the same result: (95 + 9) / 10 * 10 = 100.
        val rounded = (b + 9) / 10 * 10

        // One more than the sum is always wrong, so the steps show.
        typeAndCheck(a + b + 1)
        compose.onNodeWithText("Round $b up to $rounded.").assertIsDisplayed()
        compose.onNodeWithText("$a + $rounded = ${a + rounded}").assertIsDisplayed()
        compose.onNodeWithText("ANSWER: ${a + b}").assertIsDisplayed()

        // A second check replaces the first verdict.
        typeAndCheck(a + b)
        compose.onNodeWithText("RIGHT, WELL DONE!").assertIsDisplayed()
        app.tap("I'M READY!")
        compose.onNodeWithText("CHOOSE YOUR TIME").assertIsDisplayed()
        // The game setup keeps the tutor's level.
        compose.onNodeWithText("LEVEL 3").assertIsDisplayed()
    }

    @Test
    fun sumsAndDifferencesCarryTheRoundingSteps() {
        // The lessons' examples: 38 rounds to 40 by ten, 397 to 400 by hundred, and 23 to 30 for
        // 68 - 23.
        assertEquals(TutorProblem(3, 47, 38, 40, 2, 87, 85), tutorProblem(3, Problem(47, 38, "+", 85)))
        assertEquals(TutorProblem(5, 245, 397, 400, 3, 645, 642), tutorProblem(5, Problem(245, 397, "+", 642)))
        assertEquals(TutorProblem(7, 68, 23, 30, 7, 38, 45), tutorProblem(7, Problem(68, 23, "-", 45)))
    }

    @Test
    fun otherKindsCarryOnlyTheAnswer() {
        // A complement gets no rounding, only 100 - 37 = 63 as its answer.
        assertEquals(TutorProblem(9, 37, 0, answer = 63), tutorProblem(9, Problem(37, 0, "C100", 63)))
    }
}
