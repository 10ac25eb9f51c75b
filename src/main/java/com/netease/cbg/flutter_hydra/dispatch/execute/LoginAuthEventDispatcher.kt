/*
 * Opens the incoming login-auth URL itself through XRouter. When the route calls back, it hands
 * the result data to EventReporter together with the original action and URL.
 */
package com.netease.cbg.flutter_hydra.dispatch.execute

import android.content.Context
import com.netease.cbg.flutter_hydra.report.EventReporter
import com.netease.cbg.flutter_hydra.dispatch.ActionEvent
import com.netease.cbg.flutter_hydra.dispatch.BaseEventDispatcher
import com.netease.xrouter.XRouter
import org.json.JSONObject

class LoginAuthEventDispatcher : BaseEventDispatcher() {
    override fun execute(context: Context, event: ActionEvent) {
        XRouter.open(context, event.url, null, object : XRouter.Callback {
            // Only resultData, which may be null, is reported; the result boolean is not passed
            // on.
            override fun onResult(result: Boolean, resultData: JSONObject?) {
                EventReporter.report(event.action, event.url, resultData)
            }
        })
    }

    override fun check(event: ActionEvent): Boolean {
        return event.url.startsWith("yhp://login_auth")
                || event.url.startsWith("netease-yhp-platform://login_auth")
    }

    companion object {
    }
}
