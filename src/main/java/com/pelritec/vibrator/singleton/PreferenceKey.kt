package com.pelritec.vibrator.singleton

/**
 * Stored key names; renaming one strands values saved under the old name.
 */
object PreferenceKey {
    const val _MODE = "MODE"
    const val _IS_CHECKED = "IS_CHECKED"
    const val _PROGRESS = "PROGRESS"
}
