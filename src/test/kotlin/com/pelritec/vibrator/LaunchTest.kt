/*
 * Robolectric test of app start: the launcher intent builds the splash, the intent the splash
 * started is replayed to build MainActivity, and the test then checks the main screen's first
 * state and that the splash is gone.
 */
package com.pelritec.vibrator

import android.app.Activity
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Opens MainActivity with the intent that the splash started, as the system would. */
fun launchedMainActivity(splash: Activity): ActivityController<MainActivity> {
    // Takes the intent the splash passed to startActivity; Robolectric records it instead of
    // starting anything.
    val intent = shadowOf(splash).nextStartedActivity
    assertEquals(MainActivity::class.java.name, intent.component?.className)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
}

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launcherOpensMainScreenAndClosesSplash() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, App.instance)
        // The non-null assertion fails the test if the manifest names no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(PelriTec_SplashActivity::class.java, launch).setup().get()
        assertSame(splash, PelriTec_SplashActivity.mPelriTec_SplashActivity)

        val main = launchedMainActivity(splash).get()
        assertEquals(main.getString(R.string.str_start_vibrate), main.findViewById<TextView>(R.id.textHint).text)
        assertEquals(5, main.findViewById<SeekBar>(R.id.seekBar).progress)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.bottomBar).visibility)
        // Both checks match close having run during MainActivity's setup, since close is what
        // clears the reference and finishes the splash.
        assertTrue(splash.isFinishing)
        assertNull(PelriTec_SplashActivity.mPelriTec_SplashActivity)
    }
}
