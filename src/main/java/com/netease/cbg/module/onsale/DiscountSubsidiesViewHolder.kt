/*
 * Shows a row of fee-discount options for an item being put on sale and collects the ones the
 * seller picks. setData stores the incoming JSON, sets isOnSale and posts a render onto the scroll
 * view, and onActivated posts the same render again from the stored JSON. render rebuilds the
 * container from scratch: one disabled item for the "no_promotion" entry, then one clickable item
 * for each "available_promotions" entry that has an "info" object. A click adds or removes a
 * SelectedDiscountBean in selectedDiscounts and flips the item's look, and addActivityInfo hands
 * that list to the caller's map. Each method first offers its call to ThunderUtil.canDrop, and
 * when that returns true it lets ThunderUtil run the call and returns without its own body.
 */
package com.netease.cbg.module.onsale

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemOnsaleDiscountSubsidiesBinding
import com.netease.cbg.databinding.ItemOnsaleDiscountSubsidiesSubBinding
import com.netease.cbg.dialog.BottomIntroductionDialog
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.json.CbgKeep
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import com.netease.cbg.util.PriceFormatter
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.TrackerManager
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * activity supplies the fragment manager for the intro dialog, productFactory supplies that
 * dialog's text, and view must bind to ItemOnsaleDiscountSubsidiesBinding.
 */
