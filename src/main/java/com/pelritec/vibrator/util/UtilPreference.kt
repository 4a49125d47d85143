package com.pelritec.vibrator.util

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
class UtilPreference<T>(val _context: Context, val _name: String, val _default: T) :
    ReadWriteProperty<Any?, T> {
    /**
     * Lazy, so the file opens on first access, not at construction; mode 0 is private.
     */
    val _prefs: SharedPreferences by lazy {
        _context.getSharedPreferences("default", 0)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return findPreference(_name, _default)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putPreference(_name, value)
    }

    /**
     * The default's runtime type picks the getter; other types throw, and a key stored as another
     * type fails.
     */
    private fun <T> findPreference(ppname: String, ppdefault: T): T =
        when (ppdefault) {
            is Long -> _prefs.getLong(ppname, ppdefault)
            is String -> _prefs.getString(ppname, ppdefault)
            is Int -> _prefs.getInt(ppname, ppdefault)
            is Boolean -> _prefs.getBoolean(ppname, ppdefault)
            is Float -> _prefs.getFloat(ppname, ppdefault)
            else -> throw IllegalArgumentException("error1")
        }!! as T

    /**
     * apply() updates memory at once and writes the file in the background.
     */
    private fun <U> putPreference(ppname: String, ppvalue: U) = with(_prefs.edit()) {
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
