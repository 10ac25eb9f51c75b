/*
 * Fills the price header of an equipment detail page from an Equip model and its raw detail JSON.
 * bindEquip is the entry point. For equipment that is not the user's own, it shows the final
 * price, optionally the highlighted discount price, the activity advert and promotion tags, then
 * quick-buy and instalment entries. For every item it builds the seller info table, then runs the
 * price module style. A matching activity advert is stored in activityAd and its bitmap loads
 * asynchronously. When the bitmap arrives, the area is recoloured and the promotion tags are
 * bound, so that part can finish after bindEquip returns.
 */
package com.netease.cbg.module.equipdetail

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView

import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemEquipPromotionTagBinding
import com.netease.cbg.databinding.LayoutEquipDetailHeaderPriceAreaBinding
import com.netease.cbg.databinding.LayoutFeeDiscountEquipDetailV3Binding
import com.netease.cbg.dialog.PriceExplanationDialog
import com.netease.cbg.models.Equip
import com.netease.cbg.models.PriceExplanation
import com.netease.cbg.viewholder.EquipDetailPriceHelper
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.common.AppDialog
import com.netease.cbgbase.utils.MoneyUtil
import com.netease.xyqcbg.viewholders.EquipDetailFairShowHolder
import order.EquipOrderHelper
import feediscount.FeeDiscountDialogFactory
import com.netease.cbgbase.utils.DensityUtil
import ui.ViewUtil
import com.netease.cbg.skin.ColorHelper
import textview.setTintedDrawable
import textview.setTintedDrawableSized
import com.netease.cbg.viewholder.AllowanceTagHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import imageloader.ImageLoader
import org.json.JSONObject

import java.util.ArrayList

/**
 * The same holder can be bound again, so most bind steps hide, clear or remove their views before
 * filling them. Build holders through createHolder, because bindEquip reads priceModuleStyle,
 * which is set only there.
 */
