/*
 * Fills the equipment-detail status card from one equip model and its raw JSON: list price, coupon
 * and instalment flags, view, bargain and collect counts, buyer fees, selling status, quick-sell
 * button, similar-trade entry, an alternative price panel and a KOL review block. The constructor
 * looks up the child views once and keeps them in fields. onBindEquipData then runs the bind steps
 * in a fixed order, and each step reads equip and equipData to set visibility, text and click
 * listeners. Order matters: bindPrice styles the main price first, and bindPromotion, which runs
 * near the end, may shrink and recolour it. The companion object Factory inflates the card and
 * also builds the coupon sheet and promotion tags.
 */
package com.netease.cbg.viewholder.equipdetail.delegate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemEquipPromotionTagBinding
import com.netease.cbg.databinding.LayoutBuyerFeeInfoBinding
import com.netease.cbg.dialog.PriceExplanationDialog
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.models.Equip
import com.netease.cbg.models.PriceExplanation
import com.netease.cbg.module.equipdetail.EquipDetailOtherInfoViewHolder
import com.netease.cbg.viewholder.FeeInfoBinder
import com.netease.cbg.viewholder.equipdetail.KolReviewViewHolder
import com.netease.cbg.widget.RoundLinearLayout
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.common.InstalmentTipDialog
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.MoneyUtil
import com.netease.cbgbase.widget.FlowLayout
import com.netease.xyqcbg.widget.PriceTextView
import com.netease.xyqcbg.fragments.BottomFragmentDialog
import com.netease.xyqcbg.fragments.coupon.AvailableCouponFragment
import com.netease.xyqcbg.model.Coupon
import com.netease.cbg.viewholder.AllowanceTagHelper
import core.SellStatusHelper
import com.netease.cbg.tracker.TrackerManager
import dialogs.SellerIncomeDialog
import extensions.dip
import extensions.setShown
import com.netease.cbgbase.net.ImageLoader
import org.json.JSONArray
import org.json.JSONObject
import params.paramMap
import route.EquipRouter
import sell.CutPriceGuideHelper
import sell.PkHelper
import split.SplitSaleRouter
import textviews.setEndDrawable
import textviews.setEndDrawableWithSize
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.action.TrackEvent
import typeface.applyBoldTypeface
import viewutils.invisibility

/**
 * 状态信息卡片代理类，包含价格、收藏、售卖状态、手续费等信息
 */
