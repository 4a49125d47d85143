/*
 * Exposes the saved vibrate mode, checkbox state and progress value as properties, where each read
 * and write goes straight to shared preferences through UtilPreference delegates.
 */
package com.pelritec.vibrator.singleton

import com.pelritec.vibrator.App
import com.pelritec.vibrator.util.UtilDelegates
import com.pelritec.vibrator.util.UtilVibrator

object Preference {
    var mVibrateMode by UtilDelegates.preference(App.instance, PreferenceKey.MODE, UtilVibrator.INTERRUPT)

    var isChecked by UtilDelegates.preference(App.instance, PreferenceKey.IS_CHECKED, false)

    var mProgress by UtilDelegates.preference(App.instance, PreferenceKey.PROGRESS, 5)
}
