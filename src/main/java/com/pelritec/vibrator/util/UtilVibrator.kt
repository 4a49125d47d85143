/*
 * Starts and cancels repeating vibration patterns on a Vibrator, and tracks in isVibrate whether a
 * start happened without a later stop.
 */
package com.pelritec.vibrator.util

import android.os.Vibrator

class UtilVibrator(private val mVibrator: Vibrator) {
    var isVibrate = false
        private set
    /**
     * The pattern waits 1 ms and then vibrates for 10 s, twice, and it loops, so the vibration is
     * nearly continuous.
     */
    private val mPatternKeep = longArrayOf(1, 10000, 1, 10000)

    fun vibrate(mode: Int) {
        isVibrate = true
        // Repeat index 0 loops the pattern until stopVibrate cancels it.
        when (mode) {
            INTERRUPT -> {
                // mPattern で振動(リピート）
                mVibrator.vibrate(mPattern, 0)
            }

            KEEP -> {
                // 永久振動(リピート）
                mVibrator.vibrate(mPatternKeep, 0)
            }
        }
    }

    fun stopVibrate() {
        isVibrate = false
        mVibrator.cancel()
    }

    companion object {
        val INTERRUPT = 0
        val KEEP = 1
        /**
         * This array is shared by every instance and can be replaced. INTERRUPT mode plays
         * whatever it holds at the moment vibrate is called.
         */
        var mPattern = longArrayOf(
            0, 0, 0
        )
    }
}
