/*
 * Binds the promotion-price area of an equip list item: the promotion tags, the price row with its
 * label, or the activity price tag. bindPriceExplanation first resets every view and the click
 * listener. When at least two price choices exist and the chosen one is found, it adds tags from
 * offer tips and from bargain state. That bargain state comes from the JSON `bargain_status` or
 * from `bargain_info`, depending on `productFactory.usesBargainStatus()`. It then either switches
 * to the activity tag, writing into the shared priceTextView, or shows the price row with a
 * discount label or an estimate label whose click opens PriceExplanationDialog.
 * findPriceItemByType is the lookup of a choice by type that the bind step relies on.
 */
package com.netease.cbg.helper

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemEquipPromotionTagBinding
import com.netease.cbg.dialog.PriceExplanationDialog
import com.netease.cbg.models.Equip
import com.netease.cbg.models.PriceExplanation
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.widget.FlowLayout
import com.netease.xyqcbg.widget.PriceTextView
import org.json.JSONObject
import com.netease.cbg.util.PriceFormatter
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent

/**
 * priceTextView is passed in rather than found in the item view, and the activity-price branch
 * overwrites the price it shows.
 */
class PriceExplanationViewHolder(
    private val productFactory: ProductFactory,
    private val activity: CbgBaseActivity,
    view: View,
    private val priceTextView: PriceTextView,
) : AbsViewHolder(view) {
    private val promotionPriceLayout: View = findViewById(R.id.layout_promotion_price)

    /** 到手价  */
    private val promotionPriceText: TextView = findViewById(R.id.tv_promotion_price) as TextView

    /** 商品标签  */
    private val promotionTagLayout: FlowLayout = findViewById(R.id.layout_promotion_tag) as FlowLayout

    /**
     * Text is chosen per branch: the discount label, a configured label plus " ¥", or the fixed
     * estimate label.
     */
    private val promotionPriceLabel: TextView = findViewById(R.id.tv_promotion_price_label) as TextView
    /**
     * Visible only in the estimate branch, where the row is clickable and opens the dialog.
     */
    private val priceTipsIcon: View = findViewById(R.id.iv_promotion_price_tips)

    /**
     * Shown in place of the promotion row when the chosen price item closes the activity origin
     * price and the equip is not the user's own.
     */
    private val activityPriceTag: TextView = findViewById(R.id.tv_activity_price_tag) as TextView

    /**
     * Needs at least two choices, e.g. an "origin" and an "offer" item, before anything is shown;
     * with showPriceExplanation false, both the row and the tags are hidden.
     */
    fun bindPriceExplanation(equip: Equip, equipJson: JSONObject, showPriceExplanation: Boolean) {
        // Holders are reused, so old tags, visibility and the listener are cleared first;
        // otherwise tags from an earlier equip would pile up.
        promotionTagLayout.removeAllViews()
        promotionTagLayout.visibility = View.GONE
        activityPriceTag.visibility = View.GONE
        promotionPriceLayout.setOnClickListener(null)
        // 判断是否满足到手价展示条件
        if (showPriceExplanation && equip.price_explanation != null && equip.price_explanation.choice_list != null
            && equip.price_explanation.choice_list.size > 1
        ) {
            // If chose_type matches no choice, everything is hidden and the bind stops; the
            // activity tag was already hidden above.
            val priceItem = findPriceItemByType(equip, equip.price_explanation.chose_type)
            if (priceItem == null) {
                promotionPriceLayout.visibility = View.GONE
                promotionTagLayout.visibility = View.GONE
                return
            }

            // 展示接受商家报价标签
            equip.equip_offer_tips?.let {
                // This tag appears only when the seller accepted and the chosen price type is
                // exactly "offer".
                if (it.hasSellerAccepted() && "offer" == equip.price_explanation.chose_type) {
                    promotionTagLayout.visibility = View.VISIBLE
                    val tagBinding = ItemEquipPromotionTagBinding.inflate(
                        activity.layoutInflater, promotionTagLayout, false)
                    tagBinding.text.text = "卖家接受您的报价"
                    promotionTagLayout.addView(tagBinding.root)
                }
            }

            // 按议价状态展示标签
            if (productFactory.usesBargainStatus()) {
                // A missing "is_my_equip" reads as false and a missing "bargain_status" as 0; only
                // status 1 (accepted counter-offer) or 3 (exclusive price) adds a tag.
                if (!equipJson.optBoolean("is_my_equip")
                    && (equipJson.optInt("bargain_status") == 1 || equipJson.optInt("bargain_status") == 3)
                ) {
                    val statusTag = if (equipJson.optInt("bargain_status") == 1) "卖家接受您的还价" else "卖家给您的独享价"
                    if (!TextUtils.isEmpty(statusTag)) {
                        promotionTagLayout.visibility = View.VISIBLE
                        val tagBinding = ItemEquipPromotionTagBinding.inflate(
                            activity.layoutInflater, promotionTagLayout, false)
                        tagBinding.text.text = statusTag
                        promotionTagLayout.addView(tagBinding.root)
                    }
                }
            } else if (showPriceExplanation && equip.bargain_info != null) {
                // 卖家还价
                var sellerTag = ""
                // The accepted price is checked first, so when both prices are above 0 the
                // accepted tag wins and only one tag is added.
                if (equip.bargain_info.last_accept_price > 0) {
                    sellerTag = "卖家接受您的还价"
                } else if (equip.bargain_info.last_rebargain_price > 0) {
                    sellerTag = "卖家给您的独享价"
                }
                if (!sellerTag.isNullOrEmpty()) {
                    promotionTagLayout.visibility = View.VISIBLE
                    val tagBinding = ItemEquipPromotionTagBinding.inflate(
                        activity.layoutInflater, promotionTagLayout, false)
                    tagBinding.text.text = sellerTag
                    promotionTagLayout.addView(tagBinding.root)
                }
            }

            val chosePrice = equip.getChoosePriceItem()
            // On this path the promotion row is hidden and the return skips the rest, while any
            // tags added above stay visible.
            if (!equip.is_my_equip && chosePrice != null && chosePrice.isCloseActivityOriginPrice) {
                promotionPriceLayout.visibility = View.GONE
                activityPriceTag.visibility = View.VISIBLE

                activityPriceTag.text = productFactory.getProductSetting().priceLabelConfig.getPriceLabel(chosePrice)
                // The chosen item's price goes to setPriceFen, replacing whatever the shared price
                // view showed before.
                priceTextView.setPriceFen(chosePrice.price)

                return
            }

            promotionPriceLayout.visibility = View.VISIBLE
            promotionPriceText.text = PriceFormatter.format(priceItem.price)
            // 查找非原价且非活动的价格项
            val activityPriceItem = equip.price_explanation?.choice_list
                ?.firstOrNull { it.type != "origin" && !it.is_activity }
            val hasCoupon = activityPriceItem != null
            val canShowDiscountMark = equip.isPromotionEquip && !hasCoupon
            if (canShowDiscountMark) { // 显示折扣标签
                // With a discount label, the price text becomes "¥" plus chose_price_diff instead
                // of the chosen price; without one, the price stays and the label comes from
                // priceLabelConfig.
                if (!TextUtils.isEmpty(equip.price_explanation.discount_label)) {
                    equip.price_explanation?.let {
                        promotionPriceText.text = "¥${PriceFormatter.format(it.chose_price_diff)}"
                    }
                    promotionPriceLabel.text = equip.price_explanation.discount_label
                } else {
                    promotionPriceLabel.text = productFactory.getProductSetting().priceLabelConfig.getPriceLabel(priceItem) + " ¥"
                }
                priceTipsIcon.visibility = View.GONE
            } else { // 显示到手价标签
                promotionPriceLabel.text = "预估到手 ¥"
                priceTipsIcon.visibility = View.VISIBLE
                // The click listener is set only in this branch; it is cleared at the start of
                // every bind, so a recycled holder keeps no listener from an earlier bind.
                promotionPriceLayout.setOnClickListener { v ->
                    showPriceExplanationDialog(
                        equip, v
                    )
                }
            }
        } else {
            promotionPriceLayout.visibility = View.GONE
            promotionTagLayout.visibility = View.GONE
        }
    }

    /**
     * Records the click with the tracker before opening the dialog on the equip's
     * price_explanation.
     */
    private fun showPriceExplanationDialog(equip: Equip, v: View) {
        TrackerManager.getInstance().traceClick(v, TrackEvent.PRICE_EXPLANATION_CLICK)
        PriceExplanationDialog.show(activity.supportFragmentManager, equip.price_explanation)
    }

    companion object {
        /**
         * Returns the first choice whose type equals label, or null when price_explanation or
         * choice_list is null or nothing matches.
         */
        fun findPriceItemByType(equip: Equip, label: String): PriceExplanation.PriceItem? {
            equip.price_explanation?.let {
                return it.choice_list?.firstOrNull { item -> label == item.type }
            }
            return null
        }
    }
}
