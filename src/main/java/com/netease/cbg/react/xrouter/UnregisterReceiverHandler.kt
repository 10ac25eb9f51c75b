/*
 * Handles the unregister URL by looking up receiver_id in the dispatcher's map, unregistering that
 * receiver from the application context and removing it. Unknown ids are ignored, and neither
 * callback is invoked.
 */
package com.netease.cbg.react.xrouter

import android.content.Context
import com.facebook.react.bridge.Callback
import com.netease.cbg.CbgApp as BaseApp
import org.json.JSONObject

internal class UnregisterReceiverHandler(
    private val dispatcher: GlobalBroadcastReceiverRouterDispatcher
) : BaseRouterHandler() {

    override fun dispatchSimplify(context: Context, url: String, passObj: JSONObject,
        successCallback: Callback?, failureCallback: Callback?) {
        val receiverId = passObj.optString("receiver_id")
        val receiver = dispatcher.receivers[receiverId]
        if (receiver != null) {
            BaseApp.sApp.unregisterReceiver(receiver)
            dispatcher.receivers.remove(receiverId)
        }
    }

}
