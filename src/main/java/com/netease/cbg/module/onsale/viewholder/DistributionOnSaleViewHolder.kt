/*
 * Builds the optional paid-promotion section of the put-on-sale form: a switch, a fee field with
 * up to three quick-pick amounts, an agreement checkbox, and a line showing the fee with a
 * promotion-will level. parseConfig stores the SharePromotionInfo rules, and onPriceChanged
 * decides whether the section applies and sets the price. Every fee edit then runs through the
 * text watcher, which refreshes the fee text, the range error and the chip selection. When the
 * section is enabled, shouldDisplay blocks submission until the input is valid, and addSaleItems
 * and fillParams add the fee to the summary and the request.
 */
package com.netease.cbg.module.onsale.viewholder

import android.content.Context
import android.graphics.PorterDuff
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.netease.cbg.R
import com.netease.cbg.activities.BaseSaleActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemOnsaleDistributionBinding
import com.netease.cbg.dialog.BottomWebViewDialog
import com.netease.cbg.models.SharePromotionInfo
import com.netease.cbg.module.onsale.BaseOnSaleViewHolder
import com.netease.cbgbase.common.TextWatcherAdapter
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.ResourceUtil
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.cbg.activities.PriceInputFilter as MoneyInputFilter
import com.netease.cbg.util.PriceFormatter
import com.netease.cbg.utilbox.extension.TextSpanExtension as SpannableHelper
import com.netease.cbg.util.WebViewUtil as UrlOpener
import env.AppEnv
import com.netease.cbgbase.utils.DensityUtil as DimenUtil
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import com.netease.cbg.http.cbgapi.PutOnSaleApi as PriceCalculator
import tips.TipUtil

/**
 * Holds the switch, fee and rule state for one promotion section. The context must be a
 * FragmentActivity, because the license link casts it to show its bottom dialog.
 */
