/*
 * Shows a rotating strip of trade tips at the top of a host ViewGroup, built from the current
 * product's user notice list. refresh filters the notices into tipList, inflates one row per tip
 * into a ViewFlipper, adds the strip to rootView once, and auto-flips only when there is more than
 * one row. Each notice type sets its own text, icon tint and click action; clicks send tracking
 * events and open native screens or H5 pages. The attached and priceTipsDismissed flags are shared
 * by all methods: detachView clears attached so a later refresh adds the strip again, and a
 * change-price click hides that tip from later refreshes.
 */
package com.netease.cbg.dialog

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import com.netease.cbg.R
import com.netease.cbg.activities.FavorContainerActivity
import com.netease.cbg.activities.MyEquipActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.group.H5AppPathConfigGroup
import com.netease.cbg.databinding.ItemMyTradeTipsViewBinding
import com.netease.cbg.databinding.LayoutMyTradeTipsViewBinding
import com.netease.cbg.util.ActivityHelper
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.loginapi.BargainHelper
import com.netease.cbg.skin.ColorHelper
import com.netease.loginapi.H5Navigator
import com.netease.loginapi.HtmlUtil
import com.netease.loginapi.TraceBuilder
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.xyqcbg.model.UserNoticeInfo

/**
 * shopData may be null; every click handler that needs it returns early in that case, after any
 * tracking call it makes first.
 */
