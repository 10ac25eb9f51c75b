/*
 * Opens the redirect URL returned by the server, and on success copies the page strategy's last
 * auto-withdraw time into the game data and hides the view's flag; otherwise it shows a toast.
 */
package com.netease.cbg.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.cbg.util.WebViewUtil as UrlOpener
import org.json.JSONObject

class EpayRedirectCallback internal constructor(
    private val context: Context,
    private val adapter: WalletServerAdapter,
    private val view: View
) :
    ApiRequest2(context) {
    override fun onSuccess(result: JSONObject) {
        if (thunderPatch != null) {
            val classes = arrayOf<Class<*>?>(JSONObject::class.java)
            // When a patch is set and canDrop accepts the call (id 523), dropVoid handles it and
            // the normal handling below is skipped.
            if (ThunderUtil.canDrop(arrayOf<Any?>(result), classes, this, thunderPatch, false, 523)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(result), classes, this, thunderPatch, false, 523)
                return
            }
        }
        ThunderUtil.canTrace(523)
        if (!TextUtils.isEmpty(result.optString("url"))) {
            UrlOpener.openUrl(context, result.optString("url"))
            // Runs only after a non-empty URL was opened, so a failed jump leaves this value
            // unchanged.
            adapter.productFactory.gameData.lastAutoWithdrawTime.setValue(adapter.productFactory.pageStrategy.lastAutoWithdrawTime)
            // The !! throws if the given view has no tv_flag child.
            view.findViewById<View>(R.id.tv_flag)!!.visibility = View.GONE
        } else {
            ToastUtil2.show(context, "跳转失败")
        }
    }

    companion object {
        @JvmField
        var thunderPatch: Thunder? = null
    }
}
