/*
 * Decides which buyer-service buttons an equipment detail page shows and what each one opens. Both
 * public bind methods hand their layout's six button views to bindButtons, which sets each
 * button's visibility and click listener from the can/has predicates; each variant then derives
 * the root's empty state from what stayed visible. The V3b variant also toggles the dividers and
 * folds a lone remaining button into an icon container. Click handlers delegate to the public
 * open, start and query methods, which can also be called directly with a Context or view. Try
 * play passes through a login check, then either opens a web dialog that reads the detail JSON
 * through EquipDetailJsonAction, or, while the guide flag is unset, shows the intro page and sets
 * the flag.
 */
package com.netease.cbg.module.equipdetail

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.activities.EquipInfoActivity
import com.netease.cbg.activities.FindOtherEquipActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutEquipDetailBuyerServiceAreaV3aBinding
import com.netease.cbg.databinding.LayoutEquipDetailBuyerServiceAreaV3bBinding
import com.netease.cbg.dialog.MultiWebDialog
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.helper.CbgH5AppHelper
import com.netease.cbg.inneraction.InnerAction
import com.netease.cbg.models.Equip
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.loginapi.AppConfig
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.loginapi.AnalyticsEvent
import com.netease.loginapi.EquipStatusConfig
import com.netease.loginapi.LogUtil
import com.netease.loginapi.TrackEvents
import com.netease.loginapi.dp
import com.netease.loginapi.isVisible
import com.netease.loginapi.paramMap
import com.netease.loginapi.setEmptyState
import com.netease.xyqcbg.activities.EquipDetailActivity
import com.netease.xyqcbg.ivas.TradeHistoryHelper
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

/**
 * Holds no state of its own; everything it reads or changes lives in the passed views, the Equip,
 * the detail JSON and AppConfig.
 */
object EquipDetailBuyerServiceViewHelper {
    /**
     * Rounds every button's corners by 4 dp, binds the buttons, then marks the root empty only
     * when none of its direct children is visible.
     */
    fun bindBuyerServiceV3a(
        activity: CbgBaseActivity,
        binding: LayoutEquipDetailBuyerServiceAreaV3aBinding,
        equip: Equip,
        equipDetailJson: JSONObject
    ) {
        binding.layoutSeeSplitSell.cornerRadius = dp(4)
        binding.layoutSeeOnsale.cornerRadius = dp(4)
        binding.layoutTryPlay.cornerRadius = dp(4)
        binding.layoutQueryHistoryTrade.cornerRadius = dp(4)
        binding.layoutQuerySimilarHistoryTrade.cornerRadius = dp(4)
        binding.layoutFindKol.cornerRadius = dp(4)
        bindButtons(
            activity,
            equip,
            equipDetailJson,
            binding.layoutSeeSplitSell,
            binding.layoutSeeOnsale,
            binding.layoutTryPlay,
            binding.layoutQueryHistoryTrade,
            binding.layoutQuerySimilarHistoryTrade,
            binding.layoutFindKol
        )
        // The scan covers every direct child of root, not just the six buttons, so any other
        // visible child also keeps the area non-empty; it stops at the first visible child it
        // finds.
        val count = binding.root.childCount
        var hasVisible = false
        var i = 0
        while (i < count) {
            val child = binding.root.getChildAt(i)
            if (child.isVisible) {
                hasVisible = true
                break
            }
            i++
        }
        binding.root.setEmptyState(!hasVisible)
    }

