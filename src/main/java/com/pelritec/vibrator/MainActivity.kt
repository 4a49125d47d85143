/*
 * Runs a single screen that turns continuous vibration on and off from a tappable hint text, while
 * a seek bar sets the pulse timing written into the shared pattern of UtilVibrator. The same start
 * and stop steps run from taps, from broadcasts on the two custom actions and from a double back
 * press. Each path also switches the hint text, the pulsing animator and the bottom bar. A
 * receiver registered in onCreate and removed in onDestroy also calls vibrate again when the
 * screen turns off during a vibration started here. Banner ads load at startup, and a countdown
 * timer keeps its remaining milliseconds across pause and resume.
 */
package com.pelritec.vibrator

import android.animation.Animator
import android.animation.AnimatorInflater
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Vibrator
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.pelritec.vibrator.singleton.Preference
import com.pelritec.vibrator.util.UtilVibrator
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

const val GAME_LENGTH_MILLISECONDS = 1000L

class MainActivity : AppCompatActivity() {

    /**
     * Remaining countdown time, updated on every 50 ms tick and passed back to the timer by
     * onResume.
     */
    private var mTimerMilliseconds: Long = 0
    /**
     * Set by resumeGame and cleared by the timer's onFinish; onResume restarts the timer only
     * while it is true.
     */
    internal var mGameIsInProgress = false

    private lateinit var mVibratorUtil: UtilVibrator
    private lateinit var mAnimator: Animator

    /**
     * True only while vibration was started by a tap or the toggle broadcast; the screen-off
     * broadcast vibrates again only then.
     */
    private var isInApp = false
    /**
     * Always at least 1: computed as 40 minus the seek bar progress and clamped up to 1.
     */
    private var mIntensity = 0
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private var mPressedTime: Long = 0
    private var mCountDownTimer: CountDownTimer? = null

    private lateinit var mPelriTec_AdView: AdView

    private var mMyReceiver: MyReceiver? = null

