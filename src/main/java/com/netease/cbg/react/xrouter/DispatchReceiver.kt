/*
 * Forwards each received intent's toString() text to the dispatcher under its receiverId; a null
 * intent yields null, which sendReceiverEvent drops.
 */
package com.netease.cbg.react.xrouter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class DispatchReceiver(
    private val dispatcher: GlobalBroadcastReceiverRouterDispatcher,
    private val receiverId: String) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        dispatcher.sendReceiverEvent(receiverId, intent?.toString())
    }

}
