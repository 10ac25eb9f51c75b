/*
 * Waits for one string result under the bike web-callback key and reports it, parsed as JSON, with
 * the triggering event's action and params. Its check accepts every event. The execute method
 * builds an observer that captures the event and registers it with BikeRegistry. On its first
 * change, the observer removes itself, clears the observer field if it is still the current one,
 * and reports only non-empty results.
 */
package com.netease.cbg.flutter_hydra.dispatch

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.netease.cbg.bike.BikeRegistry
import com.netease.cbg.flutter_hydra.report.EventReporter
import com.netease.cbgbase.common.LogHelper
import org.json.JSONObject

open class BaseBikeEventDispatcher : BaseEventDispatcher() {

    /**
     * The observer from the latest execute call; each call replaces it.
     */
    private var observer: Observer<String>? = null
    override fun check(event: ActionEvent): Boolean {
        return true
    }

    override fun execute(context: Context, event: ActionEvent) {
        observer = object : Observer<String> {
            override fun onChanged(t: String?) {
                handleEvent(t)
            }

            // One-shot callback: unregisters itself before forwarding the result
            private fun handleEvent(t: String?) {
                LogHelper.log("Bike", "cjj event")
                BikeRegistry.removeObserver(BIKE_KEY_WEB_CALLBACK, this)
                // Identity check, so an observer registered by a later execute call is not
                // cleared.
                if (observer === this) observer = null
                if (!TextUtils.isEmpty(t)) {
                    // A non-empty string that is not valid JSON makes the JSONObject constructor
                    // throw JSONException.
                    val jsonObject = JSONObject(t)
                    EventReporter.report(event.action, event.params, jsonObject)
                }
            }
        }
        observer?.let { BikeRegistry.registerForever(BIKE_KEY_WEB_CALLBACK, it) }
    }

    companion object {
        const val BIKE_KEY_WEB_CALLBACK = "bike_key_web_callback"
    }
}
