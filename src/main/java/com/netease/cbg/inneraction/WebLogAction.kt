/*
 * Inner action that turns a web page's log request into a tracking event. It reads a JSON object
 * from the params query parameter of the event URL and names the Action after its log value. It
 * then adds the shared tracker params and every other JSON key before handing the event to the
 * tracker.
 */
package com.netease.cbg.inneraction

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.netease.cbg.common.TrackerHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.tracker.action.Action
import com.netease.xyqcbg.model.ActionEvent
import org.json.JSONObject

class WebLogAction : InnerAction("web_log", 20) {
    override fun perform(context: Context?, event: ActionEvent?) {
        // Lets ThunderUtil take over the call when it reports that it can
        if (thunder != null) {
            val argTypes = arrayOf<Class<*>>(Context::class.java, ActionEvent::class.java)
            val argValues = arrayOf<Any?>(context, event)
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 10273)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 10273)
                return
            }
        }
        try {
            // A null event or a missing params value makes Uri.parse or the JSONObject constructor
            // throw, and the catch below prints and swallows the exception.
            val paramsString = Uri.parse(event?.url).getQueryParameter("params")
            val jsonObject = JSONObject(paramsString)
            val iter: Iterator<*> = jsonObject.keys()
            // getString throws when log is absent, so no event is built. For
            // {"log":"click","id":3}, the event is named click and gets id="3".
            val trackEvent = Action(jsonObject.getString("log"), "web_log", true)
            trackEvent.putAllParams(TrackerHelper.get().stringParams)
            while (iter.hasNext()) {
                val key = iter.next() as String
                val value = jsonObject[key]
                if (!TextUtils.equals("log", key)) {
                    // Nested objects are stored as their JSON text, and JSONObject.NULL is stored
                    // as "null".
                    trackEvent.putParam(key, value.toString())
                }
            }
            // When the tracker is null, the built event is silently discarded.
            TrackerHelper.get().tracker?.track(trackEvent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