class PriceInfoModuleViewHolder(
    private val binding: LayoutEquipDetailHeaderPriceAreaBinding,
    private val productFactory: ProductFactory
) :
    AbsViewHolder(binding.root) {

    private var isFairShow = false
    /**
     * Set by bindActivityAd before its bitmap loads. bindPriceAction reads it to pick the arrow
     * tint, and DefaultPriceModuleStyle reads it to decide whether to replace the background.
     */
    private var activityAd: Advertise? = null

    /**
     * lateinit: bindEquip throws if this was never assigned, which is why createHolder assigns it
     * right after construction.
     */
    private lateinit var priceModuleStyle: PriceModuleStyle

    /**
     * Kept so applyActivityTheme can retint this entry's arrow after the activity bitmap arrives.
     * It is null until an instalment entry is created.
     */
    private var instalmentBinding: LayoutFeeDiscountEquipDetailV3Binding? = null
    private var cutPriceBinding: LayoutFeeDiscountEquipDetailV3Binding? = null

    /**
     * Finds the activity advert matching the highlighted price item. With no match, it binds
     * promotion tags at once without advert colours. With a match, the tags are bound only after
     * the background bitmap has loaded and the theme has been applied. A load error leaves both
     * unchanged.
     */
    private fun bindActivityAd(
        hightlightPriceItem: PriceExplanation.PriceItem,
        equip: Equip,
        equipDetailJson: JSONObject
    ) {
        val advertises = productFactory.getAdConfig().activityAds.getAdvertises()!!
        // Takes the first advert, in config order, whose extra config matches the highlighted
        // item. Later matches are ignored.
        val matchedAd = advertises.firstOrNull {
            hightlightPriceItem.checkMatchConfig(it.extraConfig)
        }
        activityAd = matchedAd
        if (null == matchedAd) {
            bindPromotionTags(advertises, null, equip, equipDetailJson)
        } else {
            ImageLoader.getInstance().loadBitmap(
                matchedAd.getIconUrl(ColorHelper.getSkinType()),
                object : ImageLoader.ImageLoadCallback {
                    override fun onSuccess(bitmap: Bitmap?) {
                        binding.priceActionBg.setImageBitmap(bitmap)
                        // Runs before bindPromotionTags, so the tags created next are styled on
                        // top of the recoloured area.
                        applyActivityTheme()
                        bindPromotionTags(
                            advertises,
                            matchedAd,
                            equip,
                            equipDetailJson
                        )
                    }

                    override fun onError(e: Any?) {
                    }
                }
            )
        }
    }

    /**
     * hasDiscount is true only when some choice is neither the origin price nor an activity. A
     * choice whose is_activity is null does not count. Example: choices [origin, activity] give
     * false, so a promotion equip shows its promotion label with no arrow. Adding a plain discount
     * choice gives true, and the clickable estimate label shows instead.
     */
    private fun bindPriceAction(equip: Equip) {
        binding.tvActionPriceLabel.visibility = VISIBLE
        val explanation = equip.price_explanation
        val hasDiscount = explanation?.choice_list?.any {
            it.type != "origin" && it.is_activity == false
        } ?: false
        if (equip.isPromotionEquip() && !hasDiscount) {
            binding.tvActionPriceLabel.text =
                AllowanceTagHelper.getPromotionLabel(productFactory, equip)
            binding.tvActionPriceLabel.setCompoundDrawables(null,null,null,null)
        } else {
            binding.tvActionPriceLabel.text = "预估到手"
            // A matched advert means a tinted activity background, so the arrow is drawn white to
            // stay visible on it.
            if (activityAd != null) {
                binding.tvActionPriceLabel.setTintedDrawable(
                    R.drawable.ic_arrow_right,
                    ColorHelper.getColor(R.color.white_without_skin))
            } else {
                binding.tvActionPriceLabel.setTintedDrawable(
                    R.drawable.ic_arrow_right,
                    ColorHelper.getColor(R.color.colorPrimaryNew1))
            }
            // The dialog opens only when the context is a CbgBaseActivity, because it needs that
            // activity's fragment manager. The click is tracked in every case.
            binding.tvActionPriceLabel.setOnClickListener {
                if (mContext is CbgBaseActivity) {
                    PriceExplanationDialog.show(
                        (mContext as CbgBaseActivity).supportFragmentManager,
                        equip.price_explanation
                    )
                }
                TrackerManager.getInstance().trackClick(it, TrackEvent.priceExplanationClick)
            }
        }

    }



    /**
     * Builds up to two entries in feeDiscountContainer, quick buy first and then instalments, each
     * from the same layout. Clearing the container first stops repeated binds from stacking
     * duplicate entries. bindFeeInfo runs before either entry and fills the fee text and action
     * container from the JSON.
     */
    private fun bindFeeDiscountViews(equip: Equip, equipDetailJson: JSONObject) {
        binding.feeDiscountContainer.removeAllViews()
        EquipDetailPriceHelper.bindFeeInfo(equipDetailJson, equip, binding.layoutActionContainer, binding.tvFeeDesc)
        if (equip.cut_price_guide_flag) {
            binding.layoutActionContainer.visibility = VISIBLE
            binding.feeDiscountContainer.visibility = VISIBLE
            // Inflated with attachToRoot false so the container's layout params apply, then added
            // explicitly below.
            val feeDiscountBinding = LayoutFeeDiscountEquipDetailV3Binding.inflate(
                LayoutInflater.from(binding.root.context),
                binding.feeDiscountContainer,
                false
            )
            feeDiscountBinding.contentLayout.setCornerRadius(DensityUtil.dpToPx(4).toFloat())
            feeDiscountBinding.tvDiscountLabel.visibility = GONE
            feeDiscountBinding.tvDiscountDesc.setText("快速购买")
            feeDiscountBinding.tvDiscountDesc.setTintedDrawableSized(
                R.drawable.ic_arrow_right,
                ColorHelper.getColor(R.color.equip_detail_fee_discount_label_text_color),
                DensityUtil.dpToPx(8),
                DensityUtil.dpToPx(14)
            )
            feeDiscountBinding.tvDiscountDesc.setOnClickListener {
                // A new order helper is made on each tap, using the holder's context and the equip
                // and JSON captured at bind time.
                EquipOrderHelper(
                    mContext,
                    productFactory
                ).quickBuy(equipDetailJson, equip)
                TrackerManager.getInstance().trackClickWithOrder(it, TrackEvent.quickBuyClick, equip.game_ordersn)
            }
            feeDiscountBinding.root.visibility = VISIBLE
            binding.feeDiscountContainer.addView(feeDiscountBinding.root)
            this.cutPriceBinding = feeDiscountBinding
        }

        // A missing key reads as false through optBoolean, so no instalment entry is shown.
        if (equipDetailJson.optBoolean("is_show_instalment_info")) {
            binding.layoutActionContainer.visibility = VISIBLE
            binding.feeDiscountContainer.visibility = VISIBLE
            val feeDiscountBinding = LayoutFeeDiscountEquipDetailV3Binding.inflate(
                LayoutInflater.from(binding.root.context),
                binding.feeDiscountContainer,
                false
            )
            feeDiscountBinding.contentLayout.setCornerRadius(DensityUtil.dpToPx(4).toFloat())
            feeDiscountBinding.tvDiscountLabel.visibility = GONE
            feeDiscountBinding.tvDiscountDesc.setText("分次付")
            feeDiscountBinding.tvDiscountDesc.setTintedDrawableSized(
                R.drawable.ic_arrow_right,
                ColorHelper.getColor(R.color.equip_detail_fee_discount_label_text_color),
                DensityUtil.dpToPx(8),
                DensityUtil.dpToPx(14)
            )
            feeDiscountBinding.tvDiscountDesc.setOnClickListener {
                // The dialog content comes from the factory, and the dialog itself is passed in so
                // the content can refer to it.
                AppDialog(mContext)
                    .also { dlg ->
                        dlg.setContentView(
                            FeeDiscountDialogFactory.createContentView(binding.root.context, productFactory, dlg)
                        )
                    }
                    .show()
                TrackerManager.getInstance().trackClick(it, TrackEvent.instalmentClick)
            }
            feeDiscountBinding.root.visibility = VISIBLE
            binding.feeDiscountContainer.addView(feeDiscountBinding.root)
            instalmentBinding = feeDiscountBinding
        }
    }

    /**
     * Resets the optional rows, shows the list price and the collect count, then stops unless
     * there is a discount explanation with a chosen item. In that case the chosen item's price
     * replaces the list price, and the advert, action label and origin price row are bound. Prices
     * are in fen, the value setPriceFen takes.
     */
    private fun bindPriceArea(equip: Equip, equipDetailJson: JSONObject) {
        binding.tvActionPriceLabel.visibility = GONE
        binding.flMultiActivityTags.visibility = GONE
        binding.layoutOriginPrice.visibility = GONE
        binding.finalPrice.setPriceFen(equip.price)
        val collectNum = equip.collect_num
        // With zero collectors, neither collect label text nor tvCollect2 visibility is changed
        // here.
        if (collectNum > 0) {
            binding.tvCollect1.text = "${collectNum}人收藏"
            binding.tvCollect2.text = "${equip.collect_num}人收藏"
            binding.tvCollect2.visibility = VISIBLE
        }
        if (equip.pass_fair_show_exposure == 0) {
            binding.tvFreeChargeForPassFailShowExposure.visibility = VISIBLE
        } else {
            binding.tvFreeChargeForPassFailShowExposure.visibility = GONE
        }

        if (!equip.hasDiscountPriceExplanation()) {
            return
        }

        // Without a chosen price item, the list price set above stays as the final price.
        val hightlightPriceItem = equip.getChoosePriceItem() ?: return
        binding.finalPrice.setPriceFen(hightlightPriceItem.price)

        bindActivityAd(hightlightPriceItem, equip, equipDetailJson)
        bindPriceAction(equip)

        // When the origin price row shows, the collect count moves from tvCollect2 to tvCollect1,
        // which sits beside the struck-out list price.
        if (!equip.is_my_equip
            && hightlightPriceItem.isCloseActivityOriginPrice()
        ) {
            binding.layoutOriginPrice.visibility = GONE
        } else {
            binding.layoutOriginPrice.visibility = VISIBLE
            binding.tvCollect2.visibility = GONE
            binding.tvCollect1.visibility = VISIBLE
            binding.oldPrice.setPriceFen(equip.price)
        }

        // The divider is needed only between two visible neighbours, so it shows only when both
        // the free-charge label and the origin price row are visible.
        ViewUtil.setVisible(
            binding.vDividerBeforeOldPrice,
            ViewUtil.isVisible(binding.tvFreeChargeForPassFailShowExposure) && ViewUtil.isVisible(binding.layoutOriginPrice)
        )

    }

    /**
     * Collects icon tags from matching adverts and text tags from offer and bargain state, then
     * lays them out. A single tag goes in the single-tag container; two or more go in the flexbox.
     * hightlightAd, when non-null, gives the text tags the advert's colours.
     */
    private fun bindPromotionTags(
        advertises: List<Advertise>,
        hightlightAd: Advertise?,
        equip: Equip,
        equipDetailJson: JSONObject
    ) {
        val iconUrls = ArrayList<String>().also {
            it.addAll(collectActionIcons(equip, advertises))
        }
        val textActions = ArrayList<View>()

        // The offer tag appears only when the seller accepted the offer and the explanation's
        // chosen type is the offer.
        if (equip.equip_offer_tips?.hasSellerAccepted() == true
            && equip.price_explanation.chose_type == "offer"
        ) {
            val t = createPromotionTag(binding.flMultiActivityTags, hightlightAd)
            t.text.text = "卖家接受您的报价"
            textActions.add(t.root)
        }

        // The bargain text comes from different sources by API. New API reads bargain_status from
        // the JSON, where 1 and 3 map to the two messages and own equipment gets none. Old API
        // reads bargain_info, and last_accept_price is checked first, so it wins when both prices
        // are above zero.
        val text = if (productFactory.isNewApi()) {
            if (equip.is_my_equip) {
                null
            } else when (equipDetailJson.optInt("bargain_status")) {
                1 -> "卖家接受您的还价"
                3 -> "卖家给您的独享价"
                else -> null
            }
        } else {
            equip.bargain_info?.let {
                when {
                    it.last_accept_price > 0 -> "卖家接受您的还价"
                    it.last_rebargain_price > 0 -> "卖家给您的独享价"
                    else -> null
                }
            }
        }

        if (text == null || text.isEmpty()) {
            Unit
        } else {
            val t = createPromotionTag(binding.flMultiActivityTags, hightlightAd)
            t.text.text = text
            textActions.add(t.root)
        }

        // Both kinds count together. Example: one icon URL and one text tag give 2, so both go
        // into the flexbox.
        when (iconUrls.size + textActions.size) {
            0 -> {
                binding.containerSingleActivityTag.visibility = GONE
                binding.flMultiActivityTags.visibility = GONE
            }
            1 -> {
                binding.containerSingleActivityTag.removeAllViews()
                binding.containerSingleActivityTag.visibility = VISIBLE
                binding.flMultiActivityTags.visibility = GONE
                // With exactly one tag, a single text tag is added now. A single icon is added
                // later by ActionIconCallback, and only if the bitmap loads.
                if (textActions.size == 1) {
                    binding.containerSingleActivityTag.addView(textActions[0])
                } else {
                    val view = ImageView(binding.containerSingleActivityTag.context)
                    view.scaleType = ImageView.ScaleType.FIT_XY
                    ImageLoader.getInstance().loadBitmap(
                        iconUrls[0],
                        ActionIconCallback(view, this)
                    )
                }
            }

            else -> {
                binding.flMultiActivityTags.removeAllViews()
                binding.containerSingleActivityTag.visibility = GONE
                binding.flMultiActivityTags.visibility = VISIBLE
                iconUrls.forEach {
                    // Empty URLs are still counted in the total above, but they get no view here.
                    if(it.isNotEmpty()) {
                        val iconView = ImageView(binding.flMultiActivityTags.context)
                        iconView.scaleType = ImageView.ScaleType.FIT_XY
                        ImageLoader.getInstance().display(
                            iconView,
                            it
                        )
                        binding.flMultiActivityTags.addView(iconView, LayoutParams(WRAP_CONTENT, DensityUtil.dpToPx(20)))
                    }
                }
                textActions.forEach {
                    binding.flMultiActivityTags.addView(it, LayoutParams(WRAP_CONTENT, DensityUtil.dpToPx(20)))
                }
            }
        }

        // tvCollect1 and tvCollect2 are shown as opposites, so exactly one collect label is
        // visible after tags are bound.
        ViewUtil.setVisible(binding.tvCollect1, iconUrls.size + textActions.size > 0)
        ViewUtil.setVisible(binding.tvCollect2, !(iconUrls.size + textActions.size > 0))
    }

    /**
     * For the seller's own equipment on the new API, this writes a view, bargain and collect
     * summary into tvCollect2. Each count is capped: example, 12000 views show the 9999+ text, and
     * 1500 bargains show 999+. It then fills the seller table; a missing JSON count reads as 0.
     */
    private fun bindSellerInfo(equip: Equip, equipDetailJson: JSONObject) {
        if (equip.is_my_equip) {
            binding.finalPrice.setPriceFen(equip.price)
            if (productFactory.isNewApi()) {
                val attentionInfo = StringBuilder()
                if (equipDetailJson.optInt("views", 0) > 9999) {
                    attentionInfo.append("浏览:9999+ ")
                } else {
                    attentionInfo.append("浏览:")
                        .append(equipDetailJson.optInt("views", 0))
                        .append(" ")
                }
                if (equipDetailJson.optInt("total_bargain_times", 0) > 999) {
                    attentionInfo.append("还价:999+ ")
                } else {
                    attentionInfo.append("还价:")
                        .append(equipDetailJson.optInt("total_bargain_times", 0))
                        .append(" ")
                }
                if (equipDetailJson.optInt("collect_num", 0) > 999) {
                    attentionInfo.append("收藏:999+ ")
                } else {
                    attentionInfo.append("收藏:")
                        .append(equipDetailJson.optInt("collect_num", 0))
                }
                if (attentionInfo.isNotEmpty()) {
                    binding.tvCollect2.text = attentionInfo.toString()
                    binding.tvCollect2.visibility = View.VISIBLE
                }
            }
        }

        // Other users' equipment starts with an empty list, so its table can only hold the
        // appointed-role tip.
        val sellerTableItems =
            if (equip.is_my_equip) buildSellerIncomeItems(equipDetailJson)
            else ArrayList<EquipDetailFairShowHolder.FairShowItem>()
        addAppointedRoleTip(
            equipDetailJson,
            sellerTableItems
        )
        // The table is hidden when empty but still filled, so rows from an earlier bind are
        // replaced.
        ViewUtil.setVisible(binding.tableSellerInfo, !sellerTableItems.isEmpty())
        EquipDetailFairShowHolder.fillTable(
            binding.tableSellerInfo,
            sellerTableItems,
            R.layout.item_seller_info_in_price_module_v3,
            DensityUtil.dpToPx(8)
        )
    }

    /**
     * Recolours the price area for an activity background. It runs from the bitmap callback, so it
     * affects fee entries already in feeDiscountContainer at that moment.
     */
    private fun applyActivityTheme() {
        binding.finalPrice.setTextColorRes(R.color.equip_detail_v3_price_fee_discount_bg_when_activity)

        val colorResolver = ColorHelper

        binding.tvActionPriceLabel.setTextColor(
            colorResolver.getColor(R.color.white_without_skin)
        )
        binding.oldPrice.setTextColor(
            colorResolver.getColor(R.color.old_price_in_equip_detail_v3_price_area_color)
        )
        binding.oldPriceLabel.setTextColor(
            colorResolver.getColor(R.color.old_price_in_equip_detail_v3_price_area_color)
        )

        binding.tvFreeChargeForPassFailShowExposure.setTextColor(
            colorResolver.getColor(R.color.white_without_skin)
        )
        binding.tvFeeDesc.setTextColor(
            colorResolver.getColor(R.color.equip_detail_v3_price_fee_discount_bg_when_activity)
        )

        if (binding.feeDiscountContainer.childCount > 0) {
            (0 until binding.feeDiscountContainer.childCount).forEach { i ->
                try {
                    // Each child is re-bound with the fee-discount binding. A child that does not
                    // fit that layout throws, is caught, and is skipped without affecting the
                    // others.
                    val feeDiscountBinding = binding.feeDiscountContainer.getChildAt(i)?.let {
                        LayoutFeeDiscountEquipDetailV3Binding.bind(it)
                    } ?: return@forEach
                    feeDiscountBinding.tvDiscountLabel
                        .setTextColor(colorResolver.getColor(R.color.colorPrimaryNew1))
                    feeDiscountBinding.tvDiscountLabel
                        .setBackgroundResource(R.drawable.bg_hightlight_price_discount_label_background_when_activity)
                    feeDiscountBinding.tvDiscountDesc.setTextColor(colorResolver.getColor(R.color.white_without_skin))
                    feeDiscountBinding.tvDiscountDesc
                        .setBackgroundResource(R.color.transparent)
                    feeDiscountBinding.contentLayout
                        .setBackgroundResource(R.drawable.bg_hightlight_price_func_tag_when_activity)
                    feeDiscountBinding.contentLayout
                        .setCornerRadius(DensityUtil.dpToPx(0).toFloat())
                } catch (e: Throwable) {
                }
            }
        }
        // These two arrows were tinted at creation with the non-activity colour, so they are
        // retinted here through the stored bindings.
        cutPriceBinding?.tvDiscountDesc?.setTintedDrawableSized(
            R.drawable.ic_arrow_right,
            colorResolver.getColor(R.color.equip_detail_v3_price_fee_discount_bg_when_activity),
            DensityUtil.dpToPx(8),
            DensityUtil.dpToPx(14)
        )
        instalmentBinding?.tvDiscountDesc?.setTintedDrawableSized(
            R.drawable.ic_arrow_right,
            colorResolver.getColor(R.color.equip_detail_v3_price_fee_discount_bg_when_activity),
            DensityUtil.dpToPx(8),
            DensityUtil.dpToPx(14)
        )

        binding.tvCollect1.setTextColor(
            colorResolver.getColor(R.color.old_price_in_equip_detail_v3_price_area_color)
        )
        binding.tvCollect2.setTextColor(
            colorResolver.getColor(R.color.old_price_in_equip_detail_v3_price_area_color)
        )
    }

    /**
     * Final styling step, run by bindEquip after every other bind step, so it sees activityAd as
     * set during this bind.
     */
    interface PriceModuleStyle {
        fun applyStyle(equip: Equip, equipDetailJson: JSONObject)
    }

    inner class DefaultPriceModuleStyle : PriceModuleStyle {

        override fun applyStyle(equip: Equip, equipDetailJson: JSONObject) {
            // With a matched advert, its bitmap owns the background. Otherwise any earlier bitmap
            // is cleared and a flat translucent colour is used.
            if (activityAd == null) {
                binding.priceActionBg.setImageBitmap(null)
                binding.priceActionBg.setBackgroundColor(Color.parseColor("#1AFF7171"))
            }
        }
    }

    /**
     * Order matters. Price and fee views are bound first, only for equipment that is not the
     * user's own; seller info is bound for all. A price of zero or less then either shows a
     * status-1 label in place of the price or hides the whole area. The style runs last.
     * bindPriceArea false shows only the list price, with no advert or tags.
     */
    fun bindEquip(
        equip: Equip,
        equipDetailJson: JSONObject,
        bindPriceArea: Boolean,
        isFairShow: Boolean
    ) {
        this.isFairShow = isFairShow
        if (!equip.is_my_equip) {
            if (bindPriceArea) {
                bindPriceArea(equip, equipDetailJson)
            } else {
                binding.finalPrice.setPriceFen(equip.price)
            }
            bindFeeDiscountViews(equip, equipDetailJson)
        }
        bindSellerInfo(equip, equipDetailJson)

        binding.root.visibility = VISIBLE
        if (equip.price <= 0) {
            // Only status 1 keeps the area visible with a non-positive price; every other status
            // hides the root view.
            if (1 ==  equip.status) {
                binding.finalPrice.setShowLabel(false)
                binding.finalPrice.setPriceFenWithSpan("未上架", "", "")
                binding.finalPrice.setTextSizeInt(DensityUtil.dpToPx(16))
            } else {
                binding.root.visibility = GONE
            }
        }

        priceModuleStyle.applyStyle(equip, equipDetailJson)
    }

    /**
     * Scales a single activity icon to a fixed height and adds it to the single-tag container once
     * loaded. Example: if 20dp is 60px and the bitmap is 120x40, scale is 1.5 and the width is
     * 180px. A null or zero-size bitmap is never added.
     */
    private class ActionIconCallback(
        private val view: ImageView,
        private val holder: PriceInfoModuleViewHolder
    ) : ImageLoader.ImageLoadCallback {
        override fun onSuccess(bitmap: Bitmap?) {
            if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                val finalHeight = DensityUtil.dpToPx(20)
                val scale = finalHeight.toFloat() / bitmap.height
                val finalWidth = scale * bitmap.width
                // Very small computed widths keep the view's default layout params instead of a
                // width that truncates to 0.
                if (finalWidth > 1) {
                    view.layoutParams = ViewGroup.LayoutParams(finalWidth.toInt(), finalHeight)
                }
                view.setImageBitmap(bitmap)
                holder.binding.containerSingleActivityTag.addView(view)
            }
        }

        override fun onError(e: Any?) {
        }
    }

    /**
     * Only the text changes; which collect label is visible stays as earlier binds set it.
     */
    fun updateCollectCount(equip: Equip) {
        binding.tvCollect1.text = "${equip.collect_num}人收藏"
        binding.tvCollect2.text = "${equip.collect_num}人收藏"
    }

    /**
     * Keeps the order of the activity price items. An item adds a URL only when some advert
     * matches it and that advert has a non-null action_icon. Two items matching the same advert
     * add its icon twice.
     */
    private fun collectActionIcons(equip: Equip, advertises: List<Advertise>): List<String> {
        val iconUrls = ArrayList<String>()
        val actions = AllowanceTagHelper.getActivityPriceItems(equip)
        actions.forEach { type ->
            val action = advertises.find { ad -> type.checkMatchConfig(ad.extraConfig) }
            // getString throws when the key is missing or null, so those cases are checked first.
            val iconUrl = action?.extraConfig?.let {
                if (it.isNull("action_icon")) null else it.getString("action_icon")
            }
            if (iconUrl != null) {
                iconUrls.add(iconUrl)
            }
        }
        return iconUrls
    }

    /**
     * Income rows are built only on the new API, and only when the income in fen is positive; the
     * default -1 treats a missing key as no income. Poundage rows come first, then the income
     * line, which may carry payment and lock-period notes. The custom income mode line is added
     * for both APIs.
     */
    private fun buildSellerIncomeItems(equipDetailJson: JSONObject): MutableList<EquipDetailFairShowHolder.FairShowItem> {
        val items = ArrayList<EquipDetailFairShowHolder.FairShowItem>()
        if (productFactory.isNewApi()) {
            if (equipDetailJson.optLong("suc_seller_income_fen", -1) > 0) {
                if (equipDetailJson.has("suc_seller_poundage_list")) {
                    val poundages = EquipDetailFairShowHolder.getFairShowPoundageTips(
                        equipDetailJson.optJSONArray("suc_seller_poundage_list")
                    )
                    items.addAll(poundages)
                }

                if (equipDetailJson.optInt("suc_seller_income_fen") > 0) {
                    val income = EquipDetailFairShowHolder.FairShowItem()
                    income.text =
                        String.format("实得货款：¥%s", MoneyUtil.fenToYuan(equipDetailJson.optInt("suc_seller_income_fen")))
                    if (equipDetailJson.optBoolean("is_alipay_trade")) {
                        income.text += "（不含买家额外支付的其余信息费）"
                    }
                    if (!TextUtils.isEmpty(equipDetailJson.optString("capital_lock_remain_time"))) {
                        income.text += String.format("货款考察期：%s", equipDetailJson.optString("capital_lock_remain_time"))
                        // The help flag and tip go with the lock-period text, so the help icon
                        // appears only when a lock period is shown.
                        income.showHelp = true
                        income.helpTip = productFactory.getGameConfig().getCapitalLockTip()
                    }
                    items.add(income)
                }
            }
        }

        if (Equip.checkIsCustomIncomeMode(equipDetailJson)) {
            val desc = Equip.getIncomeModeDesc(equipDetailJson)
            items.add(EquipDetailFairShowHolder.FairShowItem().also {
                it.text = desc
            })
        }
        return items
    }

    companion object Factory {

        /**
         * Builds one text tag with default colours and padding. With an advert, it replaces the
         * colours with the advert's tag_bg_color and tag_color. getString throws if either key is
         * missing, and parseColor throws on a malformed value.
         */
        private fun createPromotionTag(flexboxLayout: ViewGroup, hightlightAd: Advertise?): ItemEquipPromotionTagBinding {
            val binding = ItemEquipPromotionTagBinding.inflate(
                LayoutInflater.from(flexboxLayout.context),
                flexboxLayout,
                false
            )
            binding.text.setBackgroundResource(R.drawable.bg_equip_detail_v3_price_discount_tag)
            binding.text.setTextColor(
                ColorHelper.getColor(R.color.colorPrimaryNew1)
            )
            binding.text.setPadding(
                DensityUtil.dpToPx(6),
                DensityUtil.dpToPx(0),
                DensityUtil.dpToPx(6),
                DensityUtil.dpToPx(0)
            )
            binding.text.gravity = Gravity.CENTER
            if (hightlightAd != null) {
                // This assumes the tag background resource inflates to a GradientDrawable, and it
                // recolours a mutated copy of that drawable.
                val drawable = binding.text.background.mutate() as GradientDrawable
                drawable.setColor(Color.parseColor(hightlightAd.extraConfig.getString("tag_bg_color")))
                binding.text.background = drawable
                binding.text.setTextColor(Color.parseColor(hightlightAd.extraConfig.getString("tag_color")))
            }
            return binding
        }

        fun createHolder(
            binding: LayoutEquipDetailHeaderPriceAreaBinding,
            productFactory: ProductFactory
        ): PriceInfoModuleViewHolder =
            PriceInfoModuleViewHolder(binding, productFactory).apply {
                // The style is an inner class instance, so it can only be made once the holder
                // exists; apply sets it before the holder is returned.
                priceModuleStyle = DefaultPriceModuleStyle()
            }

    }

    /**
     * Appends at most one tip. Old API: the tip needs a status other than 0 or 1 and a non-empty
     * appointed_roleid; the ID is shown only when selling_appointed_roleid is also set, otherwise
     * a yes answer is shown. New API: reads appointed_roleid from selling_info_data. optString
     * gives an empty string for missing keys, so those cases add nothing.
     */
    private fun addAppointedRoleTip(
        equipDetailJson: JSONObject,
        items: MutableList<EquipDetailFairShowHolder.FairShowItem>
    ) {
        var appointTip = ""
        if (!productFactory.isNewApi()) {
            val selling_appointed_roleid =
                equipDetailJson.optString("selling_appointed_roleid")
            val appointed_roleid = equipDetailJson.optString("appointed_roleid")
            val status = equipDetailJson.optInt("status")
            if (status != 0
                && status != 1
                && !(TextUtils.isEmpty(appointed_roleid))
            ) {
                appointTip = if (!TextUtils.isEmpty(selling_appointed_roleid)) {
                    "指定ID：$appointed_roleid"
                } else {
                    "是否指定买家：是"
                }
            }
        } else {
            val selling_info_data =
                equipDetailJson.optJSONObject("selling_info_data")
            if (selling_info_data != null) {
                val appointed_roleid =
                    selling_info_data.optString("appointed_roleid")
                if (!TextUtils.isEmpty(appointed_roleid)) {
                    appointTip = "指定ID:$appointed_roleid"
                }
            }
        }

        if (appointTip.isNotEmpty()) {
            items.add(EquipDetailFairShowHolder.FairShowItem().also {
                it.text = appointTip
            })
        }
    }


}
