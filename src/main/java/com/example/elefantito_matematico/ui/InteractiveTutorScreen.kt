/*
 * Shows a level's tutor in two steps: a lesson text from lessonFor, then one practice problem from
 * GameViewModel.problemFor, which is checked against a typed answer. tutorProblem turns that
 * Problem into a TutorProblem. For sums and differences it also holds the rounding steps, and
 * workedSteps turns those into lines of text after a wrong check. The step, the problem and the
 * input live in remembered Compose state, so they survive recomposition but start over each time
 * the screen enters composition. The ready button below the scrolling area calls onStartQuiz in
 * either step.
 */
package com.example.elefantito_matematico.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.elefantito_matematico.GameViewModel
import com.example.elefantito_matematico.Problem
import com.example.elefantito_matematico.R
import com.example.elefantito_matematico.ui.theme.DarkBg
import com.example.elefantito_matematico.ui.theme.NeonGreen
import com.example.elefantito_matematico.ui.theme.NeonYellow
import com.example.elefantito_matematico.ui.theme.PressStart2P

/**
 * The tutor of levels 3 to 20: a short lesson on the level's problems (INTRO), then one problem of
 * the same kind as the game's (PRACTICE), whose typed answer is checked and, when wrong, worked out.
 */
@Composable
fun InteractiveTutorScreen(level: Int, onStartQuiz: () -> Unit) {
    // Goes only from INTRO to PRACTICE; nothing here sets it back.
    var state by remember { mutableStateOf(TutorState.INTRO) }
    // Remembered without keys, so the same problem stays through recompositions; a new one is
    // drawn only when the screen is composed anew.
    val problem = remember { GameViewModel.problemFor(level) }
    // Built once from the same problem, so the heading and the worked steps describe the problem
    // shown.
    val tutorProblem = remember { tutorProblem(level, problem) }
    var input by remember { mutableStateOf("") }
    // null until the typed answer is checked.
    var isRight by remember { mutableStateOf<Boolean?>(null) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(DarkBg)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the scrolling part all the height left over, so a long lesson scrolls
        // while the ready button below stays on screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(end = 8.dp)
        ) {
            when (state) {
                TutorState.INTRO -> {
                    val (title, lesson) = lessonFor(level)
                    TutorTitle("Level $level — $title")
                    TutorText(lesson)
                    TutorButton(stringResource(R.string.tutor_practice)) { state = TutorState.PRACTICE }
                }
                // Complements show only num1, since they need one number; frac shows as a division
                // to three decimals.
                TutorState.PRACTICE -> {
                    // Shown as the game's problem panel shows it.
                    TutorHeading(
                        when (problem.operator) {
                            "C100", "C1000" -> "COMPL. OF ${problem.num1}"
                            "frac" -> "${problem.num1} / ${problem.num2} (3 dec)"
                            else -> "${problem.num1} ${problem.operator} ${problem.num2}"
                        }
                    )
                    // KeyboardType.Number only asks for a number keyboard; the field still takes
                    // any text, which the check below handles.
                    OutlinedTextField(
                        value = input,
                        onValueChange = { input = it },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        textStyle = TextStyle(color = NeonYellow, fontSize = 16.sp, fontFamily = PressStart2P)
                    )
                    Spacer(Modifier.height(16.dp))
                    TutorButton(stringResource(R.string.tutor_check)) {
                        // toIntOrNull gives null for empty text, a decimal point or letters, and
                        // null never equals the Int answer, so such input counts as wrong. The
                        // result stays until the next check, even while the input is edited.
                        isRight = input.toIntOrNull() == tutorProblem.answer
                    }
                    Spacer(Modifier.height(16.dp))
                    // null, before any check, shows nothing below the button.
                    when (isRight) {
                        true -> TutorHeading(stringResource(R.string.tutor_right))
                        false -> {
                            // A wrong answer shows the rounding steps first, then the right
                            // answer.
                            workedSteps(tutorProblem, problem.operator).forEach { TutorText(it) }
                            TutorHeading(stringResource(R.string.tutor_answer, tutorProblem.answer))
                        }
                        null -> {}
                    }
                }
            }
        }

        Spacer(Modifier.height(16.dp))

        // Outside the scrolling column, so it shows in both steps and the tutor can be left
        // without practising.
        TutorReadyButton(Modifier.align(Alignment.End), onStartQuiz)
    }
}

/**
 * Sums and differences carry the worked steps of rounding: b goes up to the next ten (the next
 * hundred when it ends in 91 to 99), the sum or difference is taken with that round number, and
 * the rounding is then undone. Other kinds carry only the answer.
 */
