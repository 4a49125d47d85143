/*
 * Keeps the running Application in a static field, set during onCreate, for app-wide access.
 */
package com.pelritec.vibrator

import android.app.Application

class App: Application() {
    companion object {
        lateinit var instance: App
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