    /**
     * Binds the same six buttons without corner rounding, shows each divider only when the buttons
     * on both sides of it are visible, and counts visible buttons for the empty state; when
     * exactly one is left, that button is hidden and layoutIconContainer takes its place.
     */
    fun bindBuyerServiceV3b(
        activity: CbgBaseActivity,
        binding: LayoutEquipDetailBuyerServiceAreaV3bBinding,
        equip: Equip,
        equipDetailJson: JSONObject
    ) {
        bindButtons(
            activity,
            equip,
            equipDetailJson,
            binding.layoutSeeSplitSell,
            binding.layoutSeeOnsale,
            binding.layoutTryPlay,
            binding.layoutQueryHistoryTrade,
            binding.layoutQuerySimilarHistoryTrade,
            binding.layoutFindKol
        )
        // Dividers follow the order split-sell or on-sale, find-kol, history, similar history, try
        // play; e.g. with only find-kol and history visible, divider3 shows while dividers 2, 4
        // and 5 stay hidden.
        binding.vBuyerServiceDivider2.isVisible =
            (binding.layoutSeeSplitSell.isVisible || binding.layoutSeeOnsale.isVisible) && binding.layoutFindKol.isVisible
        binding.vBuyerServiceDivider3.isVisible =
            binding.layoutFindKol.isVisible && binding.layoutQueryHistoryTrade.isVisible
        binding.vBuyerServiceDivider4.isVisible =
            binding.layoutQueryHistoryTrade.isVisible && binding.layoutQuerySimilarHistoryTrade.isVisible
        binding.vBuyerServiceDivider5.isVisible =
            binding.layoutQuerySimilarHistoryTrade.isVisible && binding.layoutTryPlay.isVisible
        // i ends as the number of visible buttons, from 0 to 6; only 0 sets the empty state.
        var i = 0
        if (binding.layoutSeeSplitSell.isVisible) {
            i++
        }
        if (binding.layoutSeeOnsale.isVisible) {
            i++
        }
        if (binding.layoutFindKol.isVisible) {
            i++
        }
        if (binding.layoutQueryHistoryTrade.isVisible) {
            i++
        }
        if (binding.layoutQuerySimilarHistoryTrade.isVisible) {
            i++
        }
        if (binding.layoutTryPlay.isVisible) {
            i++
        }
        binding.root.setEmptyState(i == 0)
        // With one button left, it is hidden and its label and icon move to layoutIconContainer.
        // Tapping the container runs the hidden button's action.
        if (i == 1) {
            // Captured before the when below hides it, because afterwards no button is visible and
            // firstOrNull would find nothing; the list order matches the when order, so both pick
            // the same button.
            val button = listOf<View>(
                binding.layoutSeeSplitSell, binding.layoutSeeOnsale, binding.layoutFindKol,
                binding.layoutQueryHistoryTrade, binding.layoutQuerySimilarHistoryTrade, binding.layoutTryPlay
            ).firstOrNull { it.isVisible }
            // These defaults survive only if no branch matches, and icon -1 then skips showing the
            // container.
            var text = ""
            var icon = -1
            when {
                binding.layoutSeeSplitSell.isVisible -> {
                    binding.layoutSeeSplitSell.visibility = View.GONE
                    text = "看拆售"
                    icon = R.drawable.icon_equip_detail_buyer_service_see_split_sell_equip_v3b
                }

                binding.layoutSeeOnsale.isVisible -> {
                    binding.layoutSeeOnsale.visibility = View.GONE
                    text = "看在售"
                    icon = R.drawable.icon_equip_detail_buyer_service_see_onsale_equip_v3b
                }

                binding.layoutFindKol.isVisible -> {
                    binding.layoutFindKol.visibility = View.GONE
                    text = "找估价"
                    icon = R.drawable.icon_equip_detail_buyer_service_find_kol_v3b
                }

                binding.layoutQueryHistoryTrade.isVisible -> {
                    binding.layoutQueryHistoryTrade.visibility = View.GONE
                    text = "查成交"
                    icon = R.drawable.icon_equip_detail_buyer_service_query_history_trade_v3b
                }

                binding.layoutQuerySimilarHistoryTrade.isVisible -> {
                    binding.layoutQuerySimilarHistoryTrade.visibility = View.GONE
                    text = "找相似"
                    icon = R.drawable.icon_equip_detail_buyer_service_query_similar_history_trade_v3b
                }

                binding.layoutTryPlay.isVisible -> {
                    binding.layoutTryPlay.visibility = View.GONE
                    text = "去试炼"
                    icon = R.drawable.icon_equip_detail_buyer_service_try_play_v3b
                }
            }
            // performClick on the hidden button still runs the listener that bindButtons attached
            // to it, so the container behaves exactly like the button it replaces.
            if (icon != -1) {
                binding.layoutIconContainer.visibility = View.VISIBLE
                binding.layoutIconContainer.setOnClickListener { button?.performClick() }
                ImageLoader.getInstance().display(binding.ivIcon, icon)
                binding.tvText.setText(text)
            }
        }
    }

