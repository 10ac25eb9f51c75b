package com.netease.cbg.react.xrouter

import com.facebook.fbreact.specs.NativeXRouterSpec
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.netease.xrouter.XRouter
import org.json.JSONArray
import org.json.JSONObject

/**
 * "RTNXRouter" for the React Native pages: a call { url, params } goes to the RN-only dispatchers
 * ("android_rn/...") when one has its path, else to the app's X-Router; the router's answer comes
 * back through the success or the fail callback.
 */
class XRouterModule(reactContext: ReactApplicationContext) : NativeXRouterSpec(reactContext) {

    private val dispatchers = listOf<BaseRouterDispatcher>(GlobalBroadcastReceiverRouterDispatcher())

    /** Answers { result, data } with what the route gave before returning (nothing for later answers). */
    override fun routerSync(params: ReadableMap): WritableMap {
        val answer = Arguments.createMap()
        router(params, Callback { args ->
            answer.putBoolean("result", true)
            put(answer, "data", args.firstOrNull())
        }, Callback { args ->
            answer.putBoolean("result", false)
            put(answer, "data", args.firstOrNull())
        })
        return answer
    }

    override fun router(params: ReadableMap, successCallback: Callback, failCallback: Callback) {
        val url = params.getString("url") ?: ""
        val passObj = if (params.hasKey("params") && !params.isNull("params")) {
            JSONObject(params.getMap("params")!!.toHashMap())
        } else {
            JSONObject()
        }
        val context = currentActivity ?: reactApplicationContext
        val dispatcher = dispatchers.firstOrNull { it.canDispatch(url) }
        if (dispatcher != null) {
            dispatcher.dispatch(context, url, passObj, successCallback, failCallback)
            return
        }
        XRouter.router(context, url, passObj, object : XRouter.Callback {
            override fun onResult(result: Boolean, resultData: JSONObject?) {
                val data = resultData?.let { toMap(it) }
                if (result) successCallback.invoke(data) else failCallback.invoke(data)
            }
        })
    }

    /** The instance is torn down: receivers the pages left registered go with it. */
    override fun invalidate() {
        super.invalidate()
        dispatchers.forEach { it.release() }
    }

    private fun toMap(json: JSONObject): WritableMap {
        val map = Arguments.createMap()
        for (key in json.keys()) {
            put(map, key, json.opt(key))
        }
        return map
    }

    private fun toArray(json: JSONArray): WritableArray {
        val array = Arguments.createArray()
        for (i in 0 until json.length()) {
            when (val value = json.opt(i)) {
                null, JSONObject.NULL -> array.pushNull()
                is Boolean -> array.pushBoolean(value)
                is Number -> array.pushDouble(value.toDouble())
                is JSONObject -> array.pushMap(toMap(value))
                is JSONArray -> array.pushArray(toArray(value))
                else -> array.pushString(value.toString())
            }
        }
        return array
    }

    private fun put(map: WritableMap, key: String, value: Any?) {
        when (value) {
            null, JSONObject.NULL -> map.putNull(key)
            is Boolean -> map.putBoolean(key, value)
            is Number -> map.putDouble(key, value.toDouble())
            is ReadableMap -> map.putMap(key, value)
            is JSONObject -> map.putMap(key, toMap(value))
            is JSONArray -> map.putArray(key, toArray(value))
            else -> map.putString(key, value.toString())
        }
    }
}
