/*
 * Keeps everything one share needs, so a later menu tap can start it: the helper, context, event,
 * parameters and a prepared ShareInfo. On click it gives the helper a JS callback, then calls
 * share. When the share reports a result, that callback dispatches a "web_share_finish" event and
 * forwards the result to the page's cbg_callback through ActionRouter.WebCallback.
 * GoToShareWebHook builds instances for show_type "btn_show".
 */
package com.netease.cbg.web.hooks

import android.content.Context
import android.view.MenuItem
import com.netease.cbg.common.ActionRouter
import com.netease.cbg.common.Events
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.xyqcbg.common.ShareHelper as BaseWebShareHelper
import com.netease.xyqcbg.model.ActionEvent
import org.json.JSONObject
import java.util.HashMap

// 点击菜单将具体事件分发给分享组件
internal class ShareMenuClickListener(
    private val shareHelper: BaseWebShareHelper,
    private val context: Context,
    private val event: ActionEvent,
    private val params: HashMap<String, String>,
    private val shareInfo: BaseWebShareHelper.ShareInfo
) : MenuItem.OnMenuItemClickListener {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Returns true on the normal path, marking the tap as handled. Each tap sets a fresh callback
     * and shares the same ShareInfo again.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (thunder != null) {
            val thunderParams = arrayOf<Class<*>>(MenuItem::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(item),
                    thunderParams,
                    this,
                    thunder,
                    false,
                    11695
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(item),
                    thunderParams,
                    this,
                    thunder,
                    false,
                    11695
                ) as Boolean
            }
        }
        // Set before share is called, so the callback is in place when the share runs.
        shareHelper.setJsCallback(object : ActionRouter.JsCallback2 {
            var thunder: Thunder? = null

            override fun onResult(name: String?, json: JSONObject?) {
                if (thunder != null) {
                    val thunderParams =
                        arrayOf<Class<*>>(String::class.java, JSONObject::class.java)
                    if (ThunderUtil.canDrop(
                            arrayOf<Any?>(name, json),
                            thunderParams,
                            this,
                            thunder,
                            false,
                            11696
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(name, json),
                            thunderParams,
                            this,
                            thunder,
                            false,
                            11696
                        )
                        return
                    }
                }
                // The app event goes out first with an empty payload; then the page callback
                // receives the result name and JSON unchanged.
                Events.dispatch(context, "web_share_finish", "")
                ActionRouter.WebCallback(event.webView, event).onResult(name, json)
            }
        }, params["cbg_callback"])
        shareHelper.share(shareInfo)
        return true
    }
}