class EquipStatusInfoCardViewDelegate(view: View, productFactory: ProductFactory) :
    BaseCardViewDelegate(view, productFactory) {

    /**
     * Main listing price. bindPrice fills it in fen, bindSaleButtons hides it for status 0 or 1,
     * and applyPriceStyle restyles it whenever the action price panel ends up visible.
     */
    private val priceView: PriceTextView = findViewById(R.id.price_view)
    private val couponFlag: TextView = findViewById(R.id.tv_coupon_flag)
    private val instalmentFlag: TextView = findViewById(R.id.tv_instalment_flag)
    private val llPkContainer: View = findViewById(R.id.ll_pk_container)
    private val txtCollectInfo: TextView = findViewById(R.id.txt_collect_info)
    private val tvSellingInfoData: TextView = findViewById(R.id.tv_selling_info_data)
    private val tvSellOther: TextView = findViewById(R.id.tv_sell_other)
    private val ivSellOther: ImageView = findViewById(R.id.iv_sell_other)
    private val viewDivider: View = findViewById(R.id.view_divider)
    private val tvAppointId: TextView = findViewById(R.id.tv_appoint_id)
    private val llSellingOther: View = findViewById(R.id.ll_selling_other)
    private val llSellingStatus: View = findViewById(R.id.ll_selling_status)
    private val tvStayWallet: TextView = findViewById(R.id.tv_stay_wallet)
    private val btnQuickSell: TextView = findViewById(R.id.btn_quick_sell)
    private val llRound: RoundLinearLayout = findViewById(R.id.ll_round)
    /**
     * Binding over the included fee layout. onBindEquipData clears the description padding before
     * handing this binding to FeeInfoBinder.
     */
    private val feeInfoBinding = LayoutBuyerFeeInfoBinding.bind(findViewById(R.id.layout_fee_info))

    private val tvFairPoundage: TextView = findViewById(R.id.tv_fair_poundage)
    private val tvFairPoundagePriceTime: TextView = findViewById(R.id.tv_fair_poundage_price_time)
    private val tvCapitalLockRemainTime: TextView = findViewById(R.id.tv_capital_lock_remain_time)
    private val ivSellQuestion: ImageView = findViewById(R.id.iv_sell_question)
    private val layoutCapitalLockRemainTime: View =
        findViewById(R.id.layout_capital_lock_remain_time)
    private val llActionItemContainer: View = findViewById(R.id.ll_action_item_container)
    private val ivPriceActionBg: ImageView = findViewById(R.id.iv_price_action_bg)
    private val tvActionPrice: PriceTextView = findViewById(R.id.tv_action_price)
    private val tvActionPriceLabel: TextView = findViewById(R.id.tv_action_price_label)
    /**
     * Container of the alternative price panel. bindPromotion sets its visibility, and its final
     * visibility decides whether the main price is restyled.
     */
    private val rlActionContainer: View = findViewById(R.id.rl_action_container)
    private val containerAllowance: ViewGroup = findViewById(R.id.container_allowance)
    private val layoutPromotionTag: FlowLayout = findViewById(R.id.layout_promotion_tag)
    private val singleEntrance = findViewById<ConstraintLayout>(R.id.cl_single_entrance)
    /**
     * Built once with a 10dp top padding on its root view, then bound with the current equip at
     * the end of each onBindEquipData.
     */
    private val kolHolder = KolReviewViewHolder(
        findViewById<View>(R.id.layout_kol_info),
        productFactory
    ).apply {
        mView.setPadding(0, dip(10), 0, 0)
    }

    /**
     * Shows the alternative price only when the price explanation offers more than one choice and
     * one of them matches chose_type; otherwise the panel is hidden and the method returns early.
     * Example: a choice_list holding only the origin item (size 1) hides the panel, and the main
     * price keeps its normal style.
     */
    private fun bindPromotion(equip: Equip) {
        // Cleared first so that repeated binds do not stack tags.
        layoutPromotionTag.removeAllViews()
        // takeIf gives null for a list of one or fewer items, and the `?: let` branch also runs
        // when the explanation or its list is null.
        equip.price_explanation?.choice_list?.takeIf {
            it.size > 1
        } ?: let {
            rlActionContainer.isVisible = false
            return
        }
        val activeType = equip.price_explanation.chose_type
        // No choice whose type equals chose_type means there is no price to show, so the panel is
        // hidden.
        val priceItem = findPriceItem(equip, activeType) ?: let {
            rlActionContainer.isVisible = false
            return
        }
        val choosePriceItem = equip.choosePriceItem
        // The allowance advertise list is force-unwrapped, so a null list throws here. The match
        // needs both the allowance type and the activity serial to agree with the chosen price
        // item; the serial must stand alone in the config string (PriceItem.checkMatchConfig).
        val advertise = productFactory.advertiseHolder().allowanceAdvertises()!!.find {
            choosePriceItem?.checkMatchConfig(it.extraConfig) == true
        }
        // The matched advertise supplies the panel background icon and is also passed to
        // createPromotionTag to colour the bargain tag.
        advertise?.let {
            ImageLoader.getInstance().load(ivPriceActionBg, it.icon)
        }
        // Promotion equips make the panel visible and get their allowance tags bound into
        // containerAllowance.
        if (equip.isPromotionEquip) {
            rlActionContainer.isVisible = true
            AllowanceTagHelper.bindAllowance(containerAllowance, equip, productFactory)
        }
        // Bargain tags are for buyers only. bargain_status 1 gives the accepted-counteroffer tag,
        // 3 gives the exclusive-price tag, and any other value gives no tag.
        if (!equipData.optBoolean("is_my_equip")) {
            val priceTag = if (equipData.optInt("bargain_status") == 1) {
                "卖家接受您的还价"
            } else if (equipData.optInt("bargain_status") == 3) {
                "卖家给您的独享价"
            } else {
                null
            }
            if (!priceTag.isNullOrEmpty()) {
                rlActionContainer.isVisible = true
                // The tag takes the advertise colours when one matched; otherwise it keeps the
                // default style from createPromotionTag.
                layoutPromotionTag.addView(Factory.createPromotionTag(layoutPromotionTag, advertise).let {
                    it.text.text = priceTag
                    it.root
                })
            }
        }
        // The chosen item's price is passed as fen, the same unit the main price uses.
        tvActionPrice.setPriceFen(priceItem.price)
        tvActionPrice.textPriceInt?.applyBoldTypeface()
        tvActionPrice.textPriceDecimal?.applyBoldTypeface()
        tvActionPrice.textLabel?.applyBoldTypeface()
        // 是否存在既非原价也非活动价的价格项
        val hasNonActivityPrice =
            equip.price_explanation?.choice_list?.find { it.type != "origin" && !it.is_activity } != null
        // Example: a promotion equip whose choices are only the origin and activity items gets the
        // promotion label with no arrow. If any other non-activity choice exists, it gets the
        // clickable estimate label, which opens the price breakdown.
        if (equip.isPromotionEquip && !hasNonActivityPrice) {
            tvActionPriceLabel.text = AllowanceTagHelper.getPromotionLabel(productFactory, equip)
            // Clears an end arrow that an earlier bind through the else branch may have set.
            tvActionPriceLabel.setCompoundDrawables(null, null, null, null)
        } else {
            tvActionPriceLabel.text = "预估到手"
            tvActionPriceLabel.setEndDrawable(
                R.drawable.ic_arrow_right,
                ColorHelper.getColor(R.color.colorPrimaryNew1)
            )
            tvActionPriceLabel.setOnClickListener {
                val context = mContext
                // The dialog needs a fragment manager, so it opens only when the context is a
                // CbgBaseActivity. The click is tracked in either case.
                if (context is CbgBaseActivity) {
                    PriceExplanationDialog.show(context.supportFragmentManager, equip.price_explanation)
                }
                TrackerManager.getInstance().trackClick(it, TrackEvent.ACTION_PRICE_LABEL)
            }
        }

        // 展示活动价时，调整原价样式
        if (rlActionContainer.isVisible) {
            applyPriceStyle()
        }
    }

    /**
     * Returns the first choice whose type equals the given type. It returns null when the
     * explanation, its list or a match is missing.
     */
    private fun findPriceItem(equip: Equip, type: String): PriceExplanation.PriceItem? {
        equip.price_explanation?.choice_list?.forEach {
            if (type == it.type) {
                return it
            }
        }
        return null
    }


    /**
     * Owner-only income block, called from bindPrice. Without suc_seller_income_fen, every income
     * view is hidden. Example: an income of 12345 fen gives the income label followed by
     * MoneyUtil's format of 12345. An income of 0 or less leaves the text empty unless the alipay
     * note is appended.
     */
    private fun bindSellerIncome() {
        if (!equipData.has("suc_seller_income_fen")) {
            tvFairPoundagePriceTime.isVisible = false
            layoutCapitalLockRemainTime.isVisible = false
            tvFairPoundage.isVisible = false
            ivSellQuestion.isVisible = false
            return
        }
        tvFairPoundage.isVisible = true
        tvFairPoundagePriceTime.isVisible = true
        // The poundage breakdown line is shown only when the list key exists.
        if (equipData.has("suc_seller_poundage_list")) {
            tvFairPoundage.text = formatPoundage(equipData.optJSONArray("suc_seller_poundage_list"))
        } else {
            tvFairPoundage.isVisible = false
        }

        var text = if (equipData.optInt("suc_seller_income_fen") > 0) {
            "实得货款：¥" + MoneyUtil.formatFen(equipData.optInt("suc_seller_income_fen"))
        } else ""
        if (equipData.optBoolean("is_alipay_trade")) {
            text += "（不含买家额外支付的其余信息费）"
        }
        tvFairPoundagePriceTime.text = text
        // The lock-period row and its help-dialog listener are set up only for a non-empty
        // remain-time string.
        if (!TextUtils.isEmpty(equipData.optString("capital_lock_remain_time"))) {
            layoutCapitalLockRemainTime.isVisible = true
            tvCapitalLockRemainTime.text =
                String.format("考察期：%s", equipData.optString("capital_lock_remain_time"))
            ivSellQuestion.setOnClickListener {
                val sellerIncomeDialog = SellerIncomeDialog(mContext)
                // The dialog text comes from the product config, not from equipData.
                sellerIncomeDialog.setContent(productFactory.config().capitalLockTip()).show()
            }
        }
    }

    /**
     * Joins each entry as "name : ¥amount " with the amount formatted from fen. Example: [{name:
     * A, value: 150}] gives "A : ¥" plus formatFen(150), then a trailing space. A null array gives
     * an empty string, and getJSONObject throws if an entry is not an object.
     */
    private fun formatPoundage(array: JSONArray?): String =
        kotlin.run {
            if (array == null) return@run ""
            val sb = StringBuilder()
            (0 until array.length()).forEach {
                val obj = array.getJSONObject(it)
                val tip = String.format(
                    "%s : ¥%s",
                    obj.optString("name"),
                    MoneyUtil.formatFen(obj.optInt("value"))
                )
                sb.append(tip + " ")
            }
            sb.toString()
        }

    /**
     * Demotes the main price next to the action price: the colour changes to textColor4, and the
     * digits become 14dp and the label 12dp, converted to pixels.
     */
    private fun applyPriceStyle() {
        priceView.setTextColorRes(R.color.textColor4)
        val textSize = DensityUtil.dpToPx(mContext, 14f)
        val textSizeLabel = DensityUtil.dpToPx(mContext, 12f)
        priceView.setTextSizeInt(textSize)
        priceView.setTextSizeDecimal(textSize)
        priceView.setTextSizeLabel(textSizeLabel)
    }

    /**
     * Owners see capped counters: views above 9999 show 9999+, and bargains and collects above 999
     * show 999+. Example: views 12000, bargains 5 and collects 1000 give "浏览:9999+ 还价:5 收藏:999+ "
     * with a trailing space. Buyers see only the collect count, and the text is hidden when that
     * count is zero, negative or missing.
     */
    private fun bindCollect() {
        // Made visible first so that an earlier hide is undone. The buyer branch may hide it
        // again.
        txtCollectInfo.isVisible = true
        val sb = StringBuilder()
        if (equipData.optBoolean("is_my_equip")) {
            if (equipData.optInt("views", 0) > 9999) {
                sb.append("浏览:9999+ ")
            } else {
                sb.append("浏览:" + equipData.optInt("views", 0) + " ")
            }

            if (equipData.optInt("total_bargain_times", 0) > 999) {
                sb.append("还价:999+ ")
            } else {
                sb.append("还价:" + equipData.optInt("total_bargain_times", 0) + " ")
            }

            if (equipData.optInt("collect_num", 0) > 999) {
                sb.append("收藏:999+ ")
            } else {
                sb.append("收藏:" + equipData.optInt("collect_num", 0))
            }
            txtCollectInfo.text = sb
        } else {
            if (equipData.optInt("collect_num", 0) > 0) {
                txtCollectInfo.text =
                    String.format("%s人收藏", equipData.optInt("collect_num", 0))
            } else {
                txtCollectInfo.isVisible = false
            }
        }
    }

    /**
     * The flag shows only when coupon_data holds a non-empty coupon_ad_name_array. Tapping it
     * opens the available-coupon sheet with type 0.
     */
    private fun bindCoupon() {
        if (!equipData.has("coupon_data")) {
            couponFlag.isVisible = false
            return
        }

        // The names are read as a JSON string inside coupon_data and parsed into a String array.
        val array = JsonUtils.parseList(
            equipData.optJSONObject("coupon_data").optString("coupon_ad_name_array"),
            Array<String>::class.java
        )
        couponFlag.isVisible = !array.isNullOrEmpty()
        couponFlag.setOnClickListener {
            Factory.showAvailableCoupons(mContext, 0, equip)
        }
    }

    private fun bindSaleButtons() {
        // Status 0 or 1 hides both the main price and the action item row; any other status shows
        // them both.
        if (equip.status == 1 || equip.status == 0) {
            llActionItemContainer.isVisible = false
            priceView.isVisible = false
        } else {
            priceView.isVisible = true
            llActionItemContainer.isVisible = true
        }
    }

    private fun bindInstalment() {
        // Visibility follows is_show_instalment_info. The listener is attached in every case but
        // can be reached only while the flag is shown.
        instalmentFlag.isVisible =
            equipData.optBoolean("is_show_instalment_info")
        instalmentFlag.setOnClickListener {
            val instalmentTipDialog = InstalmentTipDialog(mContext)
            instalmentTipDialog.setContentView(createInstalmentTip(instalmentTipDialog))
            instalmentTipDialog.show()
            TrackerManager.getInstance().trackClick(it, TrackEvent.INSTALMENT_FLAG)
        }
    }

    /**
     * Inflates the tip with no parent, so no container layout params apply. Help opens the
     * configured instalment URL with isShowCustomEntry=1 appended, and confirm dismisses the
     * dialog passed in.
     */
    private fun createInstalmentTip(instalmentTipDialog: InstalmentTipDialog): View {
        return LayoutInflater.from(mContext)
            .inflate(R.layout.xyq_dialog_instalment_tip, null).apply {
                findViewById<View>(R.id.tv_help)
                    .setOnClickListener {
                        TrackerManager.getInstance().trackClick(it, TrackEvent.INSTALMENT_HELP)
                        val url = productFactory.config().instalmentHelpUrl.url()
                        EquipRouter.openUrl(mContext, MoneyUtil.appendQuery(url, "isShowCustomEntry=1"))
                    }
                findViewById<View>(R.id.tv_confirm)
                    .setOnClickListener {
                        instalmentTipDialog.dismiss()
                        TrackerManager.getInstance().trackClick(it, TrackEvent.INSTALMENT_CONFIRM)
                    }
            }
    }

    private fun bindPk() {
        // Passes the container, its btn_pk_tips child, and both forms of the equip to PkHelper.
        PkHelper.bind(productFactory, equip, equipData, llPkContainer, llPkContainer.findViewById<TextView>(R.id.btn_pk_tips))
    }

    private fun bindPrice() {
        // Price is read in fen and defaults to 0 when absent. The bold typeface is applied only to
        // the price parts that exist.
        priceView.setPriceFen(equipData.optLong("price", 0))
        if (equipData.optBoolean("is_my_equip")) {
            bindSellerIncome()
        }
        priceView.textPriceInt?.applyBoldTypeface()
        priceView.textPriceDecimal?.applyBoldTypeface()
        priceView.textLabel?.applyBoldTypeface()
    }

    private fun bindCutPrice() {
        // Visible only when cut_price_guide_flag is true. A click opens the cut-price guide and
        // tracks the order serial.
        btnQuickSell.isVisible = equipData.optBoolean("cut_price_guide_flag")
        btnQuickSell.setOnClickListener {
            CutPriceGuideHelper(mContext, productFactory).show(equipData, equip)
            TrackerManager.getInstance().trackClickWithOrder(it, TrackEvent.QUICK_SELL, equip.game_ordersn)
        }
    }

    private fun applyCornerRadius() {
        // Sets a 15dp corner radius, converted to pixels, on every bind.
        llRound.setCornerRadius(DensityUtil.dpToPx(mContext, 15f))
    }

    /**
     * Leaves the whole selling section untouched when selling_info_data is missing. The status
     * text is the status, a space, then 剩余 followed by expire_time if present, then
     * my_equip_sell_time appended without a separator. Example: status A with expire B gives "A
     * 剩余B". When a sell time is present, the text shrinks to 10dp.
     */
    private fun bindSellingInfo() {
        val sellingInfoData = equipData.optJSONObject("selling_info_data") ?: return
        var statusText = ""
        if (sellingInfoData.has("expire_time")) {
            statusText = "剩余" + sellingInfoData.optString("expire_time")
        }
        statusText = sellingInfoData.optString("status") + " " + statusText

        if (sellingInfoData.has("my_equip_sell_time")) {
            statusText += sellingInfoData.optString("my_equip_sell_time")
            tvSellingInfoData.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        }
        tvSellingInfoData.text = statusText

        // optInt returns 0 for a missing key, so both an absent pass_fair_show and 0 make the
        // status row show the pass-fair tip when tapped.
        if (equipData.optInt("pass_fair_show") == 0) {
            llSellingStatus.setOnClickListener {
                EquipDetailOtherInfoViewHolder.showTip(llSellingStatus, productFactory.config().passFairTip.value())
            }
        }

        val appointedRoleId = sellingInfoData.optString("appointed_roleid")
        if (!TextUtils.isEmpty(appointedRoleId)) {
            viewDivider.isVisible = true
            tvAppointId.isVisible = true
            tvAppointId.text = "指定ID:$appointedRoleId"
        } else {
            viewDivider.isVisible = false
            tvAppointId.isVisible = false
        }

        llSellingOther.invisibility()

        // The split-sale entry is offered only when the equip is split-sale and is not both
        // storage type 4 and in a removed-or-frozen status. Otherwise the row opens the seller
        // nickname and ID tip.
        val isEquipRemovedOrFrozen = equip.storage_type == 4 && equip.status in SellStatusHelper.removedOrFrozenStatuses
        if (equip.is_split_sale && !isEquipRemovedOrFrozen) {
            tvSellOther.text = "卖家拆售物品"
            ivSellOther.setImageResource(R.drawable.ic_equip_split_detail_normal)
            ivSellOther.setColorFilter(ColorHelper.getColor(R.color.color_blue_21))
            tvSellOther.setEndDrawableWithSize(
                R.drawable.ic_arrow_right_new, ColorHelper.getColor(R.color.color_blue_21),
                width = dip(5),
                height = dip(8)
            )
            tvSellOther.compoundDrawablePadding = dip(5)
            tvSellOther.gravity = Gravity.CENTER_VERTICAL
            llSellingOther.setOnClickListener {
                TrackerManager.getInstance().trackEvent(TrackEvent.SPLIT_SALE_ENTRY)
                SplitSaleRouter.open(mContext, productFactory, equip)
            }
        } else {
            tvSellOther.text = "卖家昵称&ID"
            llSellingOther.setOnClickListener {
                EquipDetailOtherInfoViewHolder.showSellerTip(llSellingOther, productFactory, equipData)
            }
        }

        // The wallet note follows the presence of the key, and the key's string value is shown as
        // it is.
        if (sellingInfoData.has("is_income_receive_epay")) {
            tvStayWallet.isVisible = true
            tvStayWallet.text =
                "售出货款留在钱包：" + sellingInfoData.optString("is_income_receive_epay")
        } else {
            tvStayWallet.isVisible = false
        }
    }

    /**
     * Shown only when the equip has similar trade history. The coupon label appears when the
     * trade-query advertise titled 成交查询 has a non-empty new_tips value. A missing holder, list or
     * advertise gives false.
     */
    private fun bindSimilarTradeEntrance() {
        if (equip.has_sim_trade_history) {
            singleEntrance.visibility = View.VISIBLE
            val showCouponTag = productFactory.advertiseHolder()?.tradeQueryAdvertises()?.find {
                it.title == "成交查询"
            }?.extraConfig?.getString("new_tips")?.isEmpty() == false
            val couponLabel = singleEntrance.findViewById<View>(R.id.tv_video_task_coupon_label_single)
            couponLabel.setShown(showCouponTag)
            singleEntrance.findViewById<TextView>(R.id.tv_query_history_main_title)
                .text = "相似物品成交查询"
            singleEntrance.findViewById<TextView>(R.id.tv_query_history_desc)
                .text = mContext.getString(R.string.similar_trade_history_entrance_desc)
            singleEntrance.setOnClickListener {
                // Builds the parameters for an overall similar search from this equip's server and
                // order serial, then opens the search router with them.
                paramMap {
                    add("search_type", "overall_sim_search")
                    add("view_loc", "reco_sim_sold")
                    add("serverid", equip.serverid.toString())
                    add("game_ordersn", equip.game_ordersn)
                    add("from_app", "1") // 来源App
                }.run {
                    productFactory.routers().searchRouter.similarSearch().builder().params(this).open(mView.context)
                }
                TrackerManager.getInstance().trackClick(it, TrackEvent.SIMILAR_TRADE_QUERY)
            }
        } else {
            singleEntrance.visibility = View.GONE
        }
    }

    /**
     * The helpers read the equip and equipData properties; only FeeInfoBinder gets this parameter
     * directly. bindPromotion runs after bindPrice and bindSaleButtons, so its restyling is the
     * last change made to the main price.
     */
    override fun onBindEquipData(equipData: JSONObject) {
        bindPrice()
        bindCoupon()
        bindInstalment()
        bindPk()
        bindCollect()
        feeInfoBinding.tvFeeDesc.setPadding(0, 0, 0, 0)
        FeeInfoBinder.bind(equipData, equip, feeInfoBinding)
        bindSellingInfo()
        bindCutPrice()
        applyCornerRadius()
        bindSaleButtons()
        bindSimilarTradeEntrance()
        bindPromotion(equip)
        kolHolder.bindEquip(equip)
    }

    /**
     * Named companion, so the class calls its members as Factory.create and the like.
     */
    companion object Factory {

        /**
         * Inflates with attachToRoot false, so the caller must add the returned view to its
         * parent.
         */
        fun create(group: ViewGroup, productFactory: ProductFactory): EquipStatusInfoCardViewDelegate {
            val view = LayoutInflater.from(group.context).inflate(
                R.layout.item_card_equip_detail_status_info,
                group,
                false
            )
            return EquipStatusInfoCardViewDelegate(view, productFactory)
        }

        /**
         * Type 0, together with a current product that isCouponWithoutLimit, both hides the use
         * button and lifts the amount limit, because the two flags share that one condition. The
         * context must be a FragmentActivity or the cast throws.
         */
        fun showAvailableCoupons(context: Context, type: Int, equip: Equip) {
            val args = Bundle().apply {
                putInt("KEY_COUPON_TYPE", type)
                putString("KEY_EID", equip.eid)
                putInt("KEY_SERVER_ID", equip.serverid)
                putString("KEY_ORDERSN", equip.game_ordersn)
                putBoolean("KEY_CAN_USE_COUPON", true)
                putBoolean(
                    "key_hide_use_coupon_btn",
                    type == 0 && ProductFactory.getCurrent().isCouponWithoutLimit()
                )
                putBoolean(
                    "key_coupon_without_amount_limit",
                    type == 0 && ProductFactory.getCurrent().isCouponWithoutLimit()
                )
            }
            val fragment = AvailableCouponFragment.newInstance(args)
            val dialog = BottomFragmentDialog().apply {
                setFragment(fragment)
            }
            dialog.show(
                (context as FragmentActivity).supportFragmentManager,
                fragment::class.java.simpleName
            )
            // The listener is set after the dialog is shown. A selection dismisses the sheet and
            // posts the coupon under key_update_coupon_select_xyq through BikeHelper. The coupon
            // is force-unwrapped, so a null selection throws.
            fragment.setOnCouponSelectListener { coupon: Coupon?, position: Int, isCouponUsable: Boolean ->
                dialog.dismiss()
                BikeHelper.post("key_update_coupon_select_xyq", coupon!!)
            }
        }

        /**
         * Builds an unattached tag with white text, 6dp horizontal and 2dp vertical padding and
         * the discount background. An advertise replaces the background and text colours with its
         * tag_bg_color and tag_color config values.
         */
        fun createPromotionTag(viewGroup: ViewGroup, advertise: Advertise?): ItemEquipPromotionTagBinding =
            ItemEquipPromotionTagBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            ).apply {
                text.apply {
                    setBackgroundResource(R.drawable.bg_action_price_discounts)
                    setTextColor(Color.WHITE)
                    val padding = dip(6)
                    val paddingV = dip(2)
                    setPadding(padding, paddingV, padding, paddingV)
                }
                advertise?.let {
                    // This recolours a mutated copy of the background drawable. parseColor throws
                    // on a missing or bad colour string.
                    val drawable = this.text.background.mutate() as GradientDrawable
                    drawable.setColor(Color.parseColor(it.extraConfig.getString("tag_bg_color")))
                    text.background = drawable
                    text.setTextColor(Color.parseColor(it.extraConfig.getString("tag_color")))
                }
            }
    }


}
