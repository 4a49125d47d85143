/*
 * Creates UtilPreference delegates whose stored type follows the default value's type.
 */
package com.pelritec.vibrator.util

import android.content.Context

object UtilDelegates {
    fun <T : Any> preference(context: Context, name: String, default: T) =
        UtilPreference(context, name, default)
}
