/*
 * Fills a "guess you like" section, shown after an order or payment, from up to three independent
 * sources. The constructor finds the child views and hides the root, and loadGuessYouLikeData then
 * starts a recommended-item request, binds any banners and starts a power-upgrade guide request.
 * Each source makes the root visible only when it has something to show, and nothing here hides
 * the root again, so the responses may arrive in any order. Set isPaySuccessResultPage before
 * loading, because it selects the scan action and tracking values.
 */
package com.netease.cbg.helper

import android.app.Activity
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.DefaultAdvertiseLauncher
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.GameContext as ProductFactory
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.network.CbgHttpRequest
import com.netease.cbg.util.ExposureUtil
import com.netease.cbg.util.WebViewUtil
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.util.CollectionUtils
import com.netease.xyqcbg.common.EquipNavHelper
import com.netease.xyqcbg.common.LoginManager
import com.netease.xyqcbg.common.MarketTopicManager
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ResponseHandler
import com.netease.xyqcbg.pay.PayItem
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.xyqcbg.user.OnLoginSuccessListener
import com.netease.xyqcbg.viewholders.EquipViewHolder
import org.json.JSONObject

class GuessYouLikeEquipHelper(
    var view: View,
    var productFactory: ProductFactory
) {
    /**
     * Every view field is looked up once in init with a non-null assertion, so the layout passed
     * in must contain all six ids or construction throws.
     */
    private val mContext: Context
    private val mLayoutEquipContainer: LinearLayout
    private val mTvRecommendTitle: TextView
    private val mRoleConfigLayout: View
    private val mPetBannerLayout: View
    private val mIvPetBanner: ImageView
    private val mLayoutPowerUpgradeGuide: View
    /**
     * Read when each request completes or each click happens, not when loading starts, so changing
     * it later affects tracking that has not fired yet.
     */
    var isPaySuccessResultPage = false

    init {
        mContext = view.context
        mLayoutEquipContainer = view.findViewById<LinearLayout>(R.id.layout_equip_item_container)!!
        mTvRecommendTitle = view.findViewById<TextView>(R.id.tv_recommend_title)!!
        mRoleConfigLayout = view.findViewById<View>(R.id.layout_role_interface_config)!!
        mPetBannerLayout = view.findViewById<View>(R.id.layout_pet_banner)!!
        mIvPetBanner = view.findViewById<ImageView>(R.id.iv_pet_beast_banner)!!
        mLayoutPowerUpgradeGuide = view.findViewById<View>(R.id.layout_power_upgrade_guide)!!
        view.visibility = View.GONE
        // Each character of the title gets its own colour through HTML font tags.
        mTvRecommendTitle.text = Html.fromHtml("<font color='#F79B58'>猜</font><font color='#F77F97'>你</font>" +
                "<font color='#F764AA'>喜</font><font color='#F64F8D'>欢</font>")
    }

    /**
     * Item and banner loading return early without a pay item or order id list, but the guide
     * request is always sent, even for a null pay item.
     */
    fun loadGuessYouLikeData(payItem: PayItem?) {
        getRecommendItemData(payItem)
        getRecommendBannerData(payItem)
        getPowerUpgradeGuide()
    }

    private fun getRecommendBannerData(payItem: PayItem?) {
        if (payItem == null || TextUtils.isEmpty(payItem.orderIdToEpayList)) {
            return
        }
        // The cast requires the view's context to be an Activity. The root becomes visible only if
        // the topic manager later reports its icon as shown; the listener is set on the shared
        // singleton after the load call.
        if (payItem.storageTypes.contains(4)) {
            MarketTopicManager.getInstance()
                .loadTopicForOrder(productFactory, mContext as Activity, mRoleConfigLayout, payItem)
            MarketTopicManager.getInstance().setListener(object : MarketTopicManager.OnPopupStateListener {
                override fun onTopicIconShown(isShow: Boolean) {
                    if (isShow) {
                        view.visibility = View.VISIBLE
                    }
                }
            })
        }
        // A missing ad config entry hides only the pet banner row, and the root keeps whatever
        // visibility it already had.
        if (payItem.storageTypes.contains(2)) {
            val advertise: Advertise? = productFactory.commonAdConfig.guessULikePetBanner
            if (advertise != null) {
                view.visibility = View.VISIBLE
                mPetBannerLayout.visibility = View.VISIBLE
                ImageLoader2.getInstance().loadRounded(mIvPetBanner, advertise.icon)
                mIvPetBanner.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        DefaultAdvertiseLauncher.getInstance()
                            .launch(mContext, advertise)
                        // The click event is chosen at click time from isPaySuccessResultPage.
                        PageTracker.getInstance().trackViewEvent(v,
                            if (isPaySuccessResultPage) ClickEvent.skillBookEntryGuess else ClickEvent.orderSkillBookGuess
                        )
                    }
                })
                // An exposure event is tracked once as soon as the banner is bound, tagged by page
                // through the "from" parameter.
                PageTracker.getInstance().trackEvent(PageTracker.createAdvertiseEvent(advertise).copy()
                    .putParam("from",
                        if (isPaySuccessResultPage) "reco_pay_succ_skillbook" else "reco_order_detail_skillbook"))
            } else {
                mPetBannerLayout.visibility = View.GONE
            }
        }
    }

    private fun getRecommendItemData(payItem: PayItem?) {
        if (payItem == null || TextUtils.isEmpty(payItem.orderIdToEpayList)) {
            return
        }
        val param: MutableMap<String, String> = HashMap()
        param["orderid_to_epay_list"] = payItem.orderIdToEpayList
        val request = CbgHttpRequest(productFactory.baseConfig.buildUrl("recommend.py?act=recommd_by_order"),
            param,
            object : ResponseHandler(mContext) {
                override fun onSuccess(result: JSONObject) {
                    // An empty or unparsable list leaves the section untouched, and onError does
                    // nothing, so a failed request just shows no items.
                    val equips = EquipNavHelper.parseEquipList(result)
                    if (!CollectionUtils.isEmpty(equips)) {
                        view.visibility = View.VISIBLE
                        addRecommendItemViews(mLayoutEquipContainer,
                            equips,
                            if (isPaySuccessResultPage) ScanAction.GUESS_LIKE_PAY_SUCCESS else ScanAction.GUESS_LIKE_ORDER_DETAIL
                        )
                    }
                }

                override fun onError(errorInfo: ErrorInfo2) {}
            })
        request.send()
    }

    private fun getPowerUpgradeGuide() {
        val param: MutableMap<String, String> = HashMap()
        // Always sent as a pay-page query, and the handler is built with its loading indicator
        // turned off.
        param["is_pay_page"] = "1"
        productFactory.apiClient.request("app-api/query.py?act=query_aggregated_topic_info",
            param,
            PowerUpgradeGuideHandler(mContext, false))
    }

    /**
     * Rebuilds the container from scratch on each call, so calling it twice replaces the items
     * rather than adding to them.
     */
    fun addRecommendItemViews(container: ViewGroup, equips: List<Equip>, action: ScanAction?) {
        container.removeAllViews()
        val size = equips.size
        for (i in 0 until size) {
            val equip: Equip = equips[i]
            val b: View = LayoutInflater.from(container.context).inflate(R.layout.list_item_equip_new, container, false)
            val viewHolder: EquipViewHolder = EquipViewHolder.createEquipViewHolder(b)
            viewHolder.setEquip(equip, false)
            // The equip is stored under the layout id key, while the scan action goes in the plain
            // tag. The two tags do not overwrite each other, and the click handler reads both
            // back.
            b.setTag(R.layout.list_item_equip_new, equip)
            b.tag = action
            b.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val equip: Equip = v.getTag(R.layout.list_item_equip_new) as Equip
                    val action: ScanAction = b.getTag() as ScanAction
                    EquipNavHelper.openEquipDetail(mContext, equip, action)
                }
            })
            // The position i and the action's viewLoc (null when action is null) go into the
            // exposure record, and the wrapper is added in place of the raw row.
            container.addView(ExposureUtil.wrapExposureView(b,
                ExposureUtil.createEquipExposureAction(equip, i, action?.viewLoc)))
            // Passing the container as root attaches the divider directly, after every item
            // including the last, so 3 equips give 6 children.
            LayoutInflater.from(container.context).inflate(R.layout.divider_line_content,
                container)
        }
        // Exposure is checked once after all rows are added, not once per row.
        ExposureUtil.delayCheckExposure(container)
    }

    /**
     * An inner class, so it can change the outer view and the guide layout.
     */
    private inner class PowerUpgradeGuideHandler internal constructor(context: Context?, showLoading: Boolean) :
        ResponseHandler(context, showLoading) {
        override fun onSuccess(result: JSONObject?) {
            // Both the is_grey flag and a trans_topic_info object are required; if either is
            // missing, only the guide row is hidden.
            if (result != null && result.optBoolean("is_grey", false)
                && result.optJSONObject("trans_topic_info") != null
            ) {
                view.visibility = View.VISIBLE
                mLayoutPowerUpgradeGuide.visibility = View.VISIBLE
                mLayoutPowerUpgradeGuide.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // mContext resolves to this handler's own context
                        LoginManager.loginWithListener(mContext, object : OnLoginSuccessListener() {
                            override fun onLoginSuccess() {
                                PageTracker.getInstance().trackViewEvent(v, ClickEvent.recoTopicTransfer.copy()
                                    .setText("支付成功页"))
                                // The trans_topic_info object is read again when the user taps
                                // after logging in, not cached when the response arrives.
                                WebViewUtil.openUrl(mContext, result.optJSONObject("trans_topic_info").optString("action_url"))
                            }
                        })
                    }
                })
            } else {
                mLayoutPowerUpgradeGuide.visibility = View.GONE
            }
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
