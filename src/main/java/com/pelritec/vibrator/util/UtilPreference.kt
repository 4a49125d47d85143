package com.pelritec.vibrator.util

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
class UtilPreference<T>(val context: Context, val name: String, val default: T) :
    ReadWriteProperty<Any?, T> {
    /**
     * Lazy, so the file opens on first access, not at construction; mode 0 is private.
     */
    val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("default", 0)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return findPreference(name, default)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putPreference(name, value)
    }

    /**
     * The default's runtime type picks the getter; other types throw, and a key stored as another
     * type fails.
     */
    private fun <T> findPreference(ppname: String, ppdefault: T): T =
        when (ppdefault) {
            is Long -> prefs.getLong(ppname, ppdefault)
            is String -> prefs.getString(ppname, ppdefault)
            is Int -> prefs.getInt(ppname, ppdefault)
            is Boolean -> prefs.getBoolean(ppname, ppdefault)
            is Float -> prefs.getFloat(ppname, ppdefault)
            else -> throw IllegalArgumentException("error1")
        }!! as T

    /**
     * apply() updates memory at once and writes the file in the background.
     */
    private fun <U> putPreference(ppname: String, ppvalue: U) = with(prefs.edit()) {
        when (ppvalue) {
            is Long -> putLong(ppname, ppvalue)
            is String -> putString(ppname, ppvalue)
            is Int -> putInt(ppname, ppvalue)
            is Boolean -> putBoolean(ppname, ppvalue)
            is Float -> putFloat(ppname, ppvalue)
            else -> throw IllegalArgumentException("error2")
        }.apply()
    }
}