    /**
     * Each button is shown with a click listener when its predicate holds and set to GONE
     * otherwise. Split sell and on-sale share one slot: on-sale is only checked when split sell is
     * hidden, and when split sell shows, the on-sale view's visibility is left unchanged.
     */
    private fun bindButtons(
        activity: CbgBaseActivity,
        equip: Equip,
        equipDetailJson: JSONObject,
        // 看拆售
        seeSplitSellButton: View,
        // 看在售
        seeOnsaleButton: View,
        // 去试炼
        tryPlayButton: View,
        // 历史成交查询
        queryHistoryTradeButton: View,
        // 相似历史成交查询
        querySimilarHistoryTradeButton: View,
        // 找估价
        findKolButton: View
    ) {
        // 看拆售、看在售角色为一个位置
        if (canSeeSplitSell(activity.productFactory, equip, equipDetailJson)) {
            seeSplitSellButton.visibility = View.VISIBLE
            seeSplitSellButton.setOnClickListener {
                clickSeeSplitSell(activity, equip, it)
            }
        } else {
            seeSplitSellButton.visibility = View.GONE
            if (canFindOtherEquip(activity.productFactory, equip, equipDetailJson)) {
                seeOnsaleButton.visibility = View.VISIBLE
                seeOnsaleButton.setOnClickListener {
                    clickFindOtherEquip(activity, equip, equipDetailJson, it)
                }
            } else {
                seeOnsaleButton.visibility = View.GONE
            }
        }
        // 去试炼
        if (canTryPlay(equip)) {
            tryPlayButton.visibility = View.VISIBLE
            tryPlayButton.setOnClickListener {
                clickTryPlay(activity, equipDetailJson, it)
            }
        } else {
            tryPlayButton.visibility = View.GONE
        }
        // 历史成交查询
        if (canQueryTradeHistory(activity.productFactory, equip)) {
            queryHistoryTradeButton.visibility = View.VISIBLE
            queryHistoryTradeButton.setOnClickListener {
                clickQueryTradeHistory(activity, equip, it)
            }
        } else {
            queryHistoryTradeButton.visibility = View.GONE
        }
        // 相似历史成交查询
        if (hasSimilarTradeHistory(equip)) {
            querySimilarHistoryTradeButton.visibility = View.VISIBLE
            querySimilarHistoryTradeButton.setOnClickListener {
                clickSimilarTradeHistory(activity, equip, it)
            }
        } else {
            querySimilarHistoryTradeButton.visibility = View.GONE
        }
        // 找估价
        if (canFindKol(equip)) {
            findKolButton.visibility = View.VISIBLE
            findKolButton.setOnClickListener {
                clickFindKol(activity, it)
            }
        } else {
            findKolButton.visibility = View.GONE
        }
    }

    /**
     * The click wrappers receive the tapped view; only the history, similar-history and find-kol
     * paths use it, for click tracking or the view's context.
     */
    private fun clickSeeSplitSell(activity: CbgBaseActivity, equip: Equip, view: View) {
        openSeeSplitSellPage(activity, activity.productFactory, equip)
    }

    private fun clickFindOtherEquip(
        activity: CbgBaseActivity,
        equip: Equip,
        equipDetailJson: JSONObject,
        view: View
    ) {
        openFindOtherEquipPage(activity, activity.productFactory, equip, equipDetailJson)
    }

    private fun clickTryPlay(activity: CbgBaseActivity, equipDetailJson: JSONObject, view: View) {
        startTryPlay(activity, equipDetailJson)
    }

    private fun clickQueryTradeHistory(activity: CbgBaseActivity, equip: Equip, view: View) {
        queryTradeHistory(view, activity, equip)
    }

    private fun clickSimilarTradeHistory(activity: CbgBaseActivity, equip: Equip, view: View) {
        jumpSimilarHistoryTradePage(view, activity.productFactory, equip)
    }

    private fun clickFindKol(activity: CbgBaseActivity, view: View) {
        Analytics.getInstance().trackClick(view, TrackEvents.findKolClick)
        openFindKolPage(activity, activity.productFactory)
    }

    /**
     * Reached only through startTryPlay after the login check. When the guide flag is set, it
     * opens a full-screen MultiWebDialog loading the cloud-game start page with height 0.6 and
     * scrolling disabled.
     */
    private fun showTryPlayDialog(activity: CbgBaseActivity, equipDetailJson: JSONObject) {
        val readGuideKey = AppConfig.getInstance().hasSHowTryApplyH5Guide.value()
        if (readGuideKey) {
            val multiWebDialog = MultiWebDialog()
            multiWebDialog.setStyle(
                0,
                R.style.FullScreenTipTransparentDialog
            )
            val params = JSONObject()
            // A JSONException while filling params is only logged; the dialog is still shown with
            // whatever keys were put before the failure.
            try {
                params.put(
                    "url",
                    activity.productFactory.getUrlBuilder().buildUrl("cgi/mweb/cloud-game/start-app")
                )
                params.put("height", 0.6)
                params.put("disable_scroll", true)
            } catch (e: JSONException) {
                LogUtil.printStackTrace(e)
            }

            // The provider builds a fresh list on each call, holding one action that serves this
            // equipment's detail JSON to the dialog's page.
            multiWebDialog.setInnerActionProvider {
                val actions = ArrayList<InnerAction>()
                actions.add(EquipDetailJsonAction(equipDetailJson))
                actions
            }
            multiWebDialog.params = params
            multiWebDialog.show(activity.supportFragmentManager, "multi_web")
        } else {
            BikeHelper.showWithCallback("show_try_play", activity) { tryPlayInfo ->
                onTryPlayInfoLoaded(
                    activity,
                    equipDetailJson,
                    tryPlayInfo
                )
            }
            AppConfig.getInstance().hasSHowTryApplyH5Guide.set(true)
            val h5AppPathConfig = activity.productFactory.remoteConfig.h5AppPathConfig
            h5AppPathConfig.cloudGameIntro.newBuilder()
                .queryParam("from", "equip_detail")
                .openUrl(activity)
        }
    }

