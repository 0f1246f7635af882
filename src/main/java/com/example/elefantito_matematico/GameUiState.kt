/*
 * Immutable snapshot of the game screen. Its defaults describe a fresh setup at level one with ten
 * seconds per question.
 */
package com.example.elefantito_matematico

data class GameUiState(
    val gameState: GameState = GameState.SETUP,
    val level: Int = 1,
    val problem: Problem = Problem(),
    val input: String = "",
    val timeLeft: Int = 10,
    val timePerQuestion: Int = 10,
    val barrels: Int = 0,
    val isThrowing: Boolean = false,
    val messageId: Int? = null,
    val gameTimeInSeconds: Int = 0
)
