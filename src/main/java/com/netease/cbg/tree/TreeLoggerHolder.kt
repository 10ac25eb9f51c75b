package com.netease.cbg.tree

import android.app.Dialog
import android.view.View
import org.json.JSONObject

/**
 * Where the click tree (ViewTracker and the wrapped listeners) sends what it records: clicks with
 * their widget properties, and exceptions thrown inside wrapped listeners. The app installs the
 * receiver once (PageTracker).
 */
object TreeLoggerHolder {

    /** Receives the tree's clicks and exceptions. */
    interface ExceptionLogger {
        fun onTreeClick(view: View?, property: JSONObject)

        fun onException(e: Exception)
    }

    class Dispatcher {
        @Volatile
        private var receiver: ExceptionLogger? = null

        fun setLogger(logger: ExceptionLogger?) {
            receiver = logger
        }

        fun log(view: View?, properties: JSONObject) {
            receiver?.onTreeClick(view, properties)
        }

        fun log(e: Throwable) {
            receiver?.onException(e as? Exception ?: RuntimeException(e))
        }

        /** A dialog the app builds: recorded as a click-tree event on its window. */
        fun log(dialog: Dialog) {
            val decor = dialog.window?.decorView ?: return
            log(decor, JSONObject().put("widget_type", "dialog").put("widget_class", dialog.javaClass.name))
        }
    }

    @JvmField
    val logger = Dispatcher()

    @JvmField
    val instance = logger

    @JvmStatic
    fun getLogger(): Dispatcher? = logger
}
