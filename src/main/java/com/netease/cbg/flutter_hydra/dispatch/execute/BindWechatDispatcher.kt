package com.netease.cbg.flutter_hydra.dispatch.execute

import android.content.Context
import com.netease.cbg.flutter_hydra.dispatch.ActionEvent
import com.netease.cbg.flutter_hydra.dispatch.BaseBikeEventDispatcher
import com.netease.xrouter.XRouter

class BindWechatDispatcher : BaseBikeEventDispatcher() {
    override fun execute(context: Context, event: ActionEvent) {
        super.execute(context, event)
        // The route is fixed, so query parameters in event.url are not forwarded.
        XRouter.open(context, "yhp://bind_wechat")
    }

    override fun check(event: ActionEvent): Boolean {
        return event.url.startsWith("yhp://bind_wechat") || event.url.startsWith("netease-yhp-platform://bind_wechat")
    }
}
