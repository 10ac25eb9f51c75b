package com.netease.cbg.helper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.netease.cbg.bike.BikeRegistry

/**
 * The app's in-process event bus by key (BikeRegistry): observe a key for the life of a screen or
 * for ever, post a value to every observer of the key. An event without a value carries its key.
 * Reached as BikeHelper (companion), BikeHelper.INSTANCE / instance / events, or BikeHelper.Events.
 */
class BikeHelper private constructor() {

    fun <T> observe(key: String, owner: LifecycleOwner, observer: Observer<T>) {
        BikeRegistry.register(key, owner, observer)
    }

    fun <T> registerObserver(key: String, owner: LifecycleOwner, observer: Observer<T>) {
        observe(key, owner, observer)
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

    @JvmOverloads
    fun sendEvent(key: String, value: Any? = null) = post(key, value)

    @JvmOverloads
    fun postEvent(key: String, value: Any? = null) = post(key, value)

    @JvmOverloads
    fun notifyObserver(key: String, value: Any? = null) = post(key, value)

    fun notifyUpdate(key: String) = post(key)

    fun setValue(key: String, value: Any?) = post(key, value)

    companion object {
        @JvmField
        val INSTANCE = BikeHelper()

        @JvmField
        val instance = INSTANCE

        @JvmField
        val events = INSTANCE

        fun <T> observe(key: String, owner: LifecycleOwner, observer: Observer<T>) = INSTANCE.observe(key, owner, observer)

        fun <T> registerObserver(key: String, owner: LifecycleOwner, observer: Observer<T>) = INSTANCE.observe(key, owner, observer)

        fun <T> observeForever(key: String, observer: Observer<T>) = INSTANCE.observeForever(key, observer)

        /** Without an owner the observer stays until removeObserver(key, observer). */
        fun <T> observe(key: String, observer: Observer<T>) = INSTANCE.observeForever(key, observer)

        fun removeObserver(key: String, observer: Observer<*>) = INSTANCE.removeObserver(key, observer)

        fun post(key: String, value: Any? = null) = INSTANCE.post(key, value)

        fun post(key: String) = INSTANCE.post(key, null)

        fun sendEvent(key: String, value: Any? = null) = INSTANCE.post(key, value)

        fun sendEvent(key: String) = INSTANCE.post(key, null)

        fun postEvent(key: String, value: Any? = null) = INSTANCE.post(key, value)

        fun notifyObserver(key: String, value: Any? = null) = INSTANCE.post(key, value)

        fun notifyUpdate(key: String) = INSTANCE.post(key, null)

        fun record(key: String) = INSTANCE.post(key, null)

        /** Tells the observers of the key that its item (e.g. a red-point entry) was clicked. */
        fun markItemClicked(key: String) = INSTANCE.post(key, null)

        fun setValue(key: String, value: Any?) = INSTANCE.post(key, value)

        fun postValue(key: String, value: Any?) = INSTANCE.post(key, value)

        /** Keeps a text under the key; its observers get it, and later ones get the last value. */
        fun putString(key: String, value: String) = INSTANCE.post(key, value)

        /** Marks the web view whose history is to be cleared once its next page has loaded. */
        fun setClearHistoryFlag(key: String, webView: Any?) = INSTANCE.post(key, webView)

        /** Posts the equip-type wheel's choice (its search key) under the filter type it was opened for. */
        fun callRectRefresh(type: String, searchKey: Any) = INSTANCE.post(type, searchKey)
    }

    /** The same bus under the name some screens use. */
    object Events {
        @JvmStatic
        fun <T> observe(key: String, owner: LifecycleOwner, observer: Observer<T>) = INSTANCE.observe(key, owner, observer)

        @JvmStatic
        fun post(key: String, value: Any?) = INSTANCE.post(key, value)

        @JvmStatic
        fun post(key: String) = INSTANCE.post(key, null)
    }
}