class DiscountSubsidiesViewHolder(
    private val activity: AppCompatActivity,
    view: View,
    private val productFactory: ProductFactory
) :
    BaseOnSaleViewHolder(view) {
    private val binding = ItemOnsaleDiscountSubsidiesBinding.bind(view)

    /**
     * Discounts the seller has ticked, in click order. onItemClick fills it and clearViews empties
     * it on every render. addActivityInfo stores this same list object in the map, so later clicks
     * change what the map holds.
     */
    private val selectedDiscounts = ArrayList<SelectedDiscountBean>();

    /**
     * Last JSON passed to setData. Its string form is compared to skip repeated calls, and
     * onActivated replays it.
     */
    private var discountInfo: JSONObject? = null;

    fun setData(data: JSONObject?) {
        // When ThunderUtil.canDrop accepts the call, dropVoid handles it and the body below is
        // skipped.
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(data), cs, this, thunder, false, 7633)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(data), cs, this, thunder, false, 7633)
                return
            }
        }
        ThunderUtil.canTrace(7633)
        // The same JSON text means there is nothing to redraw. Because toString of null is "null",
        // a null that follows a null also returns here and leaves isOnSale unchanged.
        if (discountInfo.toString() == data.toString()) {
            return
        }
        discountInfo = data
        // A null payload clears isOnSale but does not empty the container, so items drawn earlier
        // stay in it.
        if (data == null) {
            isOnSale = false;
            return
        }
        isOnSale = true
        // Rendering is posted to the scroll view's queue instead of running now; render reads that
        // view's width to size the items.
        binding.discountParentScroll.post {
            renderDiscounts(this, data)
        }
    }

    override fun onActivated() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7634)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7634)
            return
        }
        ThunderUtil.canTrace(7634)
        // Redraws from the stored JSON when the holder becomes active again; nothing happens until
        // setData has stored non-null data.
        discountInfo?.let {
            binding.discountParentScroll.post { renderPosted(this, it) }
        }
    }

    private fun render(data: JSONObject) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(data), cs, this, thunder, false, 7635)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(data), cs, this, thunder, false, 7635)
                return
            }
        }
        ThunderUtil.canTrace(7635)
        binding.discountTipsIcon.setOnClickListener {
            showIntroDialog(this, it)
        }

        // Starting from an empty container also empties selectedDiscounts, so a redraw drops any
        // earlier picks and every new item starts unselected.
        clearViews()
        // Each item's width is the scroll view width minus five 6 dp gaps, split three ways. At
        // 1080 px wide with 18 px per 6 dp, that is (1080 - 90) / 3 = 330 px.
        val inflater = LayoutInflater.from(mContext)
        // three items share the visible row width
        val width =
            (binding.discountParentScroll.width - DensityUtil.dpToPx(6) * 5) / 3
        // The "no_promotion" entry is added first as a reference item. Its label gets its own
        // background, rounded on the top-left and bottom-right corners, and resetItemStyle leaves
        // it unchecked and neither clickable nor enabled.
        data.optJSONObject("no_promotion")?.let { noPromotion ->
            createSubBinding(inflater, width).apply {
                noDiscountLabelText.background = GradientDrawable().apply {
                    setColor(ColorHelper.getContextColor(mContext, R.color.textColor4))
                    cornerRadii = floatArrayOf(
                        DensityUtil.dpToPx(8).toFloat(), DensityUtil.dpToPx(8).toFloat(), 0F, 0F,
                        DensityUtil.dpToPx(8).toFloat(), DensityUtil.dpToPx(8).toFloat(), 0F, 0F
                    )
                }
                bindPrice(subBinding = this, noPromotion)
                resetItemStyle(this)
                noDiscountLabelText.visibility = View.VISIBLE
                binding.discountContainer.addView(root)
            }
        }
        // Each promotion shows the prices from its "info" object, but its click handler receives
        // the outer promotion object, whose "promotion_sn" and "activity_id" identify the pick.
        // Entries without "info" are skipped.
        val promotions = data.optJSONArray("available_promotions")
        if (promotions != null && promotions.length() > 0) {
            repeat(promotions.length()) {
                val promotion = promotions.optJSONObject(it)
                promotion?.optJSONObject("info")?.let { info ->
                    createSubBinding(inflater, width).apply {
                        root.setOnClickListener { v ->
                            onItemClick(
                                this@DiscountSubsidiesViewHolder,
                                promotion,
                                this,
                                v
                            )
                        }
                        bindPrice(this, info)
                        binding.discountContainer.addView(root)
                    }
                }
            }
        } else {
            // With no promotions the container is cleared a second time, which also removes the
            // no_promotion item added above, and the module is marked not on sale.
            clearViews()
            isOnSale = false
        }
    }

    /**
     * Inflates one item without attaching it, then sets the given width and a 6 dp end margin on
     * the layout params made for the container. If the root has no layout params, the size is left
     * as inflated.
     */
    private fun createSubBinding(inflater: LayoutInflater, width: Int): ItemOnsaleDiscountSubsidiesSubBinding {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(LayoutInflater::class.java, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, width), cs, this, thunder, false, 7636)) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(inflater, width), cs, this, thunder, false, 7636
                ) as ItemOnsaleDiscountSubsidiesSubBinding
            }
        }
        ThunderUtil.canTrace(7636)
        return ItemOnsaleDiscountSubsidiesSubBinding.inflate(inflater, binding.discountContainer, false).apply {
            root.layoutParams?.apply {
                this.width = width
                if (this is ViewGroup.MarginLayoutParams) {
                    marginEnd = DensityUtil.dpToPx(6)
                }
                root.layoutParams = this
            }
        }
    }

    private fun clearViews() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7640)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7640)
            return
        }
        ThunderUtil.canTrace(7640)
        binding.discountContainer.removeAllViews()
        selectedDiscounts.clear()
    }

    /**
     * Fills an item from one entry. Price and income go through PriceFormatter, and a missing key
     * reads as 0. The fee rate is shown as a percentage rounded up to two decimals: a
     * poundage_rate of 0.05123 becomes 5.123 and shows as "5.13".
     */
    private fun bindPrice(subBinding: ItemOnsaleDiscountSubsidiesSubBinding, data: JSONObject) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(ItemOnsaleDiscountSubsidiesSubBinding::class.java, JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(subBinding, data), cs, this, thunder, false, 7637)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(subBinding, data), cs, this, thunder, false, 7637)
                return
            }
        }
        ThunderUtil.canTrace(7637)
        subBinding.apply {
            discountPriceText.text = PriceFormatter.format(data.optLong("equip_price")).toString()
            realIncomeText.text = PriceFormatter.format(data.optLong("income")).toString()
            feeRateText.text = DecimalFormat("0.00").apply {
                roundingMode = RoundingMode.CEILING
            }.format(data.optDouble("poundage_rate") * 100)
        }
    }

    /**
     * Gives an item its fixed unchecked style with a rounded grey background and outline, and
     * turns off its click and enabled states. Only render calls this, and only for the
     * no_promotion item.
     */
    private fun resetItemStyle(subBinding: ItemOnsaleDiscountSubsidiesSubBinding) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(ItemOnsaleDiscountSubsidiesSubBinding::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(subBinding), cs, this, thunder, false, 7638)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(subBinding), cs, this, thunder, false, 7638)
                return
            }
        }
        ThunderUtil.canTrace(7638)
        subBinding.apply {
            root.isSelected = false
            checkStateIcon.setImageResource(R.drawable.ic_discount_unchecked)
            feeRateText.setTextColor(ColorHelper.getColor(R.color.textColor))
            feeRateSuffixText.setTextColor(ColorHelper.getColor(R.color.textColor))
            root.background = GradientDrawable().apply {
                setStroke(DensityUtil.decimalDpToPx(0.5), ColorHelper.parseColor(""))
                setColor(ColorHelper.getColor(R.color.contentGrayColor))
                cornerRadius = DensityUtil.dpToPx(8).toFloat()
            }
            root.isClickable = false
            root.isEnabled = false
        }
    }

    /**
     * Flips an item between picked and unpicked by reading root.isSelected. onItemClick updates
     * selectedDiscounts from the same flag before calling this, so the list and the view change
     * together.
     */
    private fun updateItemSelection(subBinding: ItemOnsaleDiscountSubsidiesSubBinding) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(ItemOnsaleDiscountSubsidiesSubBinding::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(subBinding), cs, this, thunder, false, 7639)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(subBinding), cs, this, thunder, false, 7639)
                return
            }
        }
        ThunderUtil.canTrace(7639)
        subBinding.apply {
            if (root.isSelected) {
                root.isSelected = false
                checkStateIcon.setImageDrawable(null)
                feeRateText.setTextColor(ColorHelper.getColor(R.color.textColor))
                feeRateSuffixText.setTextColor(ColorHelper.getColor(R.color.textColor))
            } else {
                root.isSelected = true
                checkStateIcon.setImageResource(R.drawable.ic_discount_checked)
                feeRateText.setTextColor(ColorHelper.getColor(R.color.colorPrimaryNew1))
                feeRateSuffixText.setTextColor(ColorHelper.getColor(R.color.colorPrimaryNew1))
            }
        }
    }

    override val channel: String get() {
        return "discount_subsidies"
    }

    override fun addActivityInfo(map: HashMap<String, Any>) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(HashMap::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(map), cs, this, thunder, false, 7641)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(map), cs, this, thunder, false, 7641)
                return
            }
        }
        ThunderUtil.canTrace(7641)
        // Selections are reported only while isOnSale is true; an empty list is still put in the
        // map when nothing is picked.
        if (isOnSale) {
            map["seller_pdg_activity_info"] = selectedDiscounts;
        }
    }

    /**
     * One picked discount, holding the two values read from the promotion JSON under keys that
     * match its property names.
     */
    @CbgKeep
    private data class SelectedDiscountBean(
        val promotion_sn: String,
        val activity_id: Int,
    )

    companion object {

        /**
         * Shared by every instance; while it is null, each method runs its own body without
         * consulting ThunderUtil.canDrop.
         */
        @JvmField
        var thunder: Thunder? = null

        private fun renderDiscounts(holder: DiscountSubsidiesViewHolder, data: JSONObject) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(DiscountSubsidiesViewHolder::class.java, JSONObject::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder, data), cs, null, thunder, true, 7642)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder, data), cs, null, thunder, true, 7642)
                    return
                }
            }
            ThunderUtil.canTrace(7642)
            holder.render(data)
        }

        /**
         * Reached from onActivated rather than setData, and, like renderDiscounts, ends in render.
         */
        private fun renderPosted(holder: DiscountSubsidiesViewHolder, data: JSONObject) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(DiscountSubsidiesViewHolder::class.java, JSONObject::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder, data), cs, null, thunder, true, 7643)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder, data), cs, null, thunder, true, 7643)
                    return
                }
            }
            ThunderUtil.canTrace(7643)
            holder.render(data)
        }

        /**
         * Opens the bottom introduction dialog with a fixed title and the discount text from the
         * product config, then records the click on the tips icon.
         */
        private fun showIntroDialog(holder: DiscountSubsidiesViewHolder, view: View) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(DiscountSubsidiesViewHolder::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder, view), cs, null, thunder, true, 7644)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder, view), cs, null, thunder, true, 7644)
                    return
                }
            }
            ThunderUtil.canTrace(7644)
            BottomIntroductionDialog.showIntroduction(
                holder.activity.supportFragmentManager,
                "优惠活动说明",
                holder.productFactory.config().onSaleConfig.discountIntroduction().value(),
                ""
            )
            TrackerManager.getInstance().trackClick(view, TrackEvent.discountIntroClick)
        }

        private fun onItemClick(
            holder: DiscountSubsidiesViewHolder,
            data: JSONObject,
            subBinding: ItemOnsaleDiscountSubsidiesSubBinding,
            view: View
        ) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(
                    DiscountSubsidiesViewHolder::class.java,
                    JSONObject::class.java,
                    ItemOnsaleDiscountSubsidiesSubBinding::class.java,
                    View::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder, data, subBinding, view), cs, null, thunder, true, 7645)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder, data, subBinding, view), cs, null, thunder, true, 7645)
                    return
                }
            }
            ThunderUtil.canTrace(7645)
            TrackerManager.getInstance().trackClick(view, TrackEvent.discountItemClick)
            // The view's selected flag still holds the state from before this click. A selected
            // item is removed by matching promotion_sn and activity_id; otherwise a new entry is
            // appended. Missing keys read as "" and 0.
            if (view.isSelected) {
                holder.selectedDiscounts.find {
                    it.promotion_sn == data.optString("promotion_sn")
                            && it.activity_id == data.optInt("activity_id")
                }?.let {
                    holder.selectedDiscounts.remove(it)
                }
            } else {
                holder.selectedDiscounts.add(
                    SelectedDiscountBean(
                        data.optString("promotion_sn"),
                        data.optInt("activity_id")
                    )
                )
            }
            holder.updateItemSelection(subBinding)
        }
    }
}
