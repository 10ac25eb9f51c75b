/*
 * Sends the user to the sale-process help page for a product, after first making sure a product is
 * selected and the role check has passed. If no product is set, perform opens the game picker and
 * listens for the switch-game event. When a switch reports code 1000 for the newest request,
 * perform runs again. When the role check fails, login runs and its success callback opens the
 * sale page directly. Otherwise a product-specific publish action, when configured, is routed
 * instead of the page.
 */
package com.netease.cbg.inneraction

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.netease.cbg.activities.NewMainActivity
import com.netease.cbg.common.ActionRouter
import com.netease.cbg.common.CbgIntent
import com.netease.cbg.common.AccountManager as LoginInformation
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.GameListConfig2
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.util.CbgUtil as CbgAppUtil
import com.netease.cbg.util.WebViewUtil
import com.netease.cbgbase.util.StringUtil
import com.netease.xyqcbg.common.LoginManager
import com.netease.xyqcbg.model.ActionEvent
import com.netease.xyqcbg.user.OnLoginSuccessListener

class PublishEquipAction : InnerAction("publish_equips", 20) {

    override fun perform(context: Context, event: ActionEvent) {
        if (event.checkProductNull(false)) {
            NewMainActivity.selectGame(context as Activity, true, true, 1000)
            // Each call takes a fresh id. Only the observer holding the newest id reacts, so
            // observers left over from earlier taps do nothing.
            val requestId = ++publishRequestId
            // 切换游戏
            BikeHelper.INSTANCE.observe(CbgIntent.ACTION_SWITCH_GAME_SUCCESS,
                    context as FragmentActivity, object : Observer<Int?> {
                override fun onChanged(t: Int?) {
                    onResult(t)
                }

                fun onResult(integer: Int?) {
                    // 1000 is the same code passed to selectGame above. Bumping the counter before
                    // recursing retires this id, so a second emission to this observer is ignored.
                    if (integer == 1000 && requestId == publishRequestId) {
                        publishRequestId++
                        perform(context, event)
                    }
                }
            })
            return
        }

        // The login path ends at the sale page and skips the product's configured publish action
        // below.
        if (!LoginInformation.getInstance().isFakeRoleCurrent) {
            LoginManager.loginWithCallback(context, object : OnLoginSuccessListener() {
                override fun onLoginSuccess() {
                    showSaleProcess(context, event.productFactory)
                }
            })
            return
        }

        // An empty value means the product defines no publish action of its own, so the shared
        // sale page is used.
        val innerAction = event.productFactory.baseConfig.publishInnerAction.value()
        if (innerAction.isNotEmpty()) {
            ActionRouter.getInstance().handleEvent(context, ActionEvent(innerAction))
            return
        }
        showSaleProcess(context, event.productFactory)
    }

    companion object {

        private var publishRequestId = 0

        /**
         * The page title is the game display name plus a fixed suffix. The bundle sets
         * key_param_show_switch_game to true.
         */
        private fun showSaleProcess(context: Context, productFactory: ProductFactory) {
            val url = getSaleProcessUrl(productFactory)
            WebViewUtil.openUrl(context, url,
                    "${productFactory.gameDisplayName}发布说明",
                    Bundle().apply { putBoolean("key_param_show_switch_game", true) })
        }

        /**
         * The static-HTML check uses the current product name, while the independence check uses
         * the argument. Example: with current product "xyq", static HTML enabled and a
         * non-independent product, the result is the static URL for "xyq/www/about-sell.html" with
         * not_remind=0 appended. Otherwise it is "www/about-sell.html" resolved with no product.
         */
        fun getSaleProcessUrl(productFactory: ProductFactory): String {
            return if (GameListConfig2.getInstance().isHtmlStaticEnabled(ProductFactory.getCurrentProductName())
                    && !productFactory.isIndependentProduct) {
                val url = CbgAppUtil.getHtmlStaticFileUrl(
                        String.format("%s/www/about-sell.html", ProductFactory.getCurrentProductName()),
                        ProductFactory.getCurrent())
                StringUtil.appendUrlParams(url, "not_remind=0")
            } else {
                val filePath = "www/about-sell.html"
                CbgAppUtil.getHtmlStaticFileUrl(filePath, null)
            }
        }
    }
}
