/*
 * Shows or hides a promotional tip row that is filled from the current product's "AliPay"
 * advertise entry. bind subscribes to the "close_alipay_item_key" event through BikeHelper, so the
 * row hides whenever that event is emitted, and then initView fills the row from the advertise's
 * extraConfig. If there is no advertise or a required field is missing, the row is hidden instead.
 * The action button branches on the account's login type, and the close button hides the row and
 * records one showing for the current user. isAlipayMatched is independent of the row and only
 * inspects the product's advertise list.
 */
package com.netease.cbg.helper

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.UserSession
import com.netease.cbg.module.onsale.AlipayOpenAccountFragment
import com.netease.cbg.module.wallet.WalletPaymentsActivity
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.net.ImageLoader
import com.netease.loginapi.ac5
import com.netease.loginapi.tb0
import com.netease.loginapi.za

object AlipayTipsItemHelper {
    /**
     * The observer is registered before initView fills the row, and it is tied to lifecycleOwner.
     * Because hideView ignores the key, any value emitted on that event hides the row.
     */
    fun bind(view: View, context: Context, lifecycleOwner: LifecycleOwner) {
        BikeHelper.observe("close_alipay_item_key", lifecycleOwner) { key ->
            hideView(view, key)
        }
        initView(view, context)
    }

    private fun initView(view: View, context: Context) {
        val iv_tip_icon = view.findViewById<ImageView>(R.id.iv_tip_icon)
        val tv_top_tip_title = view.findViewById<TextView>(R.id.tv_top_tip_title)
        val tv_top_tip_subtitle = view.findViewById<TextView>(R.id.tv_top_tip_subtitle)
        val tv_top_tip_action = view.findViewById<TextView>(R.id.tv_top_tip_action)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        // This is null unless the current product exists and its account config uses the default
        // config, so any other config hides the row.
        val advertise = getAlipayAdvertise()
        if (advertise != null) {
            val title = advertise.extraConfig.getString("title")
            val subTitle = advertise.extraConfig.getString("sub_title")
            val submitBtnStatusText = advertise.extraConfig.getString("btn_status_submit_text")
            val actionText = advertise.extraConfig.getString("btn_text")
            val iconUrl = advertise.icon
            // All four values are required, and any null or empty one hides the row. For example,
            // an advertise with full text but no icon URL stays GONE; btn_status_submit_text is
            // not part of this check.
            if (title.isNullOrEmpty() || subTitle.isNullOrEmpty() || actionText.isNullOrEmpty() || iconUrl.isNullOrEmpty()) {
                view.visibility = View.GONE
                return
            }
            tv_top_tip_title.text = title
            tv_top_tip_subtitle.text = subTitle
            ImageLoader.getInstance().load(iv_tip_icon, iconUrl)
            val cbgProduct = ProductFactory.getCurrent()
            // Login type 1 shows btn_status_submit_text and every other type shows btn_text. The
            // same value 1 sends the click to the wallet payments screen in onActionClick.
            if (cbgProduct != null && 1 == cbgProduct.loginInfo().accountConfig().getLoginType()) {
                tv_top_tip_action.text = submitBtnStatusText
            } else {
                tv_top_tip_action.text = actionText
            }
            val showCloseBtn = advertise.extraConfig.getBoolean("show_close_btn")
            iv_close.visibility = if (showCloseBtn) View.VISIBLE else View.GONE
            tv_top_tip_action.setOnClickListener { v ->
                onActionClick(context, v)
            }
            // The listener captures this advertise, so the close records against the same entry
            // that filled the row.
            iv_close.setOnClickListener { v ->
                onCloseClick(view, advertise, v)
            }
            // Visibility is set explicitly so that a row hidden by an earlier bind appears again
            // once valid data is present.
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Login type 1 opens the wallet payments screen and type 2 does nothing. Any other type shows
     * the za dialog; its first callback calls ac5.w().b0 with this view and tb0.wd, then shows
     * AlipayOpenAccountFragment with the returned info, and its second callback is empty.
     */
    private fun onActionClick(context: Context, view: View) {
        val cbgProduct = ProductFactory.getCurrent()
        val loginType = cbgProduct.loginInfo().accountConfig().getLoginType()
        // Login type 2 has no action here
        if (loginType == 1) {
            WalletPaymentsActivity.start(context, true)
        } else if (loginType != 2) {
            za(
                context,
                ProductFactory.getCurrent(),
                { info ->
                    ac5.w().b0(view, tb0.wd)
                    AlipayOpenAccountFragment.show(context, info)
                },
                { }).show()
        }
    }

    /**
     * itemView is the whole tip row, while view is the clicked close icon and is not used.
     */
    private fun onCloseClick(itemView: View, advertise: Advertise, view: View) {
        itemView.visibility = View.GONE
        advertise.recordShowOneTime(UserSession.getUserId())
    }

    private fun hideView(itemView: View, key: String) {
        itemView.visibility = View.GONE
    }

    private fun getAlipayAdvertise(): Advertise? {
        val cbgProduct = ProductFactory.getCurrent()
        return if (cbgProduct != null && cbgProduct.loginInfo().accountConfig().isUseDefaultConfig()) {
            cbgProduct.advertiseManager().getAdvertise("AliPay")
        } else {
            null
        }
    }

    /**
     * Only the first entry of the advertise list is checked. A missing product, a null list or an
     * empty list all give false.
     */
    fun isAlipayMatched(): Boolean {
        val cbgProduct = ProductFactory.getCurrent() ?: return false
        val advertiseList = cbgProduct.advertiseManager().advertiseList()
        if (advertiseList != null && advertiseList.size > 0) {
            val matchKey = advertiseList[0].extraConfig.getString("match_key")
            return "AliPay" == matchKey
        }
        return false
    }
}
