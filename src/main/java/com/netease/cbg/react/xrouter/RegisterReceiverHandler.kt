/*
 * Handles the register URL. It builds an IntentFilter from passObj's action_list and optional
 * data_scheme, then registers a DispatchReceiver on the application context under a fresh UUID.
 * The handler stores the receiver in the dispatcher's map and returns the id to JS.
 */
package com.netease.cbg.react.xrouter

import android.content.Context
import android.content.IntentFilter
import com.facebook.react.bridge.Callback
import com.netease.cbg.CbgApp as BaseApp
import org.json.JSONObject
import java.util.UUID

internal class RegisterReceiverHandler(
    private val
    dispatcher: GlobalBroadcastReceiverRouterDispatcher
) : BaseRouterHandler() {

    override fun dispatchSimplify(context: Context, url: String, passObj: JSONObject,
        successCallback: Callback?, failureCallback: Callback?) {
        val dataScheme = passObj.optString("data_scheme")
        val actionList = passObj.optJSONArray("action_list")
        // A missing or empty action_list registers nothing and succeeds without an id.
        if (actionList == null || actionList.length() == 0) {
            successCallback?.invoke()
            return
        }
        val receiverId = UUID.randomUUID().toString()
        val receiver = DispatchReceiver(dispatcher, receiverId)
        val intentFilter = IntentFilter()
        // Without data_scheme, the filter matches on actions alone.
        if (dataScheme.isNotEmpty()) {
            intentFilter.addDataScheme(dataScheme)
        }
        for (i in 0 until actionList.length()) {
            intentFilter.addAction(actionList.optString(i))
        }
        BaseApp.sApp.registerReceiver(receiver, intentFilter)
        // The receiver is stored after registering so events can be routed and it can later be
        // unregistered by id.
        dispatcher.receivers[receiverId] = receiver
        successCallback?.invoke(receiverId)
    }

}
