/*
 * Holds one exercise: two operands, an operator tag and the expected integer answer.
 */
package com.example.elefantito_matematico

/**
 * checkAnswer compares parsed input with answer; complement problems set num2 to 0.
 */
data class Problem(val num1: Int = 0, val num2: Int = 0, val operator: String = "+", val answer: Int = 0)
