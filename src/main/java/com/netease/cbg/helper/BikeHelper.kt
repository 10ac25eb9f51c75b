package com.netease.cbg.helper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.netease.cbg.bike.BikeRegistry

/**
 * The app's in-process event bus by key (BikeRegistry): observe a key for the life of a screen or
 * for ever, post a value to every observer of the key. An event without a value carries its key.
 * Reached as BikeHelper (companion) or BikeHelper.INSTANCE.
 */
class BikeHelper private constructor() {

    fun <T> observe(key: String, owner: LifecycleOwner, observer: Observer<T>) {
        BikeRegistry.register(key, owner, observer)
    }

    fun <T> observeForever(key: String, observer: Observer<T>) {
        BikeRegistry.registerForever(key, observer)
    }

    fun removeObserver(key: String, observer: Observer<*>) {
        BikeRegistry.removeObserver(key, observer)
    }

    @JvmOverloads
    fun post(key: String, value: Any? = null) {
        BikeRegistry.send(key, value ?: key)
    }

    companion object {
        @JvmField
        val INSTANCE = BikeHelper()

        fun <T> observe(key: String, owner: LifecycleOwner, observer: Observer<T>) = INSTANCE.observe(key, owner, observer)

        fun <T> observeForever(key: String, observer: Observer<T>) = INSTANCE.observeForever(key, observer)

        /** Without an owner the observer stays until removeObserver(key, observer). */
        fun <T> observe(key: String, observer: Observer<T>) = INSTANCE.observeForever(key, observer)

        fun removeObserver(key: String, observer: Observer<*>) = INSTANCE.removeObserver(key, observer)

        fun post(key: String, value: Any? = null) = INSTANCE.post(key, value)

        fun post(key: String) = INSTANCE.post(key, null)
    }
}