    private fun onTryPlayInfoLoaded(
        activity: CbgBaseActivity,
        equipDetailJson: JSONObject,
        tryPlayInfo: JSONObject
    ) {
        startTryPlay(activity, equipDetailJson)
    }

    /**
     * The click event is tracked before the login check; the dialog logic runs only when
     * runWhenLoggedIn invokes the runnable.
     */
    fun startTryPlay(activity: CbgBaseActivity, equipDetailJson: JSONObject) {
        Analytics.getInstance().trackEvent(TrackEvents.buyerServiceEvent.clone().withLabel("去试炼"))
        activity.runWhenLoggedIn(Runnable { showTryPlayDialog(activity, equipDetailJson) })
    }

    /**
     * While tradeHistoryGuide.shouldShow() is true, it marks the guide shown before opening the
     * explanation page, so the next tap takes the query branch. Otherwise it takes viewLoc from
     * whichever detail activity hosts this, asks TradeHistoryHelper for the equipment's available
     * services, and tracks the click.
     */
    fun queryTradeHistory(view: View, activity: CbgBaseActivity, equip: Equip) {
        if (AppConfig.getInstance().tradeHistoryGuide.shouldShow()) {
            AppConfig.getInstance().tradeHistoryGuide.markShown()
            val url: String =
                activity.productFactory.globalConfig.webBaseUrl.value() + "?inner_action=showTradeHistoryAlert&cbg_fullscreen=2&from_app=1"
            val intent = Intent(activity, CustomWebActivity::class.java)
            intent.putExtra("key_param_url", url)
            intent.putExtra("key_param_title", "历史成交查询说明页")
            activity.startActivityForResult(intent, 6)
        } else {
            // Stays empty when the host is neither EquipDetailActivity nor EquipInfoActivity.
            var viewLoc = ""
            if (activity is EquipDetailActivity) {
                val detailActivity = activity as EquipDetailActivity
                viewLoc = detailActivity.viewLocHolder.viewLoc
            } else if (activity is EquipInfoActivity) {
                val equipInfoActivity = activity as EquipInfoActivity
                viewLoc = equipInfoActivity.viewLocHolder.viewLoc
            }
            val tradeHistoryHelper =
                TradeHistoryHelper(activity.productFactory, activity)
            tradeHistoryHelper.getEquipAvailService(
                equip,
                equip.serverid,
                equip.kindid,
                equip.status,
                "equip_detail",
                viewLoc
            )
            val event: AnalyticsEvent =
                TrackEvents.tradeHistoryClick.clone().withLabel("成交查询")
            // fid is attached to the event only when present, so events without it carry no fid
            // key.
            if (equip.fid != null) {
                event.putParam("fid", equip.fid)
            }
            Analytics.getInstance().trackClick(view, event)
        }
    }

    fun openFindKolPage(context: Context, productFactory: ProductFactory) {
        productFactory.remoteConfig.h5AppPathConfig.kolMain.newBuilder().openUrl(context)
    }

    /**
     * Tracks the click, then opens FindOtherEquipActivity with the seller nickname, product and
     * equipment. The nickname comes from owner_nickname for the seller role and from
     * selling_nickname otherwise; optString yields a non-null string even when the key is missing.
     */
    fun openFindOtherEquipPage(
        context: Context,
        productFactory: ProductFactory,
        equip: Equip,
        equipDetailJson: JSONObject
    ) {
        Analytics.getInstance().trackEvent(TrackEvents.findOtherEquipClick)
        val intent = Intent(context, FindOtherEquipActivity::class.java)
        val nickName = if (productFactory.isSellerRole()) {
            equipDetailJson.optString("owner_nickname")
        } else {
            equipDetailJson.optString("selling_nickname")
        }
        intent.putExtra("key_seller_nick_name", nickName)
        intent.putExtra("product", productFactory.product)
        // The cast compiles against Equip's declared type; if Equip does not implement Parcelable,
        // it throws ClassCastException at runtime.
        intent.putExtra("key_equip", equip as Parcelable)
        context.startActivity(intent)
    }

