/*
 * Holds the string keys under which Preference stores its three values.
 */
package com.pelritec.vibrator.singleton

object PreferenceKey {
    const val MODE = "MODE"
    const val IS_CHECKED = "IS_CHECKED"
    const val PROGRESS = "PROGRESS"
}
