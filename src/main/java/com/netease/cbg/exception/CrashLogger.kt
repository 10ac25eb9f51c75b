package com.netease.cbg.exception

import android.util.Log

/**
 * The name most screens record a caught error by; every call goes to ExceptionReporter. tag, when
 * given, is the kind of error ("trace_config_parse_error" ...).
 */
object CrashLogger {
    private const val TAG = "CrashLogger"

    @JvmStatic
    @JvmOverloads
    fun logException(e: Throwable?, tag: String? = null) {
        if (e == null) {
            return
        }
        if (tag.isNullOrEmpty()) {
            ExceptionReporter.report(e)
        } else {
            ExceptionReporter.reportError(e, true, tag, e.message)
        }
    }

    @JvmStatic
    fun log(e: Throwable?) = logException(e)

    @JvmStatic
    fun report(e: Throwable?) = logException(e)

    @JvmStatic
    fun logError(e: Throwable?) = logException(e)

    @JvmStatic
    fun error(e: Throwable?) = logException(e)

    @JvmStatic
    fun msg(e: Throwable?) = logException(e)

    /**
     * @param upload false only logs it; @param fatal a crash-grade error (kept as its type).
     */
    @JvmStatic
    fun reportError(e: Throwable?, upload: Boolean, fatal: Boolean) {
        ExceptionReporter.reportError(e, upload, if (fatal) "app_crash" else "app_exception", e?.message)
    }

    /** A debug line, in the log only. */
    @JvmStatic
    fun debug(tag: String?, msg: String?) {
        Log.d(tag ?: TAG, msg ?: "")
    }
}