fun tutorProblem(level: Int, problem: Problem): TutorProblem {
    val a = problem.num1
    val b = problem.num2
    // Only + and - get rounding steps; the rest keep just the answer from Problem.
    if (problem.operator != "+" && problem.operator != "-") {
        return TutorProblem(level, a, b, answer = problem.answer)
    }
    // The step is chosen by b's last two digits: 397 gives 97, so it rounds to the hundred; 38
    // gives 38, so it rounds to the ten.
    val step = if (b % 100 in 91..99) 100 else 10
    // Integer ceiling to a multiple of step: (38 + 9) / 10 * 10 = 40 and (397 + 99) / 100 * 100 =
    // 400. A b that is already a multiple stays as it is, giving diff 0.
    val rounded = (b + step - 1) / step * step
    val diff = rounded - b
    // For +, a + rounded overshoots by diff, which is then subtracted: 47 + 40 = 87, 87 - 2 = 85.
    return if (problem.operator == "+") {
        TutorProblem(level, a, b, rounded, diff, a + rounded, a + rounded - diff)
    } else {
        // For -, a - rounded takes away diff too much, which is added back: 68 - 30 = 38, 38 + 7 =
        // 45.
        TutorProblem(level, a, b, rounded, diff, a - rounded, a - rounded + diff)
    }
}

// The steps that are not 0, in the order they are worked out.
private fun workedSteps(p: TutorProblem, operator: String): List<String> {
    // The last step uses the opposite sign of the operator, since it undoes the rounding.
    val undo = if (operator == "-") "+" else "-"
    // listOfNotNull drops each line whose takeIf test failed. With diff 0 both lines that use diff
    // drop out, leaving the rounding line and the sum or difference.
    return listOfNotNull(
        "Round ${p.b} up to ${p.rounded}.".takeIf { p.rounded != 0 },
        "${p.rounded} - ${p.b} = ${p.diff}".takeIf { p.diff != 0 },
        "${p.a} $operator ${p.rounded} = ${p.intermediate}".takeIf { p.intermediate != 0 },
        "${p.intermediate} $undo ${p.diff} = ${p.answer}".takeIf { p.diff != 0 }
    )
}

/**
 * Border, then clickable, then padding: the touch area covers the padded text, and the border
 * frames it.
 */
@Composable
private fun TutorButton(text: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .border(2.dp, NeonGreen)
            .clickable(onClick = onClick)
            .padding(8.dp)
    ) {
        Text(text = text, color = NeonGreen, fontSize = 10.sp, fontFamily = PressStart2P)
    }
}

// The lesson on the problems that GameViewModel gives the level.
private fun lessonFor(level: Int): Pair<String, String> = when (level) {
    3 -> "Adding two 2-digit numbers" to "Round the second number up to the next ten, add it, then take back what you added. 47 + 38: 38 is 40 - 2, so 47 + 40 = 87 and 87 - 2 = 85."
    4 -> "Adding two 3-digit numbers" to "The same trick with bigger numbers: round the second one up to its next ten. 356 + 248: 248 is 250 - 2, so 356 + 250 = 606 and 606 - 2 = 604."
    5 -> "Adding a number that ends in 91 to 99" to "A number like 397 is almost 400: add the next hundred, then take back the little rest. 245 + 397: 245 + 400 = 645 and 645 - 3 = 642."
    6 -> "Adding a 4-digit and a 3-digit number" to "Round the 3-digit number up to its next ten and add from left to right. 4625 + 378: 378 is 380 - 2, so 4625 + 380 = 5005 and 5005 - 2 = 5003."
    7 -> "Subtracting 2-digit numbers" to "No digit below is bigger than the one above it, so nothing is borrowed. Round the second number up, subtract, then give back the rest. 68 - 23: 23 is 30 - 7, so 68 - 30 = 38 and 38 + 7 = 45."
    8 -> "Subtracting 3-digit numbers" to "The same as with two digits, one more column. 867 - 425: 425 is 430 - 5, so 867 - 430 = 437 and 437 + 5 = 442."
    9 -> "The complement to 100" to "What is missing to reach 100? Make 9 with the tens and 10 with the ones. For 37: 9 - 3 = 6 and 10 - 7 = 3, so the answer is 63."
    10 -> "The complement to 1000" to "Make 9 with the hundreds and the tens, and 10 with the ones. For 274: 9 - 2 = 7, 9 - 7 = 2 and 10 - 4 = 6, so the answer is 726."
    18 -> "Division with a 2-digit quotient" to "Split the dividend into parts that the divisor fits into. 504 ÷ 7 = (490 + 14) ÷ 7 = 70 + 2 = 72."
    19 -> "Division with a 3-digit quotient" to "The same idea with one more part. 2436 ÷ 4 = (2400 + 36) ÷ 4 = 600 + 9 = 609."
    20 -> "Fractions to three decimals" to "Type the first three decimals. Sevenths follow 142857: 1/7 = 0.142, 2/7 = 0.285. Ninths repeat their digit: 4/9 = 0.444. Elevenths repeat nine times the top number: 3/11 = 0.272."
    else -> "One-digit warm-up" to "Sums, differences and products of one-digit numbers against the clock: 7 + 8 = 15, 9 - 4 = 5, 6 × 7 = 42. Speed comes from knowing them by heart."
}
