@file:JvmName("CbgPageRouter")

package com.netease.cbg.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.cbg.activities.MessageDetailActivity
import com.netease.cbg.activities.NewMainActivity
import com.netease.cbg.common.BroadcastActions
import com.netease.cbg.models.Message
import com.netease.cbg.util.LocalBroadcastHelper
import com.netease.cbg.util.WebViewUtil
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.util.JsonUtil
import com.netease.xrouter.BundleUtil
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BasePathRouterHandler
import org.json.JSONObject

fun XRouter.routerCbgPage(context: Context, pageFullName: String, bundle: Bundle?) {
    if (pageFullName.isEmpty()) {
        LogHelper.log("StartActivityRouterHandler", "routerActivity：页面名字不能为空")
        return
    }
    val param = if (bundle != null) BundleUtil.toJson(bundle) else JSONObject()
    router(context, "xrouter://cbg_page/$pageFullName", param)
}

val webViewSceneHandler = object : BasePathRouterHandler("webview_scene") {
    override fun router(request: Request, callback: XRouter.Callback?) {
        // Missing "url" or "title" params arrive as empty strings from optString, not null.
        WebViewUtil.openUrl(request.context, request.params.optString("url"), request.params.optString("title"), null)
        callback?.onResult(true, null)
    }
}

val switchGameHandler = object : BasePathRouterHandler("switch_game") {
    override fun router(request: Request, callback: XRouter.Callback?) {
        // The cast requires the request context to be an Activity; any other Context throws here
        // before the callback runs.
        NewMainActivity.selectGame(
            request.context as Activity,
            true, true, -1
        )
        callback?.onResult(true, null)
    }
}

val messageDetailHandler = object : BasePathRouterHandler("message_detail") {
    override fun router(request: Request, callback: XRouter.Callback?) {
        // The "message" param carries a Message as JSON text, which is parsed back into an object
        // and passed to the detail screen as a Serializable extra.
        val message = JsonUtil.parse(request.params.optString("message"), Message::class.java)
        val bundle = Bundle()
        bundle.putSerializable("key_msg_info", message)
        val intent =
            Intent(request.context, MessageDetailActivity::class.java)
        intent.putExtra("key_title", request.params.optString("title"))
        intent.putExtras(bundle)
        request.context.startActivity(intent)
        // The user-data-changed broadcast is sent only when the parsed status equals 1, and only
        // after the detail activity has been started.
        if (message.status == 1) {
            LocalBroadcastHelper.sendBroadcast2(request.context, Intent(BroadcastActions.userDataChangedAction))
        }
        callback?.onResult(true, null)
    }
}
