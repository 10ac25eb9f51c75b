package com.netease.cbg.react.host

import android.util.SparseArray

/**
 * Permission requests made for a React host screen by code that is not the screen itself (native
 * modules) wait here by request code; the screen hands each result to the waiting listener first.
 */
object PermissionResultDispatcher {
    fun interface Listener {
        fun onResult(permissions: Array<String>, grantResults: IntArray)
    }

    private val pending = SparseArray<Listener>()

    @JvmStatic
    @Synchronized
    fun register(requestCode: Int, listener: Listener) {
        pending.put(requestCode, listener)
    }

    /** True when a listener waited for this request code; it is removed and given the result. */
    @JvmStatic
    fun dispatch(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        val listener = synchronized(this) {
            pending.get(requestCode)?.also { pending.remove(requestCode) }
        } ?: return false
        listener.onResult(permissions, grantResults)
        return true
    }
}
