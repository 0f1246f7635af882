/*
 * Enumerates the tutor's two states, INTRO and PRACTICE.
 */
package com.example.elefantito_matematico.ui

enum class TutorState { INTRO, PRACTICE }
