package com.example.elefantito_matematico

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the running game. Every state change replaces the whole GameUiState with a copy, so
 * observers always see one consistent snapshot.
 */
class GameViewModel : ViewModel() {

    // El estado del juego es un StateFlow que la UI observará.
    private val _uiState = MutableStateFlow(GameUiState())
    val uiState: StateFlow<GameUiState> = _uiState.asStateFlow()

    /**
     * Twenty correct answers in a row, with no wrong answers or timeouts, win the game. Each wrong
     * answer or timeout takes one barrel back.
     */
    private val maxBarrels = 20
    private var timer: CountDownTimer? = null
    private var startTimeMillis: Long = 0

    // Callback para solicitar a la UI que reproduzca un sonido concreto
    var onPlaySound: ((String) -> Unit)? = null

    fun setLevel(level: Int) {
        _uiState.value = _uiState.value.copy(level = level)
    }

    fun setTimePerQuestion(seconds: Int) {
        _uiState.value = _uiState.value.copy(
            timePerQuestion = seconds,
            timeLeft = seconds
        )
    }

    fun startGame() {
        _uiState.value = _uiState.value.copy(
            gameState = GameState.PLAYING,
            barrels = 0,
            input = "",
            messageId = null
        )
        // Read again when the game is won to give the total play time in whole seconds.
        startTimeMillis = System.currentTimeMillis()
        // Also starts the countdown for the first question.
        generateProblem()
        
        onPlaySound?.invoke("music")
    }

    fun resetGame() {
        // Stops any pending timeout so it cannot change the state after returning to setup. Level
        // and time per question are kept.
        timer?.cancel()
        _uiState.value = _uiState.value.copy(
            gameState = GameState.SETUP,
            barrels = 0,
            input = "",
            messageId = null,
            isThrowing = false
        )
    }

    private fun generateProblem() {
        _uiState.value = _uiState.value.copy(
            problem = problemFor(_uiState.value.level),
            input = "",
            timeLeft = _uiState.value.timePerQuestion
        )

        // Replaces any running countdown, so each new problem gets the full time.
        startTimer()
    }

