/*
 * Backs a delegated property with one key in the private shared preferences file "default". Reads
 * go through findPreference and writes through putPreference, and both pick a typed call from the
 * value's runtime type.
 */
package com.pelritec.vibrator.util

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
class UtilPreference<T>(val context: Context, val name: String, val default: T) :
    ReadWriteProperty<Any?, T> {
    /**
     * Lazy, so the file opens on first access, not at construction.
     */
    val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("default", Context.MODE_PRIVATE)
    }

    /**
     * thisRef and property are ignored, because the key is the constructor's name, so two
     * delegates built with the same name share one stored value.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return findPreference(name, default)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putPreference(name, value)
    }

    /**
     * The branch is chosen from the default's runtime type. Only Long, String, Int, Boolean and
     * Float are handled, and any other type throws IllegalArgumentException.
     */
    private fun <T> findPreference(name: String, default: T): T =
        when (default) {
            is Long -> prefs.getLong(name, default)
            is String -> prefs.getString(name, default)
            is Int -> prefs.getInt(name, default)
            is Boolean -> prefs.getBoolean(name, default)
            is Float -> prefs.getFloat(name, default)
            else -> throw IllegalArgumentException("error1")
        }!! as T

    /**
     * apply() saves asynchronously. A null value matches no branch, so it throws before anything
     * is written.
     */
    private fun <U> putPreference(name: String, value: U) = with(prefs.edit()) {
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("error2")
        }.apply()
    }
}
