/*
 * Delegates a property to one key in a named private SharedPreferences file, the key being keyName
 * or else the property's name. The file is opened lazily on the first read or write, so
 * FileSynchronizer.context must be set by then. Only Int, Long, Float, String and Boolean are
 * supported; other types throw IllegalArgumentException.
 */
package com.netease.cbgbase.filesynchronizer.ktExt

import android.content.Context
import com.netease.cbgbase.filesynchronizer.FileSynchronizer
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class Preferences<T>(
    spName: String,
    private val keyName: String? = null,
    private val defaultValue: T
) : ReadWriteProperty<Any?, T> {

    private val preferences by lazy {
        FileSynchronizer.context.getSharedPreferences(spName, Context.MODE_PRIVATE)
    }

    @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The default's type picks the getter, so a String? default of null falls to the else
        // branch and throws.
        val result: Any? = when (defaultValue) {
            is Int -> preferences.getInt(getKeyName(property), defaultValue)
            is Long -> preferences.getLong(getKeyName(property), defaultValue)
            is Float -> preferences.getFloat(getKeyName(property), defaultValue)
            is String -> preferences.getString(getKeyName(property), defaultValue)
            is Boolean -> preferences.getBoolean(getKeyName(property), defaultValue)
            else -> throw IllegalArgumentException("UnSupported type")
        }

        return result as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val edit = preferences.edit()
        when (value) {
            is Int -> edit.putInt(getKeyName(property), value)
            is Long -> edit.putLong(getKeyName(property), value)
            is String -> edit.putString(getKeyName(property), value)
            is Boolean -> edit.putBoolean(getKeyName(property), value)
            is Float -> edit.putFloat(getKeyName(property), value)
            else -> throw IllegalArgumentException("UnSupported type")
        }
        // apply updates the in-memory values at once and writes to disk asynchronously.
        edit.apply()
    }

    private fun getKeyName(property: KProperty<*>) = keyName ?: property.name
}
