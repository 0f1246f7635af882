/*
 * Checks GameViewModel on its own, with no screen. Many random problems for each level are tested
 * against the level's kind and the arithmetic of their answer. A fresh view model's input rules
 * are tested in order, before and after startGame.
 */
package com.example.elefantito_matematico

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class GameViewModelTest {
    private fun digits(n: Int) = n.toString().length

    // Each digit of b is at most the one of a above it, so nothing is borrowed.
    private fun noBorrow(a: Int, b: Int) = a.toString().zip(b.toString()).all { (x, y) -> y <= x }

    /**
     * Level 2 mixes three kinds, each with its own rule. Any level not matched, such as 1 or 11 to
     * 17, must give one-digit sums, differences or products.
     */
    private fun isRightKind(level: Int, p: Problem): Boolean {
        val (a, b) = p.num1 to p.num2
        return when (level) {
            2 -> when (p.operator) {
                "+" -> setOf(digits(a), digits(b)) == setOf(1, 2)
                "-" -> digits(a) == 2 && digits(b) == 1
                else -> p.operator == "÷" && b in 1..9 && p.answer in 1..9
            }
            3 -> p.operator == "+" && digits(a) == 2 && digits(b) == 2
            4 -> p.operator == "+" && digits(a) == 3 && digits(b) == 3
            5 -> p.operator == "+" && digits(a) == 3 && digits(b) == 3 && b % 100 in 91..99
            6 -> p.operator == "+" && digits(a) == 4 && digits(b) == 3
            7 -> p.operator == "-" && digits(a) == 2 && digits(b) == 2 && noBorrow(a, b)
            8 -> p.operator == "-" && digits(a) == 3 && digits(b) == 3 && noBorrow(a, b)
            9 -> p.operator == "C100" && digits(a) == 2
            10 -> p.operator == "C1000" && digits(a) == 3
            // Divisors from 2 to 9 with quotients of 12 to 99 here and 100 to 999 at level 19.
            18 -> p.operator == "÷" && b in 2..9 && p.answer in 12..99
            19 -> p.operator == "÷" && b in 2..9 && p.answer in 100..999
            // Proper fractions only: for sevenths, a runs from 1 to 6.
            20 -> p.operator == "frac" && b in setOf(7, 9, 11) && a in 1 until b
            else -> p.operator in setOf("+", "-", "×") && a in 1..9 && b in 1..9
        }
    }

    /**
     * For ÷ the answer is checked by multiplying back, so a remainder fails. For frac, 2/7 gives
     * 2000 / 7 = 285 in integer division.
     */
    private fun isRightAnswer(p: Problem): Boolean {
        val (a, b) = p.num1 to p.num2
        return when (p.operator) {
            "+" -> p.answer == a + b
            "-" -> p.answer == a - b && p.answer >= 0
            "×" -> p.answer == a * b
            "÷" -> a == b * p.answer
            "C100" -> p.answer == 100 - a
            "C1000" -> p.answer == 1000 - a
            else -> p.answer == a * 1000 / b // the first three decimals
        }
    }

    @Test
    fun eachLevelGivesItsKindOfProblemWithItsRightAnswer() {
        // 300 draws for each of the 20 levels; the message names the failing level and problem.
        for (level in 1..20) repeat(300) {
            val problem = GameViewModel.problemFor(level)
            assertTrue("level $level: $problem", isRightKind(level, problem) && isRightAnswer(problem))
        }
    }

    @Test
    fun inputTakesUpToFiveDigitsWhilePlayingAndAnEmptyAnswerIsIgnored() {
        val viewModel = GameViewModel()
        // Before startGame the digit is dropped, so the input stays empty.
        viewModel.appendInput("7")
        assertEquals("", viewModel.uiState.value.input)

        viewModel.startGame()
        // Six taps of 9 leave five digits, because the sixth is dropped.
        repeat(6) { viewModel.appendInput("9") }
        assertEquals("99999", viewModel.uiState.value.input)
        // DEL on empty input does nothing: six deletes from five digits still end at "".
        repeat(6) { viewModel.appendInput("DEL") }
        assertEquals("", viewModel.uiState.value.input)

        val before = viewModel.uiState.value
        // With empty input, checkAnswer changes nothing; the whole state is compared by equality.
        viewModel.checkAnswer()
        assertEquals(before, viewModel.uiState.value)
    }
}
