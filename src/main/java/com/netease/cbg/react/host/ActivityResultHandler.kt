package com.netease.cbg.react.host

import android.app.Activity
import android.content.Intent
import android.util.SparseArray

/**
 * Activities started from a React host screen with a callback: the callback waits here under its
 * request code and gets the result before React does.
 */
class ActivityResultHandler(private val activity: Activity) {
    fun interface Callback {
        fun onResult(resultCode: Int, data: Intent?)
    }

    private val callbacks = SparseArray<Callback>()

    fun startForResult(intent: Intent, requestCode: Int, callback: Callback) {
        callbacks.put(requestCode, callback)
        activity.startActivityForResult(intent, requestCode)
    }

    /** True when a callback waited for this request code; it is removed and given the result. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val callback = callbacks.get(requestCode) ?: return false
        callbacks.remove(requestCode)
        callback.onResult(resultCode, data)
        return true
    }
}
