package com.pelritec.vibrator.singleton

import com.pelritec.vibrator.App
import com.pelritec.vibrator.util.UtilDelegates
import com.pelritec.vibrator.util.UtilVibrator

/**
 * Every access reads or writes SharedPreferences, and the default's type fixes the stored type.
 */
object Preference {
    var _mVibrateMode by UtilDelegates.preference(App.Companion.instance, PreferenceKey._MODE, UtilVibrator._INTERRUPT)

    var _isChecked by UtilDelegates.preference(App.Companion.instance, PreferenceKey._IS_CHECKED, false)

    var _mProgress by UtilDelegates.preference(App.Companion.instance, PreferenceKey._PROGRESS, 5)
}
