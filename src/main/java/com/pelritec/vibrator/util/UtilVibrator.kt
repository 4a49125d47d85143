package com.pelritec.vibrator.util

import android.os.Vibrator

class UtilVibrator(private val _mVibrator: Vibrator) {
    var _isVibrate = false
        private set
    /**
     * Off/on millisecond pairs: 1 ms off, 10 s on, so vibration is nearly unbroken.
     */
    private val _mPatternKeep = longArrayOf(1, 10000, 1, 10000)

    fun vibrate(_mode: Int) {
        _isVibrate = true
        // Repeat index 0 loops the pattern until stopVibrate cancels it.
        when (_mode) {
            _INTERRUPT -> {
                // _mPattern で振動(リピート）
                _mVibrator.vibrate(_mPattern, 0)
            }

            _KEEP -> {
                // 永久振動(リピート）
                _mVibrator.vibrate(_mPatternKeep, 0)
            }
        }
    }

    fun stopVibrate() {
        _isVibrate = false
        _mVibrator.cancel()
    }

    companion object {
        val _INTERRUPT = 0
        val _KEEP = 1
        var _mPattern = longArrayOf(
            0, 0, 0
        )
    }
}