    private fun startTimer() {
        timer?.cancel()
        val timeLimitSecs = _uiState.value.timePerQuestion

        timer = object : CountDownTimer((timeLimitSecs * 1000).toLong(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, so the shown value is rounded down.
                _uiState.value = _uiState.value.copy(timeLeft = (millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                handleTimeout()
            }
        }.start()
    }

    private fun handleTimeout() {
        onPlaySound?.invoke("error")
        showMessage(R.string.msg_timeout)
        removeBarrel()
        // The new problem restarts the timer, so timeouts keep coming until the player answers.
        generateProblem()
    }

    fun appendInput(char: String) {
        if (_uiState.value.gameState != GameState.PLAYING) return
        val currentInput = _uiState.value.input
        if (char == "DEL") {
            if (currentInput.isNotEmpty()) {
                _uiState.value = _uiState.value.copy(input = currentInput.dropLast(1))
            }
        } else {
            // Five digits cover the largest answer, 9999 + 999 = 10998.
            if (currentInput.length < 5) { // límite de cifras para respuestas
                _uiState.value = _uiState.value.copy(input = currentInput + char)
            }
        }
    }

    fun checkAnswer() {
        val currentVal = _uiState.value
        if (currentVal.gameState != GameState.PLAYING || currentVal.input.isEmpty()) return
        
        // Stopped before the 400 ms throw, so a timeout cannot also fire for an answer already
        // given.
        timer?.cancel()
        // Input that is not a number becomes null and never matches, so it counts as wrong.
        val inputVal = currentVal.input.toIntOrNull()
        
        if (inputVal == currentVal.problem.answer) {
            onPlaySound?.invoke("correct")
            // This correct answer fills the last barrel.
            if (currentVal.barrels == maxBarrels - 1) {
                showMessage(R.string.msg_last_barrel)
            } else {
                showMessage(R.string.msg_correct)
            }
            // Lanzar el barril
            throwBarrel()
        } else {
            onPlaySound?.invoke("error")
            showMessage(R.string.msg_incorrect)
            removeBarrel()
            generateProblem()
        }
    }

    private fun throwBarrel() {
        _uiState.value = _uiState.value.copy(isThrowing = true)
        
        // isThrowing queda en true durante 400 ms; después se suma el barril
        // y se vuelve a poner isThrowing = false.
        Handler(Looper.getMainLooper()).postDelayed({
            val newBarrels = _uiState.value.barrels + 1
            // The problem is not regenerated here, so no timer runs after a win.
            if (newBarrels >= maxBarrels) {
                _uiState.value = _uiState.value.copy(
                    gameState = GameState.WON,
                    barrels = newBarrels,
                    isThrowing = false,
                    gameTimeInSeconds = ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
                )
                showMessage(R.string.msg_won)
            } else {
                _uiState.value = _uiState.value.copy(
                    barrels = newBarrels,
                    isThrowing = false
                )
                generateProblem()
            }
        }, 400) 
    }

    private fun removeBarrel() {
        // Barrels never go below zero.
        if (_uiState.value.barrels > 0) {
            _uiState.value = _uiState.value.copy(barrels = _uiState.value.barrels - 1)
        }
    }

    private fun showMessage(msgId: Int) {
        _uiState.value = _uiState.value.copy(messageId = msgId)
        // Hide message after 1.5 seconds
        Handler(Looper.getMainLooper()).postDelayed({
            // Clears only if no different message has replaced this one in the meantime.
            if (_uiState.value.messageId == msgId) {
                _uiState.value = _uiState.value.copy(messageId = null)
            }
        }, 1500)
    }
    
    override fun onCleared() {
        super.onCleared()
        // Stops the countdown so it cannot fire after the ViewModel is gone.
        timer?.cancel()
    }

    companion object {
        /**
         * A new problem of the kind that the level asks for; the interactive tutor practises
         * with the same kinds.
         */
        fun problemFor(level: Int): Problem {
            var num1 = 1
            var num2 = 1
            var operator = "+"
            var answer = 2

            // Selector del tipo de problema según el nivel
            val levelType = when (level) {
                1 -> listOf(0, 2, 4).random() // suma, resta o multiplicación de 1 cifra
                2 -> listOf(1, 3, 5).random() // suma o resta de 2 y 1 cifras, o división
                3 -> 6 // suma de 2 cifras
                4 -> 7 // suma de 3 cifras
                5 -> 8 // suma de 3 cifras que termina entre 91 y 99
                6 -> 9 // suma de 4 y 3 cifras
                7 -> 10 // resta de 2 cifras
                8 -> 11 // resta de 3 cifras
                9 -> 12 // complemento a 100
                10 -> 13 // complemento a 1000
                18 -> 21 // división con cociente 12-99
                19 -> 22 // división con cociente 100-999
                20 -> 23 // fracciones
                else -> listOf(0, 2, 4).random() // Por defecto 1
            }

            when (levelType) {
                // NIVELES 1 Y 2
                0 -> {
                    operator = "+"
                    num1 = Random.nextInt(1, 10)
                    num2 = Random.nextInt(1, 10)
                    answer = num1 + num2
                }
                1 -> {
                    // Suma de un número de 2 cifras y uno de 1 cifra
                    operator = "+"
                    num1 = Random.nextInt(10, 100) // 2 digitos
                    num2 = Random.nextInt(1, 10)   // 1 digito
                    // Para que el 1d esté del lado derecho (num2) o izquierdo, "posición indistinta"
                    if (Random.nextBoolean()) {
                        val temp = num1
                        num1 = num2
                        num2 = temp
                    }
                    answer = num1 + num2
                }
                2 -> {
                    // 1x1d- (resultado no negativo, es decir, num1 >= num2)
                    operator = "-"
                    num1 = Random.nextInt(1, 10)
                    num2 = Random.nextInt(1, 10)
                    if (num1 < num2) {
                        val t = num1; num1 = num2; num2=t
                    }
                    answer = num1 - num2
                }
                3 -> {
                    // 1x2d- (resultado positivo)
                    operator = "-"
                    num1 = Random.nextInt(10, 100)
                    num2 = Random.nextInt(1, 10)
                    // The answer is always at least 1, because num1 is at least 10 and num2 is at most
                    // 9.
                    answer = num1 - num2
                }
                4 -> {
                    // 1x1d×
                    operator = "×"
                    num1 = Random.nextInt(1, 10)
                    num2 = Random.nextInt(1, 10)
                    answer = num1 * num2
                }
                5 -> {
                    // 1x1d÷
                    operator = "÷"
                    num2 = Random.nextInt(1, 10) // divisor
                    answer = Random.nextInt(1, 10) // cociente
                    // The dividend is built from the quotient, so the division is always exact. For
                    // example, 7 × 6 = 42 gives 42 ÷ 7 = 6.
                    num1 = num2 * answer // dividendo
                }

                // NIVELES 3 A 10
                6 -> {
                    // Suma de dos números de 2 cifras no terminados en 0
                    operator = "+"
                    num1 = generateNoZero(11, 89)
                    num2 = generateNoZero(11, 89)
                    answer = num1 + num2
                }
                7 -> {
                    // Suma de dos números de 3 cifras sin 0 en unidades ni decenas
                    operator = "+"
                    num1 = generateNoZeroHundreds(100, 999)
                    num2 = generateNoZeroHundreds(100, 999)
                    answer = num1 + num2
                }
                8 -> {
                    // Suma de dos números de 3 cifras; el segundo termina entre 91 y 99
                    operator = "+"
                    num1 = Random.nextInt(100, 900)
                    var h = Random.nextInt(1, 9)
                    // num2 ranges from 191 to 899.
                    num2 = h*100 + Random.nextInt(91, 100) // centenas + (91 a 99)
                    answer = num1 + num2
                }
                9 -> {
                    // Suma de un número de 4 cifras y uno de 3 cifras
                    operator = "+"
                    num1 = generateNoZeroThousands(1000, 9999)
                    num2 = generateNoZeroHundreds(100, 999)
                    answer = num1 + num2
                }
                10 -> {
                    // Resta de 2 cifras: cada cifra de num2 no supera la de num1
                    operator = "-"
                    // Tens digit is at least 3 and the ones digit is at least 1, so both ranges below
                    // are non-empty. nextInt(1, 1) would throw.
                    num1 = Random.nextInt(30, 100)
                    while (num1 % 10 == 0) num1 = Random.nextInt(30, 100) // evitamos números terminados en 0
                    var num1t = num1 / 10
                    var num1o = num1 % 10
                    var num2t = Random.nextInt(1, num1t + 1)
                    var num2o = Random.nextInt(1, num1o + 1)
                    // No borrowing is needed and the answer is never negative. For example, 57 allows
                    // num2 from 11 to 57, digit by digit.
                    num2 = num2t * 10 + num2o
                    answer = num1 - num2
                }
                11 -> {
                    // Resta de 3 cifras: cada cifra de num2 no supera la de num1
                    operator = "-"
                    // Tens and ones are never 0 here. Otherwise nextInt(1, 1) below would throw.
                    num1 = generateNoZeroHundreds(100, 999)
                    var num1h = num1 / 100
                    var num1t = (num1 / 10) % 10
                    var num1o = num1 % 10
                    var num2h = Random.nextInt(1, num1h + 1)
                    var num2t = Random.nextInt(1, num1t + 1)
                    var num2o = Random.nextInt(1, num1o + 1)
                    num2 = num2h * 100 + num2t * 10 + num2o
                    answer = num1 - num2
                }
                12 -> {
                    // Complemento a 100 (10-98)
                    operator = "C100" // Operador especial para indicar que calcule complemento
                    num1 = Random.nextInt(10, 99)
                    while (num1 % 10 == 0) num1 = Random.nextInt(10, 99)
                    // num2 is not used by complement problems. num1 runs from 11 to 98, so the answer
                    // runs from 2 to 89.
                    num2 = 0
                    answer = 100 - num1
                }
                13 -> {
                    // Complemento a 1000
                    operator = "C1000"
                    num1 = Random.nextInt(100, 999)
                    while (num1 % 10 == 0) num1 = Random.nextInt(100, 999)
                    num2 = 0
                    answer = 1000 - num1
                }

                // NIVELES 18 A 20
                21 -> { // DIVISION
                    // cociente entre 12 y 99
                    operator = "÷"
                    num2 = Random.nextInt(2, 10) // divisor 1cifra
                    answer = Random.nextInt(12, 100) // cociente 2cifras
                    num1 = num2 * answer // dividendo
                }
                22 -> { // DIVISION
                    // cociente entre 100 y 999
                    operator = "÷"
                    num2 = Random.nextInt(2, 10) // divisor 1cifra
                    answer = Random.nextInt(100, 1000) // cociente 3cifras
                    num1 = num2 * answer // dividendo
                }
                23 -> { // FRACCIONES
                    // num1/7, num1/9 o num1/11; la respuesta son las tres primeras cifras decimales
                    operator = "frac"
                    num2 = listOf(7, 9, 11).random()
                
                    when(num2) {
                        7 -> {
                            num1 = Random.nextInt(1, 7)
                            // Index 0 is never picked, because num1 starts at 1.
                            answer = listOf(0, 142, 285, 428, 571, 714, 857)[num1]
                        }
                        9 -> {
                            num1 = Random.nextInt(1, 9) // 0.(1) a 0.(8)
                            answer = num1 * 111 // 0.(1) = 111, 0.(2)=222
                        }
                        else -> {
                            num1 = Random.nextInt(1, 11)
                            // For example, 2/11 gives 180 + 1 = 181, matching 0.181…, and 10/11 gives
                            // 900 + 9 = 909.
                            answer = num1 * 9 * 10 + (num1 * 9 / 10) // 1/11 = 0.090..., 2/11 = 0.181...
                        }
                    }
                }
            }

            return Problem(num1, num2, operator, answer)
        }

        /**
         * max is inclusive. The range must hold at least one number not ending in 0, or the loop never
         * ends.
         */
        private fun generateNoZero(min: Int, max: Int): Int {
            var n = Random.nextInt(min, max + 1)
            while (n % 10 == 0) n = Random.nextInt(min, max + 1)
            return n
        }

        /**
         * Rejects numbers whose ones or tens digit is 0. max is inclusive.
         */
        private fun generateNoZeroHundreds(min: Int, max: Int): Int {
            var n = Random.nextInt(min, max + 1)
            while (n % 10 == 0 || (n / 10) % 10 == 0) n = Random.nextInt(min, max + 1)
            return n
        }

        /**
         * Rejects numbers whose ones, tens or hundreds digit is 0. max is inclusive.
         */
        private fun generateNoZeroThousands(min: Int, max: Int): Int {
            var n = Random.nextInt(min, max + 1)
            while (n % 10 == 0 || (n / 10) % 10 == 0 || (n / 100) % 10 == 0) n = Random.nextInt(min, max + 1)
            return n
        }
    }
}
