/*
 * Starts the main screen on launch and publishes itself through the companion reference, so the
 * main screen can later call close, which clears that reference before finishing the splash.
 */
package com.pelritec.vibrator

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * Launcher: opens the main screen and stays until the main screen has requested its banner.
 */
class PelriTec_SplashActivity : AppCompatActivity() {
    companion object {
        var mPelriTec_SplashActivity: PelriTec_SplashActivity? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPelriTec_SplashActivity = this
        startActivity(Intent(this, MainActivity::class.java))
    }

    fun close() {
        mPelriTec_SplashActivity = null
        finish()
    }
}
