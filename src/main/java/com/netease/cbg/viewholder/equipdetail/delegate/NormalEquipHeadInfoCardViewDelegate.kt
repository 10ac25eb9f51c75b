/*
 * Fills the head card of an equipment detail page from two sources: a parsed equip model and its
 * raw JSON object. The card covers server and name lines, icon, short descriptions, price and
 * allowance, trade-history entrances, one review or analysis block, collection counters, highlight
 * chips and status buttons. Every view, binding and helper holder is resolved once, at
 * construction, from the inflated card layout. onBindEquipData then sets the header fields itself
 * and calls each private bind step in turn. Each step sets both content and visibility, so binding
 * new data overwrites what an earlier bind left. Click handlers live in the companion and take the
 * delegate, so they read the current equip when the click happens.
 */
package com.netease.cbg.viewholder.equipdetail.delegate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ActivityEquipDetailTopBinding
import com.netease.cbg.databinding.LayoutBuyerFeeInfoBinding
import com.netease.cbg.databinding.LayoutDhxyTeamTagBinding
import com.netease.cbg.helper.PriceExplanationViewHolder
import com.netease.cbg.viewholder.EquipDetailHelper
import com.netease.cbg.viewholder.EquipViewHolder
import com.netease.cbg.viewholder.equipdetail.KolReviewViewHolder
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbgbase.utils.ResourceUtil
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.xyqcbg.widget.PriceTextView
import com.netease.xyqcbg.activities.EquipDetailActivity
import com.netease.xyqcbg.activities.FindSimilarActivity
import com.netease.xyqcbg.ivas.TradeHistoryHelper
import com.netease.xyqcbg.statis.action.ScanAction
import df.TipsDialog
import com.netease.cbg.viewholder.DescTextFormatter
import ia.SplitInfoHelper
import k9.AppEnv
import ka.paramMap
import la.dpToPx
import la.setVisible
import com.netease.cbg.viewholder.equipdetail.AiAnalyseHelper
import n5.TeamTagHelper
import na.TextDrawableHelper
import com.netease.cbg.viewholder.AllowanceTagHelper
import com.netease.cbg.tracker.TrackerManager
import o5.PkTipsHelper
import o5.QuickSellHelper
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import com.netease.cbgbase.net.ImageLoader
import qa.TextBlock
import ye.EquipRouter

/**
 * All view lookups below run while the object is being built, so the passed view must be the
 * inflated card layout that holds every referenced id; the companion's create() inflates exactly
 * that layout.
 */
