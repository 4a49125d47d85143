/*
 * Robolectric tests of the main screen: each launches it through the splash, drives it by clicks,
 * seek bar, broadcasts and back presses, and checks the shadow vibrator together with the hint
 * text, animator and bottom bar.
 */
package com.pelritec.vibrator

import android.animation.Animator
import android.content.Intent
import android.os.Vibrator
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.pelritec.vibrator.singleton.Preference
import com.pelritec.vibrator.util.UtilDelegates
import com.pelritec.vibrator.util.UtilVibrator
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var activity: MainActivity
    /**
     * These getters look the view up on each use, so they follow activity after launch replaces
     * it.
     */
    private val hint get() = activity.findViewById<TextView>(R.id.textHint)
    private val bottomBar get() = activity.findViewById<View>(R.id.bottomBar).visibility
    private val vibrator get() = activity.getSystemService(Vibrator::class.java)
    /**
     * Reads the private mAnimator field by reflection, so renaming that field breaks every
     * vibration assertion.
     */
    private val animator
        get() = MainActivity::class.java.getDeclaredField("mAnimator").apply { isAccessible = true }
            .get(activity) as Animator

    @Before
    fun saveDefaults() {
        // Preference outlives a test under Robolectric, so each test starts from the defaults.
        Preference.mVibrateMode = UtilVibrator.INTERRUPT
        Preference.isChecked = false
        Preference.mProgress = 5
    }

    /**
     * Builds the splash without an intent, then MainActivity from what it started, and returns the
     * controller so a test can drive the lifecycle.
     */
    private fun launch() =
        launchedMainActivity(Robolectric.buildActivity(PelriTec_SplashActivity::class.java).setup().get())
            .also { activity = it.get() }

    private fun assertVibrating(vibrating: Boolean) {
        assertEquals(vibrating, shadowOf(vibrator).isVibrating)
        val text = if (vibrating) R.string.str_stop_vibrate else R.string.str_start_vibrate
        assertEquals(activity.getString(text), hint.text)
        assertEquals(vibrating, animator.isStarted)
        assertEquals(if (vibrating) View.GONE else View.VISIBLE, bottomBar)
    }

    private fun assertPattern(vararg pattern: Long) {
        assertArrayEquals(pattern, shadowOf(vibrator).pattern)
        // Repeat index 0 means the pattern loops from its start until cancelled.
        assertEquals(0, shadowOf(vibrator).repeat)
    }

    /** Hands the intent to the receivers registered for it, as the system would, without running
     * animation frames: Robolectric ends an infinite animator after one repeat. */
    private fun broadcast(action: String) {
        val intent = Intent(action)
        shadowOf(activity.application).getReceiversForIntent(intent).forEach { it.onReceive(activity, intent) }
    }

    @Test
    fun tapOnHintStartsAndStopsVibration() {
        launch()
        hint.performClick()
        assertVibrating(true)
        // Default progress 5 gives 560 ms on and 140 ms off; at 10 and 45 the pairs are 480/120
        // and 16/4, always four to one.
        assertPattern(0, 560, 140)
        hint.performClick()
        assertVibrating(false)

        // Mode and check are read at click time, so no relaunch is needed for the new pattern.
        Preference.mVibrateMode = UtilVibrator.KEEP
        Preference.isChecked = true
        hint.performClick()
        assertPattern(1, 10000, 1, 10000)
        hint.performClick()
        // Stopping in this mode leaves the bottom bar hidden, so assertVibrating(false) would fail
        // here.
        assertFalse(shadowOf(vibrator).isVibrating)
        assertEquals(View.GONE, bottomBar)
    }

    @Test
    fun seekBarSetsAndSavesIntensity() {
        launch()
        // Setting progress from code reaches the listener, so the next start uses it.
        activity.findViewById<SeekBar>(R.id.seekBar).progress = 10
        hint.performClick()
        assertPattern(0, 480, 120)
        hint.performClick()
        activity.findViewById<SeekBar>(R.id.seekBar).progress = 45
        hint.performClick()
        assertPattern(0, 16, 4)

        // A fresh launch shows 45, so the change was saved, not only applied.
        launch()
        assertEquals(45, activity.findViewById<SeekBar>(R.id.seekBar).progress)
    }

    @Test
    fun broadcastsToggleAndCloseVibration() {
        val controller = launch()
        broadcast("com.pelritec.vibrator.action")
        assertVibrating(true)
        broadcast("com.pelritec.vibrator.action")
        assertVibrating(false)

        broadcast("com.pelritec.vibrator.action")
        // Cancelling the vibrator directly leaves the activity believing it vibrates, so
        // screen-off restarts vibration.
        vibrator.cancel()
        broadcast(Intent.ACTION_SCREEN_OFF)
        assertTrue(shadowOf(vibrator).isVibrating)
        broadcast("com.pelritec.vibrator.close")
        assertVibrating(false)
        broadcast(Intent.ACTION_SCREEN_OFF)
        assertFalse(shadowOf(vibrator).isVibrating)

        controller.destroy()
        // Destroy must unregister the receivers, or a later broadcast would reach a destroyed
        // activity.
        assertFalse(shadowOf(activity.application).hasReceiverForIntent(Intent("com.pelritec.vibrator.action")))
    }

    @Test
    fun secondBackPressStopsVibrationAndCloses() {
        launch()
        hint.performClick()
        // The first press only shows the toast; vibration and the activity continue.
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.str_finish), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertTrue(shadowOf(vibrator).isVibrating)

        activity.onBackPressed()
        assertVibrating(false)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun preferencesKeepTheTypeOfTheirDefaults() {
        Preference.mVibrateMode = UtilVibrator.KEEP
        Preference.isChecked = true
        Preference.mProgress = 12
        assertEquals(UtilVibrator.KEEP, Preference.mVibrateMode)
        assertTrue(Preference.isChecked)
        assertEquals(12, Preference.mProgress)

        // A Double default is not a supported type, so both reading and writing throw.
        var unsupported by UtilDelegates.preference(App.instance, "UNSUPPORTED", 1.5)
        assertThrows(IllegalArgumentException::class.java) { unsupported }
        assertThrows(IllegalArgumentException::class.java) { unsupported = 2.5 }
    }
}
