package com.pelritec.vibrator

/**
 * Length in milliseconds, so 1000 is one second.
 */
const val GAME_LENGTH_MILLISECONDS = 1000L
