package com.netease.cbg.flutter_hydra.dispatch.execute

import android.content.Context
import com.netease.cbg.flutter_hydra.dispatch.ActionEvent
import com.netease.cbg.flutter_hydra.dispatch.BaseBikeEventDispatcher
import com.netease.xrouter.XRouter
import org.json.JSONObject

class LoginEventDispatcher : BaseBikeEventDispatcher() {
    override fun execute(context: Context, event: ActionEvent) {
        super.execute(context, event)
        XRouter.open(context, "yhp://login_page", null, object : XRouter.Callback {
            override fun onResult(result: Boolean, resultData: JSONObject?) {}
        })
    }

    /**
     * Prefix match also accepts "login_auth" URLs, so this must be checked after
     * LoginAuthEventDispatcher to avoid capturing them.
     */
    override fun check(event: ActionEvent): Boolean {
        return event.url.startsWith("yhp://login")
                || event.url.startsWith("netease-yhp-platform://login")
    }
}
