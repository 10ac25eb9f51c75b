package com.netease.cbg.clicktrack

import android.os.SystemClock
import com.netease.cbg.tracker.action.Action

/**
 * The record of one network request, sent to the tracker as an "app_request" log: the url, its
 * args, the extras the request layer adds (json_status, http_code, duration ...), and the error
 * (code, message) once known. RequestMonitor reports come in whole through setParams.
 */
class RequestReport : Action("app_request", "request", true) {
    private val extras = LinkedHashMap<String, String>()
    private var startTime = 0L

    fun setParams(params: Map<String, String>) {
        putAllParams(params)
    }

    fun setUrl(url: String?) {
        putParam("url", url ?: "")
    }

    /**
     * The names of the args sent, headers and body params apart; their values stay out of the log.
     */
    fun setArgs(headers: Map<String, String>?, params: Map<String, Any?>?) {
        putParam("header_keys", headers?.keys?.sorted()?.joinToString(",") ?: "")
        putParam("param_keys", params?.keys?.sorted()?.joinToString(",") ?: "")
    }

    /**
     * An arg the app adds to the request (e.g. is_show_loading_delay_hit), kept as an extra.
     */
    fun addArg(key: String, value: String?) {
        putExtra(key, value)
    }

    fun putExtra(key: String, value: String?) {
        if (value == null) {
            extras.remove(key)
        } else {
            extras[key] = value
        }
        putParam(key, value ?: "")
    }

    fun getExtras(): Map<String, String> = extras

    fun start() {
        startTime = SystemClock.elapsedRealtime()
        putParam("start_time", System.currentTimeMillis().toString())
    }

    /**
     * Error kinds used by the request layer: -1 JSON status, 1 exception, 3 bad HTTP code, 4 cancelled.
     */
    fun setError(code: Int, message: String?) {
        putParam("error_code", code.toString())
        putParam("error_msg", message ?: "")
        if (startTime > 0) {
            putParam("cost_time", (SystemClock.elapsedRealtime() - startTime).toString())
        }
    }
}