class MyTradeAreaTipHolder(
    val context: Context,
    val rootView: ViewGroup,
    val shopData: ProductFactory?,
) {

    /**
     * True while binding.root is a child of rootView; refresh checks it so the strip is added only
     * once, and pause or detach do nothing when it is false.
     */
    private var attached = false
    /**
     * Set by a tap on the change-price action; no method here clears it, so refresh drops
     * change-price tips for the rest of this holder's life.
     */
    private var priceTipsDismissed = false
    /**
     * Inflated without a parent; refresh supplies layout params when it adds the root to rootView.
     */
    private val binding by lazy { LayoutMyTradeTipsViewBinding.inflate(LayoutInflater.from(rootView.context)) }
    /**
     * Reused across calls and cleared only when the notice list is non-null, so a null list leaves
     * the previous entries in place.
     */
    private val tipList = ArrayList<UserNoticeInfo>()

    private var optimizeClicked = false

    /**
     * Rebuilds tipList like refresh but without the dismissed check, so a change-price tip the
     * user already tapped still counts here.
     */
    fun hasTipData(): Boolean {
        val root = ProductFactory.current() ?: return false
        val userNoticeInfo = root.userData().noticeInfoList()
        if (userNoticeInfo != null) {
            tipList.clear()
            val list = ArrayList<UserNoticeInfo>()
            userNoticeInfo.forEach {
                // Change-price tips are only kept when the server flags them as available
                if (TextUtils.equals(it.type, "change_price_tips")) {
                    if (it.info.has_change_price_tips) {
                        list.add(it)
                    }
                } else {
                    list.add(it)
                }
            }
            tipList.addAll(list)
        }
        return !tipList.isEmpty()
    }

    /**
     * Rows slide in and out, and with flipping on each row stays 5 * 1000 = 5000 ms.
     */
    private fun setupFlipper(flipper: ViewFlipper) {
        flipper.setInAnimation(flipper.context, R.anim.scroll_in)
        flipper.setOutAnimation(flipper.context, R.anim.scroll_out)
        flipper.flipInterval = 5 * 1000
    }

    fun pauseFlipping() {
        if (!attached) {
            return
        }
        stopFlipping()
    }

    fun detachView() {
        if (!attached) {
            return
        }
        rootView.removeView(binding.root)
        attached = false
    }

    fun refresh() {
        // With no current product the strip is stopped and removed rather than left showing stale
        // rows.
        val root = ProductFactory.current() ?: run {
            pauseFlipping()
            detachView()
            return
        }
        val userNoticeInfo = root.userData().noticeInfoList()
        if (userNoticeInfo != null) {
            tipList.clear()
            val list = ArrayList<UserNoticeInfo>()
            userNoticeInfo.forEach {
                if (TextUtils.equals(it.type, "change_price_tips")) {
                    if (it.info.has_change_price_tips && !priceTipsDismissed) {
                        list.add(it)
                    }
                } else {
                    list.add(it)
                }
            }
            tipList.addAll(list)
        }
        // An empty list hides the host but leaves the strip attached with its old rows.
        if (tipList.isEmpty()) {
            rootView.visibility = View.GONE
            return
        }
        rootView.visibility = View.VISIBLE

        // Clearing first keeps rows from piling up across refreshes.
        binding.flipper.removeAllViews()
        tipList.forEach {
            val tipView: View = createItemView(it)
            binding.flipper.addView(tipView)
        }

        if (!attached) {
            val flipper = binding.flipper
            setupFlipper(flipper)

            // Index 0 puts the strip above the host's other children; -1 and -2 are MATCH_PARENT
            // width and WRAP_CONTENT height.
            rootView.addView(binding.root, 0, ViewGroup.LayoutParams(-1, -2))
            attached = true
        }
        // One row stays still; for example three rows rotate, each shown 5 s.
        if (binding.flipper.childCount > 1) {
            startFlipping()
        } else {
            stopFlipping()
        }
    }

    private fun createItemView(it: UserNoticeInfo): View {
        val itemBinding: ItemMyTradeTipsViewBinding = ItemMyTradeTipsViewBinding.inflate(LayoutInflater.from(rootView.context))

        // Mutating first keeps the tint from reaching other views that share this drawable's
        // state.
        itemBinding.ivIcon.drawable?.mutate()
        ActivityHelper.setImageTint(
            itemBinding.ivIcon,
            ColorHelper.getColor(com.netease.cbg.R.color.colorPrimaryNew1)
        )
        // Branches set visibility on rootView or on binding.root; an unknown type hides the whole
        // strip, yet its blank row is still added to the flipper.
        when (it.type) {
            "change_price_tips" -> {
                if (priceTipsDismissed) {
                    rootView.visibility = View.GONE
                } else if (it.info.has_change_price_tips) {
                    binding.root.visibility = View.VISIBLE
                    itemBinding.tvContent.text = "合理调价可更快售出"
                    itemBinding.tvAction.text = "去调价"

                    // The tap sets the flag before navigating, so once openEquipList detaches the
                    // strip, the next refresh leaves this tip out.
                    itemBinding.tvAction.setOnClickListener {
                        priceTipsDismissed = true
                        Analytics.getInstance().track(TrackEvent.CLICK_CHANGE_PRICE_TIP)
                        openEquipList(0)
                    }

                    // The tip code sent with each report differs by branch; the unsalable and
                    // cross-server branches send no report.
                    reportTips(itemBinding.tvContent.text.toString(), "quick_sale_entry_1")
                }
            }
            "agent_box" -> {
                rootView.visibility = View.VISIBLE
                // For example, pending_agent_equip_num 3 gives "您有3件物品待寄售".
                itemBinding.tvContent.text = "您有${it.info.pending_agent_equip_num}件物品待寄售"
                itemBinding.tvAction.text = "立即寄售"
                itemBinding.root.setOnClickListener {
                    Analytics.getInstance().track(TrackEvent.CLICK_AGENT_BOX_TIP)
                    // Tracking fires even when shopData is null; only the navigation is skipped.
                    shopData ?: return@setOnClickListener
                    H5AppPathConfigGroup.H5Path.Builder.open(
                        shopData.config().h5Paths.agentSale().value(),
                        context
                    )
                }
                reportTips(itemBinding.tvContent.text.toString(), "game_register")
            }
            "recall_by_exposure" -> {
                // The count is highlighted as HTML and the combined string is parsed by fromHtml,
                // so the number renders styled inside the sentence.
                val exposureCountHtml = HtmlUtil.highlight("+${it.info.exposure_amount}次")
                itemBinding.tvContent.text = HtmlUtil.fromHtml("有${exposureCountHtml}曝光卡待领取")
                itemBinding.tvAction.text = "上架领取"
                itemBinding.root.setOnClickListener { onRecallClick() }
                binding.root.visibility = View.VISIBLE
                reportTips(itemBinding.tvContent.text.toString(), "10")
            }
            "unsalable_equip" -> {
                rootView.visibility = View.VISIBLE
                ActivityHelper.setImageTint(itemBinding.ivIcon, ColorHelper.getColor(R.color.textColor2))
                val html = HtmlUtil.highlight(it.info.unsalable_equip_wait_optimize_count.toString() + "项")
                itemBinding.tvContent.text = HtmlUtil.fromHtml("有" + html + "商品信息待优化，优化后更快售出")
                itemBinding.tvAction.visibility = View.GONE
                // The row itself is the click target because the action text is hidden for this
                // type.
                itemBinding.root.setOnClickListener { v -> onUnsalableClick(v, it) }
            }
            "bargain_has_rule_based_cross_pdg_act" -> {
                binding.root.visibility = View.VISIBLE
                ActivityHelper.setImageTint(itemBinding.ivIcon, ColorHelper.getColor(R.color.textColor2))
                // These cross-server rows override the row's default text size and colour, since
                // the same item layout is reused.
                itemBinding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f)
                itemBinding.tvContent.setTextColor(ColorHelper.getColor(R.color.textColor))
                itemBinding.tvContent.text = "还价中有专属限时跨服折扣"
                itemBinding.root.setOnClickListener { v -> onCrossPdgClick(v) }
            }
            "collect_has_rule_based_cross_pdg_act" -> {
                binding.root.visibility = View.VISIBLE
                ActivityHelper.setImageTint(itemBinding.ivIcon, ColorHelper.getColor(R.color.textColor2))
                itemBinding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f)
                itemBinding.tvContent.setTextColor(ColorHelper.getColor(R.color.textColor))
                itemBinding.tvContent.text = "收藏中有专属限时跨服折扣"
                itemBinding.root.setOnClickListener { v -> onCollectClick(v) }
            }
            else -> {
                binding.root.visibility = View.GONE
            }
        }

        return itemBinding.root
    }

    private fun onCrossPdgClick(v: View) {

        shopData ?: return
        BargainHelper.openBargain(context, shopData)
    }

    private fun onCollectClick(v: View) {

        shopData ?: return
        val intent = Intent(context, FavorContainerActivity::class.java)
        intent.putExtra("key_is_collect_data_load", true)
        // Opens the favourites screen on tab 1, and as a single page when the favourite-tab switch
        // is off.
        intent.putExtra("tab_index_select", 1)
        intent.putExtra(
            "is_single_page",
            !shopData.switchConfig().favorTabSwitch.isOn()
        )
        context.startActivity(intent)
    }

    private fun onRecallClick() {
        Analytics.getInstance().track(TrackEvent.CLICK_RECALL_EXPOSURE_TIP)
        openEquipList(1)
    }

    private fun onUnsalableClick(v: View, it: UserNoticeInfo) {
        Analytics.getInstance().track(TrackEvent.CLICK_UNSALABLE_TIP)
        optimizeClicked = true
        // With no URL the tap only records tracking and sets optimizeClicked.
        if (it.info.unsalable_equip_optimize_page_url != null) {
            H5Navigator.openUrl(
                context,
                it.info.unsalable_equip_optimize_page_url
            )
        }
    }

    /**
     * Used by the change-price and recall tips, which open tab 0 and tab 1; the strip is removed
     * after the screen starts.
     */
    private fun openEquipList(tabId: Int) {
        MyEquipActivity.start(context, tabId)
        detachView()
    }

    /**
     * Skips when there is nothing to rotate or flipping is already running, so repeated refreshes
     * do not restart the cycle.
     */
    private fun startFlipping() {
        if (binding.flipper.childCount <= 1 || binding.flipper.isFlipping) {
            return
        }
        binding.flipper.startFlipping()
    }

    private fun stopFlipping() {
        if (binding.flipper.isFlipping) {
            binding.flipper.stopFlipping()
        }
    }

    /**
     * Each shown tip sends a "suggest_tips" event carrying its code and the displayed text.
     */
    private fun reportTips(tipsContent: String, tipsCode: String) {
        val otherInfo: HashMap<String, String> = HashMap()
        otherInfo["tips_code"] = tipsCode
        otherInfo["tips_content"] = tipsContent
        Analytics.getInstance().track(TraceBuilder.build("suggest_tips", true, otherInfo))
    }
}
