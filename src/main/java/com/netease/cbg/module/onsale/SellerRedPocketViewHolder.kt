/*
 * Shows seller red pocket discount options in an on-sale form and records which one the seller
 * picks. bindData skips a payload that prints the same as the last one, sets isOnSale, and posts
 * the render so that the option row already has its measured width. When the scene is "ai_trade",
 * renderSubItems inflates one option per promotion. A tap on an option goes through
 * onSubItemClick, which updates selectedDiscounts and the income row, and then
 * toggleSubItemSelection, which keeps at most one option highlighted. addActivityInfo passes the
 * selection on only while isOnSale is true.
 */
package com.netease.cbg.module.onsale

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.netease.cbg.R
import com.netease.cbg.activities.ModifyPriceActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemOnsaleRedPocketSubBinding
import com.netease.cbg.databinding.ItemOnsaleSellerRedPocketBinding
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.utils.json.CbgKeep
import com.netease.xyqcbg.activities.PutOnSaleActivity
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.util.PriceFormatter
import com.netease.cbg.util.WebViewUtil as UrlOpener
import org.json.JSONObject
import com.netease.cbg.tracker.action.TrackEvent as Action
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.TrackerManager
import kotlin.math.floor

class SellerRedPocketViewHolder(
    private val activity: AppCompatActivity,
    itemView: View,
) :
    BaseOnSaleViewHolder(itemView) {
    private val binding: ItemOnsaleSellerRedPocketBinding = ItemOnsaleSellerRedPocketBinding.bind(itemView)

    /**
     * Option bindings in the order they were rendered; toggleSubItemSelection scans this list to
     * clear the highlight on every option except the tapped one.
     */
    private val subBindings = mutableListOf<ItemOnsaleRedPocketSubBinding>()
    /**
     * Holds at most one entry, because onSubItemClick clears the list before adding to it; it is
     * sent as-is under seller_pdg_activity_info.
     */
    private val selectedDiscounts = ArrayList<SelectedDiscountBean>()

    /**
     * Compared by toString, so a payload with identical content is not re-rendered; a null first
     * bind is also skipped, since null and null both print "null".
     */
    private var lastData: JSONObject? = null

    /**
     * Field names match the keys read from the promotion JSON and form the shape sent in the
     * activity info.
     */
    @CbgKeep
    private data class SelectedDiscountBean(
        val promotion_sn: String,
        val activity_id: Int,
    )

    /**
     * Fires one common_exposure event flagged is_seller_redpacket_expouse=1; bindData calls it
     * after every posted render, including renders that show no options.
     */
    private fun reportExposure() {
        val action = Action(
            "common_exposure",
            "",
            true
        )
        action.putAllParams(
            hashMapOf(
                Pair("is_seller_redpacket_expouse", "1")
            )
        )
        TrackerManager.getInstance().trackEvent(action)
    }

    /**
     * Runs at the start of every render, so options and the selection from an earlier payload
     * never carry over.
     */
    private fun clearItems() {
        binding.containerDiscount.removeAllViews()
        selectedDiscounts.clear()
    }

    /**
     * The card click tracks an intro event chosen by the hosting activity type, then opens the red
     * pocket URL from the advertise config when that URL is non-empty.
     */
    private fun renderSubItems(data: JSONObject, context: Context) {
        binding.root.setOnClickListener {
            if (context is Activity) {
                when (context) {
                    is ModifyPriceActivity -> {
                        TrackerManager.getInstance().trackClick(
                            it,
                            TrackEvent.MODIFY_PRICE_RED_POCKET_INTRO.clone().withLabel("卖家红包-前去了解")
                        )
                    }
                    is PutOnSaleActivity,
                    is com.netease.cbg.activities.PutOnSaleActivity -> {
                        TrackerManager.getInstance().trackClick(
                            it,
                            TrackEvent.ON_SALE_RED_POCKET_INTRO.clone().withLabel("卖家红包-前去了解")
                        )
                    }
                    else -> {}
                }
            }
            val advertise: Advertise? =
                ProductFactory.getCurrent().advertiseManager.redPocketAdvertise.getAdvertise()
            if (advertise != null) {
                val url = advertise.extraConfig.getString("put_onsale_red_pocket_url")
                if (!TextUtils.isEmpty(url)) {
                    UrlOpener.openUrl(mContext, url)
                }
            }
        }
        clearItems()

        // Leaves room for five 6dp gaps, e.g. a 1080px row with 6dp = 18px gives (1080 - 90) / 3 =
        // 330px per option.
        val layoutInflater = LayoutInflater.from(mContext)
        // width of one option when three fit in a row
        val outerWidth =
            (binding.containerDiscountParent.width - DensityUtil.dpToPx(6) * 5) / 3

        val promotionsArr = data.optJSONArray("available_promotions")

        // A scene other than "ai_trade" leaves the card with no options, because clearItems
        // already ran, and turns isOnSale off so that no activity info is sent.
        val scene = data.optString("discount_scenes")
        if (!TextUtils.equals(scene, "ai_trade")) {
            isOnSale = false
            return
        }
        // An empty or missing array also turns isOnSale off, so addActivityInfo adds nothing.
        if (promotionsArr == null || promotionsArr.length() <= 0) {
            clearItems()
            isOnSale = false
            return
        }
        val len = promotionsArr.length()
        for (i in 0 until len) {
            val item = promotionsArr.optJSONObject(i)
            // Entries without "info" are skipped, but their index still counts toward the
            // middle-option test below.
            val itemInfo = item?.optJSONObject("info") ?: continue
            val itemBinding = this.createSubItemBinding(layoutInflater, outerWidth)
            itemBinding.root.setOnClickListener {
                onSubItemClick(
                    context, this, item, itemInfo, itemBinding, it
                )
            }
            // only the middle option shows the label
            val isRow = (promotionsArr.length() - 1) / 2 == i
            this.bindSubItem(itemBinding, item, isRow)
            binding.containerDiscount.addView(itemBinding.root)
            subBindings.add(itemBinding)
        }
    }

    /**
     * A tap on the selected option only clears it; any other tap clears whichever option was
     * highlighted and highlights this one, so at most one option is ever highlighted.
     */
    private fun toggleSubItemSelection(selectedItem: ItemOnsaleRedPocketSubBinding) {
        if (selectedItem.root.isSelected) {
            selectedItem.root.isSelected = false
            selectedItem.ivCheckState.setImageResource(R.drawable.ic_discount_unchecked)
            with(ColorHelper) {
                selectedItem.tvRedPocketPercent.setTextColor(getColor(R.color.textColor))
                selectedItem.tvSuffix.setTextColor(getColor(R.color.textColor))
            }
            return
        }

        for (subBinding in subBindings) {
            if (subBinding == selectedItem) continue
            if (subBinding.root.isSelected) {
                subBinding.root.isSelected = false
                subBinding.ivCheckState.setImageResource(R.drawable.ic_discount_unchecked)

                with(ColorHelper) {
                    subBinding.tvRedPocketPercent.setTextColor(getColor(R.color.textColor))
                    subBinding.tvSuffix.setTextColor(getColor(R.color.textColor))
                }
            }
        }

        selectedItem.root.isSelected = true
        selectedItem.ivCheckState.setImageResource(R.drawable.ic_discount_checked)
        with(ColorHelper) {
            selectedItem.tvRedPocketPercent.setTextColor(getColor(R.color.colorPrimaryNew1))
            selectedItem.tvSuffix.setTextColor(getColor(R.color.colorPrimaryNew1))
        }
    }

    private fun createSubItemBinding(
        layoutInflater: LayoutInflater,
        outerWidth: Int
    ): ItemOnsaleRedPocketSubBinding {
        val itemBinding =
            ItemOnsaleRedPocketSubBinding.inflate(
                layoutInflater, binding.containerDiscount,
                false
            )
        // Sets each option to the computed third-of-row width with a 6dp end margin; this matches
        // the gaps subtracted in renderSubItems.
        val layoutParams: ViewGroup.LayoutParams? = itemBinding.root.layoutParams
        if (layoutParams != null) {
            layoutParams.width = outerWidth
            if (layoutParams is ViewGroup.MarginLayoutParams)
                (layoutParams as ViewGroup.MarginLayoutParams).marginEnd = DensityUtil.dpToPx(6)

            itemBinding.root.layoutParams = layoutParams
        }

        return itemBinding
    }

    /**
     * tvNoDiscountLabel is visible only when isLast is true; renderSubItems passes true just for
     * the middle option.
     */
    private fun bindSubItem(
        binding: ItemOnsaleRedPocketSubBinding,
        data: JSONObject,
        isLast: Boolean
    ) {
        if (isLast) {
            binding.tvNoDiscountLabel.visibility = View.VISIBLE
        } else {
            binding.tvNoDiscountLabel.visibility = View.INVISIBLE
        }
        val info = data.optJSONObject("info")
        info?.let {
            // Shows real_discount from the info object, formatted by PriceFormatter.
            val recfee = PriceFormatter.format(it.optLong("real_discount"))
            binding.tvRedPocketFee.text = "¥$recfee"
        }

        // exposure_up is a fraction turned into a floored percent, e.g. 0.157 gives 15.7, then 15,
        // shown as "+15"; a missing key gives NaN, which toInt makes "+0".
        val up = floor(data.optDouble("exposure_up") * 100).toInt()
        binding.tvRedPocketPercent.text = "+${up}"
    }

    fun bindData(data: JSONObject?, context: Context) {
        if (lastData.toString() == data.toString()) return
        lastData = data

        data ?: run {
            isOnSale = false
            return
        }

        // Set before the posted render, which may still reset it to false when the scene or
        // promotions don't qualify.
        isOnSale = true
        binding.llRealIncome.visibility = View.GONE
        // Posting defers the render until containerDiscountParent has been laid out; otherwise its
        // width would be 0 and every option width negative.
        binding.containerDiscountParent.post {
            renderSubItems(data, context)
            reportExposure()
        }
    }

    /**
     * May put an empty list when isOnSale is true but nothing has been selected.
     */
    override fun addActivityInfo(map: HashMap<String, Any>) {
        if (isOnSale)
            map["seller_pdg_activity_info"] = selectedDiscounts
    }

    fun hasRedPocketInfo(): Boolean = isOnSale || isNotified()

    override val channel: String get() = "set_seller_redpacket"

    companion object {
        /**
         * Reads the tapped view's isSelected before toggleSubItemSelection flips it, so a selected
         * view means this tap is a deselect.
         */
        private fun onSubItemClick(
            context: Context,
            holder: SellerRedPocketViewHolder,
            promotion: JSONObject,
            info: JSONObject,
            binding: ItemOnsaleRedPocketSubBinding,
            it: View
        ) {
            if (context is Activity) {
                when (context) {
                    is ModifyPriceActivity -> {
                        TrackerManager.getInstance().trackClick(
                            it,
                            TrackEvent.MODIFY_PRICE_RED_POCKET_AMOUNT.clone().withLabel("卖家红包-金额选择")
                        )
                    }
                    is PutOnSaleActivity,
                    is com.netease.cbg.activities.PutOnSaleActivity -> {
                        TrackerManager.getInstance().trackClick(
                            it,
                            TrackEvent.ON_SALE_RED_POCKET_AMOUNT.clone().withLabel("卖家红包-金额选择")
                        )
                    }
                    else -> {}
                }
            }

            // Selecting replaces any earlier choice and shows the income this promotion would
            // yield.
            if (!it.isSelected) {
                holder.selectedDiscounts.clear()
                holder.selectedDiscounts.add(
                    SelectedDiscountBean(
                        promotion.optString("promotion_sn"),
                        promotion.optInt("activity_id")
                    )
                )

                holder.binding.llRealIncome.visibility = View.VISIBLE
                holder.binding.tvRealIncome.text = "¥${PriceFormatter.format(info.optLong("income"))}"
            } else {
                // Clears the stored choice only if it matches this promotion's sn and activity_id;
                // the income row is hidden either way.
                val discount =
                    holder.selectedDiscounts.find { e -> e.promotion_sn == promotion.optString("promotion_sn")
                        && e.activity_id == promotion.optInt("activity_id") }
                discount?.let {
                    holder.selectedDiscounts.clear()
                }
                holder.binding.llRealIncome.visibility = View.GONE
            }
            // Runs last so that the selection logic above sees the state from before the tap.
            holder.toggleSubItemSelection(binding)
        }
    }
}
