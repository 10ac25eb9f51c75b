package com.netease.cbg.react.host

import java.util.concurrent.CopyOnWriteArrayList

/** Tells listeners (native modules waiting on another screen) every activity result a React host screen gets. */
object ActivityResultNotifier {
    fun interface Listener {
        fun onResult(resultCode: Int, requestCode: Int)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    @JvmStatic
    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun onResult(resultCode: Int, requestCode: Int) {
        for (listener in listeners) {
            listener.onResult(resultCode, requestCode)
        }
    }
}
