/*
 * Extends the bike registry so that an event goes to every registered Flutter channel as a bike
 * method call, with the event and params packed into JSON.
 */
package com.netease.cbg.fastflutter.notice

import com.netease.cbg.bike.BikeRegistry as Bike
import com.netease.cbg.fastflutter.FlutterChannelManager
import org.json.JSONObject

fun Bike.sendFlutter(eventName: String, params: Any) {
    FlutterChannelManager.channels().map {
        it.value.invokeMethod("bike", JSONObject().put("event", eventName).put("params", params).toString())
    }
}
