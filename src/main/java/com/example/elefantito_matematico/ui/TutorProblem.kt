/*
 * Holds one tutor exercise: level, operands a and b, and rounded, diff, intermediate and answer,
 * each defaulting to 0.
 */
package com.example.elefantito_matematico.ui

data class TutorProblem(
    val level: Int,
    val a: Int,
    val b: Int,
    val rounded: Int = 0,
    val diff: Int = 0,
    val intermediate: Int = 0,
    val answer: Int = 0
)
