package com.netease.cbg.helper

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Fills a Bundle from put(key, value) calls, picking the typed put for each value (the fragment
 * arguments of the helpers, e.g. RoundWebPopWindowHelper's url, height and title).
 */
class BundleBuilder {
    val bundle = Bundle()

    fun put(key: String, value: Any?) {
        when (value) {
            null -> bundle.putString(key, null)
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is Float -> bundle.putFloat(key, value)
            is Double -> bundle.putDouble(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            else -> throw IllegalArgumentException("unsupported bundle value for $key: ${value.javaClass}")
        }
    }
}

fun bundle(block: BundleBuilder.() -> Unit): Bundle = BundleBuilder().apply(block).bundle
