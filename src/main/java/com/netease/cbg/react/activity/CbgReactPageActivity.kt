/*
 * Hosts React Native pages other than home, without reloading the bundle. On destroy, it detaches
 * from the instance manager, unmounts the root view, and then reports the page's container ID to
 * JavaScript.
 */
package com.netease.cbg.react.activity

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.netease.cbg.react.host.RnEventReporter

class CbgReactPageActivity : CbgReactActivity() {
    override fun shouldReloadBundle(): Boolean = false

    override fun onDestroy() {
        super.onDestroy()

        getReactInstanceManager()?.onHostDestroy(this)
        reactRootView?.unmountReactApplication()

        // Tell the JS side that the page with this containerID was dismissed
        val launchOptions = intent.getBundleExtra("KEY_LAUNCH_OPTIONS")
        val containerId = launchOptions?.getString("containerID")
        // No event is sent when the launch-options bundle or its "containerID" is missing or
        // empty. The event's argument array holds just that one ID.
        if (!containerId.isNullOrEmpty()) {
            val params: WritableArray = Arguments.createArray().also {
                it.pushString(containerId)
            }
            RnEventReporter.sendEvent("RPMCustomEvent", "RouterDismiss", params)
        }
    }
}
