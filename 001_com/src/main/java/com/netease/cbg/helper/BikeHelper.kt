package com.netease.cbg.helper

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * The app's in-process event bus: values posted under a key reach the observers of that key on the
 * main thread. Observers registered with a LifecycleOwner are removed when it is destroyed. An
 * observer only gets values posted after it registered (events are not sticky).
 */
class BikeHelper private constructor() {

    private class Event(val value: Any?, val version: Int)

    private class Channel {
        val data = MutableLiveData<Event>()
        var version = 0
    }

    private class EventObserver<T>(val target: Observer<T>, private val startVersion: Int) : Observer<Event> {
        @Suppress("UNCHECKED_CAST")
        override fun onChanged(event: Event?) {
            if (event != null && event.version > startVersion) {
                target.onChanged(event.value as T)
            }
        }
    }

    private val channels = HashMap<String, Channel>()
    private val wrappers = HashMap<Observer<*>, EventObserver<*>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Synchronized
    private fun channel(key: String): Channel = channels.getOrPut(key) { Channel() }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    fun <T> observe(key: String, owner: LifecycleOwner, observer: Observer<T>) {
        runOnMain {
            val channel = channel(key)
            val wrapper = EventObserver(observer, channel.version)
            synchronized(wrappers) { wrappers[observer] = wrapper }
            channel.data.observe(owner, wrapper)
        }
    }

    fun <T> observeForever(key: String, observer: Observer<T>) {
        runOnMain {
            val channel = channel(key)
            val wrapper = EventObserver(observer, channel.version)
            synchronized(wrappers) { wrappers[observer] = wrapper }
            channel.data.observeForever(wrapper)
        }
    }

    fun <T> removeObserver(key: String, observer: Observer<T>) {
        runOnMain {
            val wrapper = synchronized(wrappers) { wrappers.remove(observer) } ?: return@runOnMain
            channel(key).data.removeObserver(wrapper)
        }
    }

    @JvmOverloads
    fun post(key: String, value: Any? = null) {
        runOnMain {
            val channel = channel(key)
            channel.version++
            channel.data.value = Event(value, channel.version)
        }
    }

    fun setValue(key: String, value: Any?) = post(key, value)

    fun postEvent(key: String) = post(key, null)

    companion object {
        @JvmField
        val instance = BikeHelper()

        @JvmField
        val INSTANCE = instance

        fun <T> observe(key: String, owner: LifecycleOwner, observer: Observer<T>) = instance.observe(key, owner, observer)

        /** Without an owner the observer stays until removeObserver. */
        fun <T> observe(key: String, observer: Observer<T>) = instance.observeForever(key, observer)

        fun <T> observeForever(key: String, observer: Observer<T>) = instance.observeForever(key, observer)

        fun <T> removeObserver(key: String, observer: Observer<T>) = instance.removeObserver(key, observer)

        @JvmOverloads
        fun post(key: String, value: Any? = null) = instance.post(key, value)

        fun postValue(key: String, value: Any?) = instance.post(key, value)

        @JvmOverloads
        fun sendEvent(key: String, value: Any? = null) = instance.post(key, value)

        @JvmOverloads
        fun notifyObserver(key: String, value: Any? = null) = instance.post(key, value)

        fun notifyUpdate(key: String) = instance.post(key, null)
    }
}