class DistributionOnSaleViewHolder(
    private val context: Context,
    private val productFactory: ProductFactory,
    private val viewBinding: ItemOnsaleDistributionBinding
) : BaseOnSaleViewHolder(viewBinding.root) {

    /**
     * Stays null until parseConfig finds share_promotion_info. While it is null, the hint, the
     * range error, the remote check and the switch gating in onPriceChanged are all skipped.
     */
    private var sharePromotionInfo: SharePromotionInfo? = null
    /**
     * Starts at -1 and is only set by onPriceChanged when the section is on sale. Each "> 0" check
     * therefore treats an unset price as having no fee to compute.
     */
    private var onSalePrice = -1L

    /** 达人推广帮卖费 */
    private var promotionFee = -1L

    /**
     * Wires the listeners once per holder, so the refresh methods below rely on them being in
     * place before any price or config arrives.
     */
    init {
        TrackEvent.SHARE_PROMOTION_SWITCH?.bindView(viewBinding.tgOnsaleDistribution)
        viewBinding.tgOnsaleDistribution.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.layoutOnsaleDistributionContent.isVisible = isChecked
            // The content is shown or hidden on every switch change. Refreshing also needs
            // isOnSale, so turning the switch on before any valid price only reveals the layout.
            if (isDistributionEnabled) {
                refreshFeeHint()
                refreshFeeOptions()
                refreshInputError()
                refreshFeeText()
            }
        }

        viewBinding.etDistributionPrice.filters =
            arrayOf<InputFilter>(MoneyInputFilter(0))
        viewBinding.etDistributionPrice.setTextWatcher(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Every change to the field passes through here, including option taps, fillMaxFee
                // and the clearing done in onPriceChanged, so promotionFee always follows the
                // text.
                promotionFee = PriceFormatter.parse(s.toString())
                refreshFeeText()
                refreshInputError()
                refreshOptionSelection()
            }
        })
        // The tag holds the same formatted string that bindOptionView shows without its suffix.
        // Writing it into the field lets the watcher do the parsing and refreshing.
        val onOptionClick = View.OnClickListener {
            viewBinding.etDistributionPrice.setText(it.tag.toString())
        }

        TrackEvent.SHARE_PROMOTION_FEE_OPTION?.bindView(viewBinding.tvDistributionPrice1)
        viewBinding.tvDistributionPrice1.setOnClickListener(onOptionClick)
        TrackEvent.SHARE_PROMOTION_FEE_OPTION?.bindView(viewBinding.tvDistributionPrice2)
        viewBinding.tvDistributionPrice2.setOnClickListener(onOptionClick)
        TrackEvent.SHARE_PROMOTION_FEE_OPTION?.bindView(viewBinding.tvDistributionPrice3)
        viewBinding.tvDistributionPrice3.setOnClickListener(onOptionClick)

        TrackEvent.SHARE_PROMOTION_AGREEMENT?.bindView(viewBinding.tvToggleLabel)
        // Tapping the label flips the agreement checkbox that shouldDisplay requires to be
        // checked.
        viewBinding.tvToggleLabel.setOnClickListener {
            viewBinding.toggleButton.toggle()
        }
        TrackEvent.SHARE_PROMOTION_HELP?.bindView(viewBinding.ivQuestion)
        viewBinding.ivQuestion.setOnClickListener {
            UrlOpener.openUrl(
                mContext,
                productFactory.config().sharePromotion.helpUrl().value()
            )
        }
        TrackEvent.SHARE_PROMOTION_AGREEMENT?.bindView(viewBinding.toggleButton)
        TextStyleUtil.applyLinkStyle(viewBinding.tvLicense)
        TrackEvent.SHARE_PROMOTION_LICENSE?.bindView(viewBinding.tvLicense)
        viewBinding.tvLicense.setOnClickListener {
            // Casts the context to FragmentActivity for its fragment manager. Any other context
            // type throws a ClassCastException here.
            BottomWebViewDialog.show(
                (context as FragmentActivity).supportFragmentManager,
                BottomWebViewDialog.DialogOptions().apply {
                    url = productFactory.config().sharePromotion.licenseUrl().value()
                    maxHeight = DimenUtil.dpToPx(512)
                    minHeight = DimenUtil.dpToPx(200)
                }
            )
        }

        viewBinding.layoutDistributionFeeInputInner.setCornerRadius(DimenUtil.dpToPx(5))
        viewBinding.ivDistributionFeeInputArrow.setColorFilter(
            ColorHelper.getColor(R.color.distribution_fee_input_bg_color),
            PorterDuff.Mode.SRC_IN
        )
    }

    companion object {
        @JvmStatic
        private fun fillMaxFee(thisObj: DistributionOnSaleViewHolder, shareInfo: SharePromotionInfo) {
            thisObj.viewBinding.etDistributionPrice.setText(
                PriceFormatter.format(
                    shareInfo.getMaxFee(
                        thisObj.onSalePrice
                    ), false
                )
            )
            thisObj.viewBinding.etDistributionPrice.setSelection(thisObj.viewBinding.etDistributionPrice.length())
        }

        @JvmStatic
        private fun showGuideTip(thisObj: DistributionOnSaleViewHolder) {
            TipUtil.show(
                thisObj.viewBinding.ivTitleDistribution,
                "这里可以达人推广帮卖，助您快速卖出物品。",
                TipUtil.TipConfig().apply {
                    this.autoHide = true
                    this.arrowOffset = 30
                    this.dismissOnTouch = true
                    this.durationMillis = 5000
                    this.maxWidth = DimenUtil.dpToPx(400f)
                    this.margin = DensityUtil.dip2px(thisObj.mContext, 10f)
                }
            )
        }
    }

    /**
     * Sets the fee line at once with no will level, then asks the server for one. If the rules
     * reject the fee and it is above the maximum, the fee is clamped. A fee below the minimum is
     * left for refreshInputError to report.
     */
    private fun refreshFeeText() {
        if (isDistributionEnabled) {
            if (onSalePrice > 0 && promotionFee > 0) {
                viewBinding.tvOnsaleDistributionPromotionWill.text = buildFeeText(null)
                val shareInfo = sharePromotionInfo
                if (shareInfo != null) {
                    if (shareInfo.checkUserInputFee(onSalePrice, promotionFee)) {
                        // Snapshot of the request inputs. A reply that arrives after the price or
                        // fee has changed is dropped, so an old will level never overwrites a
                        // newer fee.
                        val requestPrice = onSalePrice
                        val requestFee = promotionFee
                        PriceCalculator.checkPromotionFee(
                            productFactory, onSalePrice, promotionFee,
                            object : ApiRequest2(mContext, false) {
                                override fun onSuccess(result: JSONObject) {
                                    if (requestPrice != onSalePrice || requestFee != promotionFee) {
                                        return
                                    }
                                    viewBinding.tvOnsaleDistributionPromotionWill.text =
                                        buildFeeText(result.optString("promotion_will"))
                                }
                            })
                    } else {
                        // Input above the allowed maximum is replaced by the maximum fee
                        if (shareInfo.getMaxFee(onSalePrice) < promotionFee) {
                            // The clamp is posted instead of run directly, because this method can
                            // be running inside afterTextChanged. Calling setText there would
                            // start the watcher again from inside itself.
                            HandlerUtil.getMainHandler().postDelayed({ fillMaxFee(this, shareInfo) }, 100)
                        }
                    }
                }
            } else {
                viewBinding.tvOnsaleDistributionPromotionWill.text = buildFeeText(null)
            }
        }
    }

    /**
     * A fee of zero or less shows " -- ". A null or unknown will adds nothing between the
     * brackets.
     */
    private fun buildFeeText(promotionWill: String?): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder()
        spannableString.append("推广帮卖费 " + (if (promotionFee > 0) PriceFormatter.fen2yuan(promotionFee) + "元" else " -- ") + "（达人推广意愿：")
        spannableString.append(getLevelLabel(promotionWill))
        spannableString.append("）")

        return spannableString
    }

    /**
     * Maps the server's will value to a colored level character. "median" and "low" share one
     * color, and any other value, null included, gives an empty label.
     */
    private fun getLevelLabel(promotionWill: String?): CharSequence {
        val level: String
        val colorRes: Int
        when (promotionWill) {
            "high" -> {
                level = "高"
                colorRes = R.color.colorPrimaryNew1
            }

            "median" -> {
                level = "中"
                colorRes = R.color.main_green
            }

            "low" -> {
                level = "低"
                colorRes = R.color.main_green
            }

            else -> return ""
        }
        return SpannableHelper.colorSpan(level, ResourceUtil.getColor(colorRes))
    }

    /**
     * Shows the min–max range message and the highlighted border only when a price is set, the
     * field is not empty and the rules reject the fee. With no rules loaded, the previous state
     * stays as it was.
     */
    private fun refreshInputError() {
        if (onSalePrice > 0 && !TextUtils.isEmpty(viewBinding.etDistributionPrice.text)) {
            val shareInfo = sharePromotionInfo
            if (shareInfo != null) {
                if (shareInfo.checkUserInputFee(onSalePrice, promotionFee)) {
                    viewBinding.tvDistributionErrorTips.visibility = View.GONE
                    viewBinding.layoutDistributionPrice.setBackgroundResource(R.drawable.edit_text_border)
                } else {
                    viewBinding.tvDistributionErrorTips.text =
                        "请输入" + PriceFormatter.fen2yuan(shareInfo.getMinFee(onSalePrice)) +
                                "——" + PriceFormatter.fen2yuan(shareInfo.getMaxFee(onSalePrice)) +
                                "之间的数值"
                    viewBinding.tvDistributionErrorTips.visibility = View.VISIBLE
                    viewBinding.layoutDistributionPrice.setBackgroundResource(R.drawable.edit_text_border_main_color)
                }
            }
        } else {
            viewBinding.tvDistributionErrorTips.visibility = View.GONE
            viewBinding.layoutDistributionPrice.setBackgroundResource(R.drawable.edit_text_border)
        }
    }

    /**
     * Picks the option set that matches the current price and fills the three chips from indexes
     * 0, 1 and 2. With no rules or no matching option, all three chips are hidden.
     */
    private fun refreshFeeOptions() {
        val option = sharePromotionInfo?.findSharePromotionFeeOption(onSalePrice)
        if (option == null) {
            viewBinding.tvDistributionPrice1.visibility = View.GONE
            viewBinding.tvDistributionPrice2.visibility = View.GONE
            viewBinding.tvDistributionPrice3.visibility = View.GONE
            return
        }
        bindOptionView(viewBinding.tvDistributionPrice1, option.getFastOptionValue(onSalePrice, 0))
        bindOptionView(viewBinding.tvDistributionPrice2, option.getFastOptionValue(onSalePrice, 1))
        bindOptionView(viewBinding.tvDistributionPrice3, option.getFastOptionValue(onSalePrice, 2))
    }

    /**
     * A chip is selected when its tag equals promotionFee formatted the same way. Tapping a chip
     * therefore selects it, and typing the same amount selects it only if it formats to the same
     * string.
     */
    private fun refreshOptionSelection() {
        listOf(
            viewBinding.tvDistributionPrice1,
            viewBinding.tvDistributionPrice2,
            viewBinding.tvDistributionPrice3
        ).forEach {
            it.isSelected = it.tag != null && TextUtils.equals(it.tag.toString(), PriceFormatter.format(promotionFee, false))
        }
    }

    /**
     * The tag is the bare formatted amount, and the visible text adds the yuan suffix. Option
     * clicks read the tag, so the field never gets the suffix.
     */
    private fun bindOptionView(view: TextView, optValue: Long) {
        view.visibility = View.VISIBLE
        view.text = "${PriceFormatter.format(optValue, false)}元"
        view.tag = PriceFormatter.format(optValue, false)
    }

    /**
     * The hint shows the allowed range for the current price. It is only refreshed when the
     * section is enabled, so it can show an older price until then.
     */
    private fun refreshFeeHint() {
        val shareInfo = sharePromotionInfo
        if (shareInfo != null) {
            viewBinding.etDistributionPrice.hint =
                PriceFormatter.format(shareInfo.getMinFee(onSalePrice), true, true) +
                        "≤推广帮卖≤" +
                        PriceFormatter.format(shareInfo.getMaxFee(onSalePrice), true, true)
        }
    }

    /**
     * Replaces the rules only when the key is present, so a config without it keeps the earlier
     * SharePromotionInfo.
     */
    override fun parseConfig(onSaleConfig: JSONObject) {
        super.parseConfig(onSaleConfig)
        if (onSaleConfig.has("share_promotion_info")) {
            sharePromotionInfo = JsonUtils.parse(
                onSaleConfig.optString("share_promotion_info"),
                SharePromotionInfo::class.java
            )
        }
    }

    /**
     * Runs at most once for each flag. The flag is marked before the tip is posted, so repeated
     * price changes within the 500 ms delay cannot queue a second tip.
     */
    fun tryShowGuideTip() {
        if (viewBinding.root.visibility != View.VISIBLE) {
            return
        }

        val guideData = AppEnv.getInstance().distributionGuideFlag
        if (guideData.isShown) {
            return
        }
        guideData.markShown()
        HandlerUtil.getMainHandler().postDelayed({ showGuideTip(this) }, 500)
    }

    /**
     * True only when the rules have put the section on sale and the user has turned the switch on.
     * Every refresh, summary item, request parameter and check depends on it.
     */
    val isDistributionEnabled: Boolean
        get() = isOnSale && viewBinding.tgOnsaleDistribution.isChecked

    /**
     * Only updates isOnSale when rules are loaded, and the price is only stored while on sale. The
     * price is set before the field is cleared, so the watcher's refreshes already use the new
     * price, and the old fee is dropped each time the price changes.
     */
    fun onPriceChanged(price: Long) {
        val shareInfo = sharePromotionInfo
        if (shareInfo != null) {
            if (shareInfo.showSwitch && shareInfo.checkOnScalePrice(price)) {
                isOnSale = true
                tryShowGuideTip()
            } else {
                isOnSale = false
            }
        }
        if (!isOnSale) {
            return
        }
        onSalePrice = price
        viewBinding.etDistributionPrice.setText("")
        if (isDistributionEnabled) {
            refreshFeeHint()
            refreshFeeOptions()
            refreshInputError()
            refreshFeeText()
        }
    }

    /**
     * Uses the raw field text for the summary value, so it shows exactly what was typed followed
     * by the yuan suffix.
     */
    override fun addSaleItems(saleItems: MutableList<BaseSaleActivity.SaleDetailItem>) {
        super.addSaleItems(saleItems)
        if (isDistributionEnabled) {
            saleItems.add(
                BaseSaleActivity.SaleDetailItem(
                    "达人推广帮卖费",
                    "${viewBinding.etDistributionPrice.text}元",
                    ""
                ).apply {
                    trackAction = productFactory.config().sharePromotion.feeItemTrackAction().value()
                }
            )
        }
    }

    /**
     * Parses the field again instead of reading promotionFee. Both come from the same text, since
     * the watcher updates the field on every change.
     */
    override fun fillParams(params: HashMap<String, String>) {
        super.fillParams(params)
        if (isDistributionEnabled) {
            params["share_promotion_fee"] =
                "${PriceFormatter.parse(viewBinding.etDistributionPrice.text.toString())}"
        }
    }

    /**
     * Checks run in order: agreement, then a non-empty fee, then the rules. Only the first failure
     * shows a dialog and returns false, and the base check runs only when all of these pass.
     */
    override fun shouldDisplay(): Boolean {
        if (isDistributionEnabled) {
            if (!viewBinding.toggleButton.isChecked) {
                DialogUtil.show(context, "请确认并勾选推广帮卖服务再进行上架哦~")
                return false
            }

            if (TextUtils.isEmpty(viewBinding.etDistributionPrice.text)) {
                DialogUtil.show(context, "请输入并确认推广价再进行上架哦~")
                return false
            }

            val shareInfo = sharePromotionInfo
            if (shareInfo != null && shareInfo.checkUserInputFee(onSalePrice, promotionFee).not()) {
                DialogUtil.show(context, "请输入并确认推广价再进行上架哦~")
                return false
            }
        }

        return super.shouldDisplay()
    }

    /**
     * Channel key that this section reports to the base holder.
     */
    override val channel: String get() {
        return "share_promotion"
    }
}
