/*
 * Routes the React Native register and unregister URLs to their handlers and keeps the map of live
 * receivers that both handlers share. Registered receivers report back through sendReceiverEvent,
 * which wraps each intent as a BroadcastReceiverEvent for JS. release() unregisters every stored
 * receiver from the application context and empties the map.
 */
package com.netease.cbg.react.xrouter

import android.content.BroadcastReceiver
import com.netease.cbg.CbgApp as BaseApp
import com.netease.cbg.common.ParamMapBuilder as JsonParams
import com.netease.cbg.react.host.RnEventReporter

/**
 * RN全局广播接收器变为native分发器
 */
class GlobalBroadcastReceiverRouterDispatcher : BaseRouterDispatcher() {

    /**
     * receiverId:receiver
     */
    internal val receivers: MutableMap<String, BroadcastReceiver> = linkedMapOf()

    init {
        registerHandler("android_rn/register_global_receiver") { RegisterReceiverHandler(this) }
        registerHandler("android_rn/unregister_global_receiver") { UnregisterReceiverHandler(this) }
    }

    /**
     * Events for ids that are no longer in receivers, for example after an unregister, are dropped
     * here.
     */
    internal fun sendReceiverEvent(receiverId: String, data: String?) {
        if (data == null) return
        if (receivers[receiverId] == null) return
        val map = JsonParams.buildMap {
            add("receiver_id", receiverId)
            add("data", data)
        }
        RnEventReporter.sendEvent(RnEventReporter.Event.BroadcastReceiverEvent.eventName, map)
    }

    override fun release() {
        super.release()
        for (receiver in receivers.values) {
            BaseApp.sApp.unregisterReceiver(receiver)
        }
        receivers.clear()
    }

}
