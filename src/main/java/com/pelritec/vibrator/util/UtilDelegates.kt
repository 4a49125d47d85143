package com.pelritec.vibrator.util

import android.content.Context

object UtilDelegates {
    /**
     * The non-null bound lets the default's runtime type choose the getter and setter.
     */
    fun <T : Any> preference(_context: Context, _name: String, _default: T) =
        UtilPreference(_context, _name, _default)
}
