/*
 * Three game phases: setup, active play, and won.
 */
package com.example.elefantito_matematico

enum class GameState { SETUP, PLAYING, WON }