    /**
     * The branches are checked in order. The toggle action stops vibration if it is running and
     * starts it otherwise, the close action always stops it, and screen-off only vibrates.
     */
    private inner class MyReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == Intent.ACTION_SCREEN_OFF && isInApp) {
                mVibratorUtil.vibrate(Preference.mVibrateMode)

            } else if (intent.action == "com.pelritec.vibrator.action" && mVibratorUtil.isVibrate) {
                isInApp = false
                mVibratorUtil.stopVibrate()

                findViewById<TextView>(R.id.textHint).setText(R.string.str_start_vibrate)
                mAnimator.cancel()
                setBottomBarVisibility()

            } else if (intent.action == "com.pelritec.vibrator.action" && !mVibratorUtil.isVibrate) {
                isInApp = true
                mVibratorUtil.vibrate(Preference.mVibrateMode)

                findViewById<TextView>(R.id.textHint).setText(R.string.str_stop_vibrate)
                mAnimator.start()
                setBottomBarVisibility()

            } else if (intent.action == "com.pelritec.vibrator.close") {
                isInApp = false
                mVibratorUtil.stopVibrate()

                findViewById<TextView>(R.id.textHint).setText(R.string.str_start_vibrate)
                mAnimator.cancel()
                setBottomBarVisibility()
            }
        }
    }

    /**
     * The steps run in a set order. The pattern is built from the stored progress before any
     * vibrate call, and mVibratorUtil must exist before initViews because setBottomBarVisibility
     * reads it. For example, a stored progress of 45 gives 40 − 45 = −5, which is clamped to 1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)

        setContentView(R.layout.activity_main)

        mIntensity = 40 - Preference.mProgress
        if (mIntensity <= 0) {
            mIntensity = 1
        }
        setVibratePattern(mIntensity)

        mVibratorUtil = UtilVibrator(getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)

        initViews()

        val mFilter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        mFilter.addAction("com.pelritec.vibrator.action")
        mFilter.addAction("com.pelritec.vibrator.close")
        mMyReceiver = MyReceiver()

        // From Android 13 the registration takes an export flag; RECEIVER_EXPORTED lets broadcasts
        // sent from outside this app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMyReceiver, mFilter, RECEIVER_EXPORTED)
        }else {
            registerReceiver(mMyReceiver, mFilter)
        }

        //Banner Ad Block
        findViewById<AdView>(R.id.adview).loadAd(AdRequest.Builder().build())

        addBanner()
    }

    /**
     * Sets the test-device request configuration, then loads the same ad view that onCreate
     * already loaded, so it makes a second request.
     */
    private fun addBanner() {
        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(listOf("047A00907B0B8ABD6DEDD9D5F5A02007")).build()
        MobileAds.setRequestConfiguration(configuration)

        mPelriTec_AdView = findViewById(R.id.adview)
        mPelriTec_AdView.loadAd(AdRequest.Builder().build())

        // The call is skipped when no splash activity reference is held.
        PelriTec_SplashActivity.mPelriTec_SplashActivity?.close()
    }

    /**
     * Shorthand for progressDialog with indeterminate set to true.
     */
    private inline fun indeterminateProgressDialog(context: Context,
                                                   message: CharSequence? = null, title: CharSequence? = null,
                                                   noinline init: (ProgressDialog.() -> Unit)? = null): ProgressDialog = progressDialog(context, true, message, title, init)

    /**
     * Builds, configures and shows the dialog in one step. A determinate dialog gets the
     * horizontal bar style, and init runs after the message and title are set, so it can change
     * them.
     */
    private inline fun progressDialog(context: Context,
                                      indeterminate: Boolean, message: CharSequence? = null, title: CharSequence? = null,
                                      noinline init: (ProgressDialog.() -> Unit)? = null) =
        ProgressDialog(context).apply {
            isIndeterminate = indeterminate
            if (!indeterminate) setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            if (message != null) setMessage(message)
            if (title != null) setTitle(title)
            if (init != null) init()
            show()
        }

    override fun onPause() {
        // The timer stops while paused; the remaining time is kept in mTimerMilliseconds.
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
        }
        super.onPause()
    }

    /**
     * createTimer cancels any earlier timer first, so only the new one counts down from the saved
     * time.
     */
    private fun resumeGame(milliseconds: Long) {
        mGameIsInProgress = true
        mTimerMilliseconds = milliseconds
        createTimer(mTimerMilliseconds)
        mCountDownTimer?.start()
    }

    override fun onResume() {
        super.onResume()
        if (mGameIsInProgress) {
            resumeGame(mTimerMilliseconds)
        }
    }

    /**
     * The receiver is unregistered before teardown so no broadcast reaches a destroyed activity;
     * the null check stops a second unregister.
     */
    override fun onDestroy() {
        if (mMyReceiver != null) {
            unregisterReceiver(mMyReceiver)
            mMyReceiver = null
        }
        mAnimator.cancel()
        super.onDestroy()
    }

    /**
     * Creates the timer but does not start it. For example, a 1000 ms timer paused after about 300
     * ms leaves about 700 ms, which onResume uses to build the next timer.
     */
    private fun createTimer(milliseconds: Long) {
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
        }
        mCountDownTimer = object : CountDownTimer(milliseconds, 50) {
            override fun onTick(millisUntilFinished: Long) {
                mTimerMilliseconds = millisUntilFinished
            }

            override fun onFinish() {
                mGameIsInProgress = false
            }
        }
    }

    /**
     * Only a second press within 2500 ms of the last toast leaves the screen. It first stops any
     * running vibration and restores the hint, bar and animator; any other press only shows the
     * toast.
     */
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - mPressedTime > 2500) {
            Toast.makeText(this, getString(R.string.str_finish), Toast.LENGTH_SHORT).show()
            mPressedTime = currentTime
        } else {
            if (mVibratorUtil.isVibrate) {
                isInApp = false
                mVibratorUtil.stopVibrate()
                findViewById<TextView>(R.id.textHint).setText(R.string.str_start_vibrate)
                setBottomBarVisibility()
                mAnimator.cancel()
            }
            super.onBackPressed()
        }

    }

    /**
     * Writes into the shared static pattern, so later vibrate calls use it. Example: 30
     * gives 480 in slot 1 and 120 in slot 2.
     */
    private fun setVibratePattern(intensity: Int) {
        UtilVibrator.mPattern[1] = intensity * 16L
        UtilVibrator.mPattern[2] = intensity * 4L  //stop
    }

    /**
     * Moving the seek bar right shortens both pattern slots. Progress 10 gives intensity 30, so
     * 480 and 120 ms, and progress 39 or more gives 1, so 16 and 4 ms.
     */
    private fun initViews() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        setBottomBarVisibility()
        // Set before the listener is attached, so this first value does not rewrite Preference or
        // the pattern.
        findViewById<SeekBar>(R.id.seekBar).progress = Preference.mProgress
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mIntensity = 40 - progress
                if (mIntensity <= 0) mIntensity = 1

                Preference.mProgress = progress

                setVibratePattern(mIntensity)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // The tap decides by the util's own isVibrate flag, the same test the toggle broadcast
        // uses.
        findViewById<TextView>(R.id.textHint).setOnClickListener {
            if (!mVibratorUtil.isVibrate) {
                isInApp = true
                mVibratorUtil.vibrate(Preference.mVibrateMode)
                findViewById<TextView>(R.id.textHint).setText(R.string.str_stop_vibrate)
                setBottomBarVisibility()
                mAnimator.start()
            } else {
                isInApp = false
                mVibratorUtil.stopVibrate()
                findViewById<TextView>(R.id.textHint).setText(R.string.str_start_vibrate)
                setBottomBarVisibility()
                mAnimator.cancel()
            }
        }

        // Loaded after the listeners are set; they only read mAnimator on a later click or
        // broadcast.
        mAnimator = AnimatorInflater.loadAnimator(this, R.animator.anim_vibrate)
        mAnimator.setTarget(findViewById<TextView>(R.id.textHint))
    }

    /**
     * Reads the current isVibrate, so it must run after each start or stop; the tap, broadcast and
     * back-press paths each call it.
     */
    private fun setBottomBarVisibility() {
        // The bar is hidden while vibrating or when Preference.isChecked is set.
        if (mVibratorUtil.isVibrate || Preference.isChecked) {
            findViewById<LinearLayout>(R.id.bottomBar).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.bottomBar).visibility = View.VISIBLE
        }
    }
}
