package com.netease.cbg.exception

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.netease.cbg.util.CrashReporter

/**
 * Entry point for errors the app catches, and the main-thread catcher: once init() runs with the
 * catcher enabled (GlobalManualConfig's "catch_main_thread_error" sampling, passed in with its rules
 * on each config parse), an error thrown on the main thread that matches a rule whose type is not
 * "donothing" is reported and the main loop goes on; any other error still crashes the app.
 */
object ExceptionReporter {
    private const val TAG = "ExceptionReporter"
    private const val ACTION_DO_NOTHING = "donothing"

    @Volatile
    private var mainThreadCatcherRunning = false

    @Volatile
    private var catchEnabled = false

    @Volatile
    private var catchRules: List<ExceptionCatchConfigModel> = emptyList()

    /**
     * Set from the global config: whether this device catches main-thread errors, and the rules.
     */
    @JvmStatic
    fun setMainThreadCatchConfig(enabled: Boolean, rules: List<ExceptionCatchConfigModel?>?) {
        catchEnabled = enabled
        catchRules = rules?.filterNotNull() ?: emptyList()
    }

    @JvmStatic
    fun init() {
        if (mainThreadCatcherRunning || !catchEnabled) {
            return
        }
        Handler(Looper.getMainLooper()).post { runMainLoopCatching() }
    }

    @JvmStatic
    fun isMainThreadCatcherRunning(): Boolean = mainThreadCatcherRunning

    /** @param tag the error type a tagged report is recorded under */
    @JvmStatic
    @JvmOverloads
    fun report(throwable: Throwable?, tag: String? = null) {
        if (throwable == null) {
            return
        }
        if (tag != null) {
            reportError(throwable, true, tag, throwable.message)
            return
        }
        CrashReporter.reportThrowable(throwable)
    }

    @JvmStatic
    fun reportNonFatal(throwable: Throwable?) {
        report(throwable)
    }

    /**
     * @param upload false only logs the error; true records it with its type and message.
     */
    @JvmStatic
    fun reportError(throwable: Throwable?, upload: Boolean, errorType: String?, msg: String?) {
        val error = RuntimeException("$errorType: $msg", throwable)
        if (upload) {
            CrashReporter.reportThrowable(error)
        } else {
            Log.w(TAG, error.message, throwable)
        }
    }

    private fun runMainLoopCatching() {
        mainThreadCatcherRunning = true
        while (true) {
            try {
                Looper.loop()
            } catch (e: Throwable) {
                val rule = findRule(e)
                if (rule == null || rule.actionType == ACTION_DO_NOTHING) {
                    mainThreadCatcherRunning = false
                    throw e
                }
                reportError(e, true, rule.errorType, rule.msg)
            }
        }
    }

    /**
     * The first rule the error matches: by the package of the class that threw it, the screen in
     * front (CrashReporter's page) or a text of its stack trace.
     */
    fun findRule(e: Throwable): ExceptionCatchConfigModel? {
        val stackTrace = Log.getStackTraceString(e)
        val top = e.stackTrace.firstOrNull()?.className ?: ""
        val packageName = top.substringBeforeLast('.', "")
        val activity = CrashReporter.getProcessInfo()
        return catchRules.firstOrNull { it.match(packageName, activity, stackTrace) }
    }
}
