package com.netease.cbg.react.xrouter

import android.content.Context
import com.facebook.react.bridge.Callback
import org.json.JSONObject

/**
 * Handles one path of a [BaseRouterDispatcher]: gets the call's url, its parameters and the React
 * Native side's success and failure callbacks.
 */
abstract class BaseRouterHandler {
    abstract fun dispatchSimplify(context: Context, url: String, passObj: JSONObject,
        successCallback: Callback?, failureCallback: Callback?)
}
