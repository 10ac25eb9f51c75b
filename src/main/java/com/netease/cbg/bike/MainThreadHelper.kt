/*
 * Checks whether the caller runs on the main looper and supplies a Handler for it; every
 * getUIHandler call creates a new Handler.
 */
package com.netease.cbg.bike

import android.os.Handler
import android.os.Looper

class MainThreadHelper {
    companion object {
        fun getUIHandler(): Handler {
            return Handler(Looper.getMainLooper())
        }

        fun isMainThread(): Boolean {
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }

}