    fun openSeeSplitSellPage(context: Context, productFactory: ProductFactory, equip: Equip) {
        Analytics.getInstance().trackEvent(TrackEvents.seeSplitSellClick)
        CbgH5AppHelper.openEquipDetail(context, productFactory, equip)
    }

    /**
     * Builds the overall similar-sold search query from the equipment's server id and
     * game_ordersn, then opens the remote-config historyQueryPl page from the view's context;
     * tracking runs after the page is opened.
     */
    fun jumpSimilarHistoryTradePage(view: View, productFactory: ProductFactory, equip: Equip) {
        var params = paramMap {
            put("search_type", "overall_sim_search")
            put("view_loc", "reco_sim_sold")
            put("serverid", equip.serverid.toString())
            put("game_ordersn", equip.game_ordersn)
            put("from_app", "1")
        }
        productFactory.remoteConfig.h5AppPathConfig.historyQueryPl.newBuilder()
            .queryParams(params)
            .openUrl(view.context)
        Analytics.getInstance().trackClick(view, TrackEvents.buyerServiceEvent.clone().withLabel("相似成交"))
    }

    fun canTryPlay(equip: Equip): Boolean {
        return equip.supportGameTryPlay()
    }

    /**
     * For buyers, history is hidden when similar history exists, so the similar-history button
     * takes its place; e.g. with both flags true, a seller sees both buttons and a buyer sees only
     * similar history.
     */
    fun canQueryTradeHistory(productFactory: ProductFactory, equip: Equip): Boolean {
        if (productFactory.isSellerRole()) {
            return equip.has_trade_history
        } else {
            return equip.has_trade_history && !equip.has_sim_trade_history
        }
    }

    fun canFindKol(equip: Equip): Boolean {
        return equip.is_support_kol
    }

    /**
     * Both roles require if_seller_have_more_equips and not is_my_equip. The seller role also
     * needs non-empty seller_roleid and owner_nickname in the JSON; the buyer role instead checks
     * pass_fair_show, storage_type and the remote featureSwitch.
     */
    fun canFindOtherEquip(
        productFactory: ProductFactory,
        equip: Equip,
        equipDetailJson: JSONObject
    ): Boolean {
        if (productFactory.isSellerRole()) {
            val sellerRoleId = equipDetailJson.optString("seller_roleid")
            val ownerNickname = equipDetailJson.optString("owner_nickname")
            return !(TextUtils.isEmpty(sellerRoleId) || TextUtils.isEmpty(ownerNickname)) &&
                    !equip.is_my_equip &&
                    equip.if_seller_have_more_equips
        } else {
            return (equip.pass_fair_show != 0
                    && equip.storage_type != 3
                    && equip.if_seller_have_more_equips
                    && productFactory.remoteConfig.featureSwitch.isEnabled()
                    && !equip.is_my_equip)
        }
    }

    /**
     * The on-sale test differs by role: for the seller role, a status in roleStatuses counts only
     * for role-type equipment, while for the buyer role it counts for any equipment, as does
     * status 1. E.g. a buyer with is_split_sale true and status 1 gets false.
     */
    fun canSeeSplitSell(
        productFactory: ProductFactory,
        equip: Equip,
        equipDetailJson: JSONObject
    ): Boolean {
        if (productFactory.isSellerRole()) {
            val sellerRoleId = equipDetailJson.optString("seller_roleid")
            val ownerNickname = equipDetailJson.optString("owner_nickname")
            val isRoleOnSale = equip.isRoleType && EquipStatusConfig.roleStatuses.contains(
                equip.status
            )
            return !(TextUtils.isEmpty(sellerRoleId) || TextUtils.isEmpty(ownerNickname)) &&
                    equip.is_split_sale && !isRoleOnSale && equip.storage_type != 3
        } else {
            val isRoleOnSale =
                EquipStatusConfig.roleStatuses.contains(equip.status) || 1 == equip.status
            return equip.is_split_sale && !isRoleOnSale
        }
    }

    fun hasSimilarTradeHistory(equip: Equip): Boolean {
        return equip.has_sim_trade_history
    }
}
