package com.netease.cbg.flutter_hydra.report

import android.webkit.WebView
import com.netease.cbg.bike.BikeRegistry
import org.json.JSONObject

/**
 * Sends the outcome of a handled yhp action back: to the page that asked, as a DOM event, and to
 * every listener of the bike key [BIKE_KEY_EVENT_RESULT].
 */
object EventReporter {
    const val BIKE_KEY_EVENT_RESULT = "bike_key_yhp_event_result"
    const val JS_EVENT_NAME = "yhp_event_result"

    fun report(action: String, source: String, result: Any?) {
        BikeRegistry.send(BIKE_KEY_EVENT_RESULT, build(action, source, result).toString())
    }

    fun report(webView: WebView, url: String, result: Any?) {
        val data = build(android.net.Uri.parse(url).host ?: "", url, result)
        webView.post {
            webView.evaluateJavascript(
                "window.dispatchEvent(new CustomEvent('$JS_EVENT_NAME', {detail: $data}))", null
            )
        }
        BikeRegistry.send(BIKE_KEY_EVENT_RESULT, data.toString())
    }

    private fun build(action: String, source: String, result: Any?): JSONObject {
        return JSONObject()
            .put("action", action)
            .put("source", source)
            .put("result", result ?: JSONObject.NULL)
    }
}