class NormalEquipHeadInfoCardViewDelegate constructor(view: View, productFactory: ProductFactory) :
    BaseCardViewDelegate(view, productFactory) {

    /**
     * Resolved once here and reused on every bind, so the bind methods never search the hierarchy
     * again except for the allowance container.
     */
    private val tvServerInfo: TextView = findViewById(R.id.txt_server_info)
    private val tvEquipName: TextView = findViewById(R.id.txt_equip_name)
    private val tvSubTitle: TextView = findViewById(R.id.txt_sub_title)
    private val tvCollectInfo: TextView = findViewById(R.id.txt_collect_info)
    private val ivIcon: ImageView = findViewById(R.id.imageview_icon)
    private val ivRightTopIcon: ImageView = findViewById(R.id.iv_right_top_icon)
    private val tvDesc: TextView = findViewById(R.id.txt_desc)
    private val tvExtraDesc: TextView = findViewById(R.id.txt_extra_desc)
    private val priceView: PriceTextView = findViewById(R.id.price_view)
    private val layoutSimilarPrice: View = findViewById(R.id.layout_similar_price)
    private val tvSimilarPrice: TextView = findViewById(R.id.tv_similar_price)
    private val highlightContainer: ViewGroup = findViewById(R.id.highlight_container)
    private val btnQuickSell: TextView = findViewById(R.id.btn_quick_sell)
    private val btnPkContainer: View = findViewById(R.id.btn_pk_container)
    private val tvStatusButton: TextView = findViewById(R.id.tv_status_button)
    private val tvStatusButtonTimeLock: TextView = findViewById(R.id.tv_status_button_time_lock)

    /**
     * Used only by the trade-history click handler, after the one-time intro page has already been
     * shown.
     */
    private val tradeHistoryHelper = TradeHistoryHelper(productFactory, mContext)
    /**
     * mContext is cast to CbgBaseActivity here, so building the delegate with any other context
     * throws ClassCastException at construction.
     */
    private val priceExplanationHolder: PriceExplanationViewHolder =
        PriceExplanationViewHolder(productFactory, mContext as CbgBaseActivity, view, priceView)
    /**
     * The 10dp padding on every side is applied once at construction, not on each bind.
     */
    private val kolReviewHolder: KolReviewViewHolder =
        KolReviewViewHolder(findViewById(R.id.layout_kol_info), productFactory).also {
            it.mView.setPadding(
                dpToPx(10), dpToPx(10),
                dpToPx(10), dpToPx(10)
            )
        }
    private val buyerFeeInfoBinding: LayoutBuyerFeeInfoBinding =
        LayoutBuyerFeeInfoBinding.bind(findViewById(R.id.layout_fee_info))
    /**
     * Unlike the other bindings, this one is looked up through view.findViewById on
     * head_info_root; its fields are what the trade-history, review and belong-role steps write
     * to.
     */
    private val equipDetailTopBinding: ActivityEquipDetailTopBinding =
        ActivityEquipDetailTopBinding.bind(view.findViewById(R.id.head_info_root))
    private val teamTagBinding: LayoutDhxyTeamTagBinding =
        LayoutDhxyTeamTagBinding.bind(findViewById(R.id.container_team_entrance))
    /**
     * One listener is shared across binds; it records the help click and then builds the dialog
     * text from global config, read at click time rather than at bind time.
     */
    private val helpClickListener: View.OnClickListener = View.OnClickListener { view ->
        run {
            TrackerManager.getInstance().trackClick(view, TrackEvent.STATUS_HELP_CLICK)
            TipsDialog(mContext)
                .setMessage(productFactory.globalConfig().statusHelpTips.value())
                .show()
        }
    }

    /**
     * Shows the time-lock tip button when the equip allows it. Separately, shows the status button
     * only when pass_fair_show is 0 and item_sn is empty. optInt returns 0 for a missing key, so
     * an absent pass_fair_show also counts as 0.
     */
    private fun bindStatusButton() {
        val equip = equip
        val isMyEquip = equipData.optBoolean("is_my_equip")
        val passFairShow = equipData.optInt("pass_fair_show")
        if (equip.isCanShowTimeLockTips) {
            tvStatusButtonTimeLock.visibility = View.VISIBLE
            // Delegates to the companion's showTimeLockTips, passing this card.
            tvStatusButtonTimeLock.setOnClickListener { view -> showTimeLockTips(this, view) }
        } else {
            tvStatusButtonTimeLock.visibility = View.GONE
        }
        if (passFairShow == 0 && TextUtils.isEmpty(equip.item_sn)) {
            tvStatusButton.visibility = View.VISIBLE
            tvStatusButton.text = ""
            tvStatusButton.setBackgroundResource(R.drawable.btn_bg_stroke_blue)
            tvStatusButton.setTextColor(ResourceUtil.getColor(R.color.color_blue_18))
            // The help listener is attached only for someone else's equip; for the user's own
            // equip it is set to null, which removes any listener left by an earlier bind.
            tvStatusButton.setOnClickListener(if (!isMyEquip) helpClickListener else null)
        } else {
            tvStatusButton.visibility = View.GONE
            // The hidden button also loses its listener, so a later bind starts clean.
            tvStatusButton.setOnClickListener(null)
        }
    }

    /**
     * When belong_role_info is present, a fresh EquipViewHolder for the product type renders it
     * inside the belongs-to-role row; tapping the row opens that role's detail.
     */
    private fun bindBelongRoleInfo() {
        val equip = equip
        if (equip.belong_role_info == null) {
            equipDetailTopBinding.belongsToRole.visibility = View.GONE
        } else {
            equipDetailTopBinding.belongsToRole.visibility = View.VISIBLE
            val equipViewHolder = EquipViewHolder.createForType(
                equipDetailTopBinding.belongsToRoleEquipInfo,
                productFactory.productType()
            )
            equipViewHolder.bindData(equip.belong_role_info)
            // The background is made transparent before the row's own view is added to the
            // container.
            equipViewHolder.backgroundView.setBackgroundResource(R.color.transparent)
            equipDetailTopBinding.belongsToRole.setOnClickListener { view -> onBelongRoleClick(this, view) }
            // Clearing the container first keeps repeated binds from stacking several role rows.
            equipDetailTopBinding.belongsToRoleEquipInfo.removeAllViews()
            equipDetailTopBinding.belongsToRoleEquipInfo.addView(equipViewHolder.mView)
        }
    }

    /**
     * Hidden whenever item_sn is non-empty. Otherwise it shows sale days if need_sale_days is set;
     * for the user's own equip it shows three counters; for anyone else it shows the collect
     * count.
     */
    private fun bindCollectInfo() {
        val bNeedSaleDays = equipData.optBoolean("need_sale_days")
        if (!TextUtils.isEmpty(equip.item_sn)) {
            tvCollectInfo.visibility = View.GONE
        } else {
            tvCollectInfo.visibility = View.VISIBLE
            if (bNeedSaleDays) {
                tvCollectInfo.text = "${equip.sale_days}"
            } else {
                if (equipData.optBoolean("is_my_equip")) {
                    val sb = StringBuilder()
                    // Each counter is left out once it passes its cap: views above 9999, bargains
                    // above 999, collects above 999. For example, views 12000, bargains 5 and
                    // collects 3 produce "5 3".
                    sb.append(if (equipData.optInt("views", 0) > 9999) "" else equipData.optInt("views", 0).toString() + " ")
                    sb.append(if (equipData.optInt("total_bargain_times", 0) > 999) "" else equipData.optInt("total_bargain_times", 0).toString() + " ")
                    sb.append(if (equipData.optInt("collect_num", 0) > 999) "" else equipData.optInt("collect_num", 0).toString())
                    tvCollectInfo.text = sb
                } else {
                    tvCollectInfo.text = String.format("", equipData.optInt("collect_num", 0))
                }
            }
        }
    }

    /**
     * Rebuilds the highlight row from scratch on every bind. "highlight" is an array of [text,
     * colour] pairs, and at most three pairs are shown.
     */
    private fun bindHighlight() {
        highlightContainer.removeAllViews()
        val highlightArray = equipData.optJSONArray("highlight")
        if (highlightArray == null || highlightArray.length() == 0) {
            highlightContainer.visibility = View.GONE
        } else {
            // Adds a leading label first, with top padding padding_M, ahead of the items.
            run {
                val textView = TextView(mContext)
                textView.text = ""
                textView.setTextColor(ResourceUtil.getColor(R.color.textGrayColor))
                textView.setPadding(0, ResourceUtil.getDimensionPixelSize(R.dimen.padding_M), 0, 0)
                highlightContainer.addView(textView)
            }
            // With five entries, max is 3, so the container gets the label, three items and two
            // dividers: six children in all.
            val max = Math.min(3, highlightArray.length())
            for (i in 0 until max) {
                // A divider goes only between items, never before the first.
                if (i > 0) {
                    val divider = TextView(mContext)
                    divider.text = ""
                    divider.setPadding(ResourceUtil.getDimensionPixelSize(R.dimen.padding_M), 0, 0, 0)
                    highlightContainer.addView(divider)
                }
                // getJSONArray and getString throw JSONException if an entry is not an array with
                // strings at indexes 0 and 1. Color.parseColor throws IllegalArgumentException on
                // an unparseable colour. Neither is caught in this method.
                val item = highlightArray.getJSONArray(i)
                val textView = TextView(mContext)
                textView.setTextColor(Color.parseColor(item.getString(1)))
                textView.text = item.getString(0)
                highlightContainer.addView(textView)
            }
            highlightContainer.visibility = View.VISIBLE
        }
    }

    /**
     * PkTipsHelper does all the PK work, given the container and its tips TextView.
     */
    private fun bindPkContainer() {
        val tvTips = btnPkContainer.findViewById<TextView>(R.id.btn_pk_tips)
        PkTipsHelper.bindPkTips(productFactory, equip, equipData, btnPkContainer, tvTips)
    }

    /**
     * Picks one block by priority: a valid AI analysis first, then a KOL review, then the platform
     * description, and otherwise none.
     */
    private fun bindAiAnalyse() {
        val equip = equip
        val hasPlatformDesc = !TextUtils.isEmpty(equip.platform_desc)
        // The safe call with == true treats a null ai_analyse the same as an invalid one.
        if (equip.ai_analyse?.isValid == true) {
            AiAnalyseHelper.bind(
                equipDetailTopBinding.aiAnalyse,
                equip,
                1
            )
            kolReviewHolder.setVisibility(View.GONE)
            equipDetailTopBinding.platformDesc.visibility = View.GONE
        } else if (SplitInfoHelper.hasKolReview(equip)) {
            kolReviewHolder.bindKolReview(equip)
            equipDetailTopBinding.platformDesc.visibility = View.GONE
        } else if (hasPlatformDesc) {
            // The platform description passes through DescTextFormatter before it is shown.
            equipDetailTopBinding.equipPlatformDesc.text = DescTextFormatter.format(
                mContext,
                equip.platform_desc
            )
            equipDetailTopBinding.platformDesc.visibility = View.VISIBLE
            kolReviewHolder.setVisibility(View.GONE)
        } else {
            kolReviewHolder.setVisibility(View.GONE)
            equipDetailTopBinding.platformDesc.visibility = View.GONE
        }
    }

    /**
     * optLong falls back to 0, so a missing price still reaches setPriceFen as 0. After the price,
     * this binds the price explanation, allowance tags and buyer fee info, then the similar-price
     * row.
     */
    private fun bindPriceAndSimilar() {
        priceView.setPriceFen(equipData.optLong("price", 0))
        priceExplanationHolder.bindPriceExplanation(equip, equipData, true)
        val allowanceLayout: ViewGroup = findViewById(R.id.container_allowance)
        AllowanceTagHelper.bindAllowance(
            allowanceLayout,
            equip,
            productFactory
        )
        EquipDetailHelper.bindBuyerFeeInfo(equipData, equip, buyerFeeInfoBinding)
        val similarPriceDesc = equip.getSimilarPriceDesc()
        // The similar-price row appears only when getSimilarPriceDesc returns non-empty text, with
        // a 12dp by 12dp arrow on its right.
        if (!TextUtils.isEmpty(similarPriceDesc)) {
            layoutSimilarPrice.visibility = View.VISIBLE
            tvSimilarPrice.apply {
                TextDrawableHelper.setDrawableRight(
                    this, R.drawable.ic_right_arrow_red, null,
                    DensityUtil.dip2px(mContext, 12f), DensityUtil.dip2px(mContext, 12f)
                )
                text = similarPriceDesc
                // Inside apply, this is the TextView, so the handler needs the labelled this of
                // the delegate.
                setOnClickListener { view ->
                    onSimilarPriceClick(this@NormalEquipHeadInfoCardViewDelegate, view)
                }
            }
        } else {
            layoutSimilarPrice.visibility = View.GONE
        }
    }

    private fun bindQuickSell() {
        // Visibility follows cut_price_guide_flag, which defaults to false when missing. The
        // listener is attached either way.
        btnQuickSell.visibility = if (equipData.optBoolean("cut_price_guide_flag")) View.VISIBLE else View.GONE
        btnQuickSell.setOnClickListener { view -> onQuickSellClick(this, view) }
    }

    /**
     * Calls bindStatusButton and does nothing else.
     */
    private fun bindStatus() {
        bindStatusButton()
    }

    /**
     * Picks an entrance layout from two flags. Trade history alone gives a single entrance with
     * config titles. Similar history alone gives a single entrance with a fixed title. Both flags
     * give the multiple entrance. Neither flag hides both entrances.
     */
    private fun bindTradeHistoryEntries() {
        // AppEnv's tradeHistoryIntroOnce controls this handler. While it still reports shouldShow,
        // the click marks it shown and opens the intro web page instead of querying. Every later
        // click runs the trade-history query and records the click.
        fun onTradeHistoryClick(view: View) {
            if (AppEnv.getInstance().tradeHistoryIntroOnce.shouldShow()) {
                AppEnv.getInstance().tradeHistoryIntroOnce.markShown()
                val url =
                    productFactory.globalConfig().tradeHistoryIntroUrl.value() + "?inner_action=showTradeHistoryAlert&cbg_fullscreen=2&from_app=1"
                val intent = Intent(mView.context, CustomWebActivity::class.java)
                intent.putExtra("key_param_url", url)
                intent.putExtra("key_param_title", "历史成交查询说明页")
                // startActivityForResult is used, with request code 6, only when the view's
                // context is an Activity; any other context falls back to startActivity.
                if (mView.context is Activity) {
                    (mView.context as Activity).startActivityForResult(intent, 6)
                } else {
                    mView.context.startActivity(intent)
                }
            } else {
                // The tab name stays empty unless the card sits inside an EquipDetailActivity,
                // which supplies its current tab.
                var equipTabName = ""
                if (mView.context is EquipDetailActivity) {
                    val activity = mView.context as EquipDetailActivity
                    equipTabName = activity.equipTabHelper.currentTabName()
                }
                tradeHistoryHelper.getEquipAvailService(
                    equip,
                    equip.serverid,
                    equip.kindid, equip.status,
                    "equip_detail",
                    equipTabName
                )
                val action = TrackEvent.TRADE_HISTORY_CLICK.clone().setLabel("")
                equip.fid?.let {
                    action.addParam("", it)
                }
                TrackerManager.getInstance().trackClick(view, action)
            }
        }

        // Builds query parameters from the equip's serverid and game_ordersn and opens the
        // configured similar-trade-history entrance with them, then records the click.
        fun onSimilarTradeHistoryClick(view: View) {
            val queryMap = paramMap {
                add("search_type", "overall_sim_search")
                add("", "reco_sim_sold")
                add("serverid", equip.serverid.toString())
                add("game_ordersn", equip.game_ordersn)
                add("from_app", "1")
            }
            productFactory.productConfig().similarTradeHistory.entrance().builder().params(queryMap).open(mView.context)
            TrackerManager.getInstance().trackClick(view, TrackEvent.SIMILAR_TRADE_HISTORY_CLICK)
        }

        val listener = View.OnClickListener { onTradeHistoryClick(it) }
        val similarListener = View.OnClickListener { onSimilarTradeHistoryClick(it) }

        // whether the matching advertise carries new tips to show on the entrance
        val couponType: Boolean = productFactory.advertiseConfig()?.let { second ->
            second.advertises()?.find { it.title == "" }?.let {
                // Gives null when no advertise matches, and the elvis operator turns that into
                // false, as it does for a null config or list. The flag then decides whether each
                // entrance's coupon label is visible.
                !it.extraConfig.optString("new_tips").isNullOrEmpty()
            }
        } ?: false

        if (equip.has_trade_history && !equip.has_sim_trade_history) {
            equipDetailTopBinding.singleEntrance.visibility = View.VISIBLE
            equipDetailTopBinding.tvVideoTaskCouponSingle.setVisible(couponType)
            equipDetailTopBinding.queryHistoryMainTitle.text =
                productFactory.productConfig().tradeHistoryTitle.value()
            equipDetailTopBinding.queryHistorySubTitle.text =
                productFactory.productConfig().tradeHistorySubTitle.value()
            equipDetailTopBinding.queryHistoryDesc.text =
                productFactory.productConfig().tradeHistoryDesc.value()
            equipDetailTopBinding.queryHistorySubTitle.setOnClickListener(listener)
        } else {
            equipDetailTopBinding.singleEntrance.visibility = View.GONE
            // Reached only when the first condition failed. This branch puts the similar-history
            // listener on the same subtitle view the single trade-history case uses.
            if (equip.has_sim_trade_history && !equip.has_trade_history) {
                equipDetailTopBinding.singleEntrance.visibility = View.VISIBLE
                equipDetailTopBinding.tvVideoTaskCouponSingle.setVisible(couponType)
                equipDetailTopBinding.queryHistoryMainTitle.text = "相似物品成交查询"
                equipDetailTopBinding.queryHistoryDesc.text =
                    TextBlock.getString(R.string.similar_trade_history_entrance_desc)
                equipDetailTopBinding.queryHistorySubTitle.setOnClickListener(similarListener)
            } else {
                equipDetailTopBinding.singleEntrance.visibility = View.GONE
                // Reached only when neither flag combination above matched. This branch binds the
                // separate queryHistory and querySimilarHistory views of the multiple entrance.
                if (equip.has_trade_history && equip.has_sim_trade_history) {
                    equipDetailTopBinding.multipleEntrance.visibility = View.VISIBLE
                    equipDetailTopBinding.tvVideoTaskCouponLabelMultiple.setVisible(couponType)
                    equipDetailTopBinding.multipleMainTitle.text =
                        productFactory.productConfig().tradeHistoryTitle.value()
                    equipDetailTopBinding.queryHistory.setOnClickListener(listener)
                    equipDetailTopBinding.querySimilarHistory.setOnClickListener(
                        similarListener
                    )
                } else {
                    equipDetailTopBinding.multipleEntrance.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Lets the owner change the collect line's visibility. bindCollectInfo sets it again on the
     * next bind, so calling this earlier has no lasting effect.
     */
    fun setCollectInfoVisibility(visibility: Int) {
        tvCollectInfo.visibility = visibility
    }

    /**
     * Sets the header fields directly, then runs the bind steps. Each step reads equip and
     * equipData independently, so the call order only decides which step runs first.
     */
    override fun onBindEquipData(equipData: JSONObject) {
        val equip = equip
        tvServerInfo.text = String.format("", equip.area_name, equip.server_name)
        tvEquipName.text = equip.equip_name
        tvSubTitle.text = equip.subtitle
        ImageLoader.getInstance().load(ivIcon, equip.icon)
        // Only time-locked equips get the lock icon in the top-right corner; otherwise the icon
        // view is hidden.
        if (equip.is_time_lock) {
            ivRightTopIcon.setImageResource(R.drawable.icon_time_lock)
            ivRightTopIcon.visibility = View.VISIBLE
        } else {
            ivRightTopIcon.visibility = View.GONE
        }
        // Each short description line is hidden when its text is empty, rather than left showing a
        // blank line.
        if (!TextUtils.isEmpty(equip.desc_sumup_short)) {
            tvDesc.visibility = View.VISIBLE
            tvDesc.text = equip.desc_sumup_short
        } else {
            tvDesc.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(equip.extra_desc_sumup_short)) {
            tvExtraDesc.visibility = View.VISIBLE
            tvExtraDesc.text = equip.extra_desc_sumup_short
        } else {
            tvExtraDesc.visibility = View.GONE
        }
        // TeamTagHelper fills the team entrance container from the equip.
        TeamTagHelper.bindTeamTag(
            mContext,
            productFactory, teamTagBinding.root,
            equip
        )
        bindBelongRoleInfo()
        bindTradeHistoryEntries()
        bindAiAnalyse()
        bindCollectInfo()
        bindPriceAndSimilar()
        bindHighlight()
        bindQuickSell()
        bindPkContainer()
        bindStatus()
    }

    companion object {
        /**
         * Inflates the card without attaching it to parent; the caller is responsible for adding
         * the view.
         */
        fun create(
            parent: ViewGroup,
            productFactory: ProductFactory,
        ): NormalEquipHeadInfoCardViewDelegate {
            return NormalEquipHeadInfoCardViewDelegate(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_card_normal_equip_detail_info,
                    parent,
                    false
                ),
                productFactory
            )
        }

        /**
         * Records the click, then opens the detail page of the equip's belong_role_info, tagged
         * with the belong-role scan action.
         */
        private fun onBelongRoleClick(delegate: NormalEquipHeadInfoCardViewDelegate, view: View) {
            TrackerManager.getInstance().trackViewClick(view, TrackEvent.BELONG_ROLE_CLICK)
            EquipRouter.openEquipDetail(
                view.context,
                delegate.equip.belong_role_info, ScanAction.BELONG_ROLE_ENTRANCE
            )
        }

        /**
         * Opens the similar-equip search for the card's current equip, tagged with the
         * similar-price scan action.
         */
        private fun onSimilarPriceClick(delegate: NormalEquipHeadInfoCardViewDelegate, view: View) {
            FindSimilarActivity.startNormal(
                delegate.mContext,
                delegate.equip, -1, null, null, ScanAction.SIMILAR_PRICE_ENTRANCE, true
            )
        }

        /**
         * Shows a new QuickSellHelper dialog for the current data, then records the click along
         * with the equip's game_ordersn.
         */
        private fun onQuickSellClick(delegate: NormalEquipHeadInfoCardViewDelegate, view: View) {
            QuickSellHelper(delegate.mContext, delegate.productFactory)
                .show(delegate.equipData, delegate.equip)
            val equip = delegate.equip
            TrackerManager.getInstance().trackClickWithOrderSn(view, TrackEvent.QUICK_SELL_CLICK, equip.game_ordersn)
        }

        /**
         * storage_type 4 selects the first message and any other value the second. Both insert
         * time_lock_days as the day count in the toast.
         */
        private fun showTimeLockTips(delegate: NormalEquipHeadInfoCardViewDelegate, view: View) {
            if (delegate.equip.storage_type == 4) {
                ToastUtil2.show(
                    delegate.mContext, String.format(
                        "该角色存在转服时间锁，购买后将带有%s天转服时间锁",
                        delegate.equip.time_lock_days.toString()
                    )
                )
            } else {
                ToastUtil2.show(
                    delegate.mContext, String.format(
                        "该物品存在转服时间锁，购买后将带有%s天转服时间锁",
                        delegate.equip.time_lock_days.toString()
                    )
                )
            }
        }
    }
}
