package com.netease.cbg.module.onsale

import android.content.Context
import com.netease.cbgbase.staticfile.config.StaticFileConfig
import com.netease.cbgbase.staticfile.config.StringConfig
import com.netease.cbgbase.utils.DialogUtil

/**
 * The product config's texts of the put-on-sale options (ProductConfig.onSaleConfig): the
 * introduction of the seller discounts (DiscountSubsidiesViewHolder) and the tip of the bid
 * random draw (BidRandomDrawVieHolder).
 */
class OnSaleConfig(source: StaticFileConfig) {
    private val discountIntroduction = StringConfig("onsale_discount_introduction", source)
    private val bidRandomDraw = BidRandomDraw(source)

    fun discountIntroduction(): StringConfig = discountIntroduction

    fun bidRandomDraw(): BidRandomDraw = bidRandomDraw

    class BidRandomDraw(source: StaticFileConfig) {
        private val tipDialog = TipDialog(StringConfig("onsale_bid_random_draw_tip", source))

        fun tipDialog(): TipDialog = tipDialog
    }

    /** A tip read from the config when it is shown, in an alert with one button. */
    class TipDialog(private val message: StringConfig) {
        fun show(context: Context) {
            DialogUtil.showAlert(context, message.value(), "知道了")
        }
    }
}

/**
 * The product config's texts of the pay-later evaluation option (ProductConfig.payLater), shown by
 * PayLaterViewHolder.
 */
class PayLaterConfig(source: StaticFileConfig) {
    private val title = StringConfig("pay_later_title", source)
    private val description = StringConfig("pay_later_description", source)

    fun title(): StringConfig = title

    fun description(): StringConfig = description
}

/**
 * The product config's share promotion (达人推广帮卖) of the put-on-sale page
 * (ProductConfig.sharePromotion), read by DistributionOnSaleViewHolder: the help page, the service
 * licence page and the tracking action of the fee row in the sale summary.
 */
class SharePromotionConfig(source: StaticFileConfig) {
    private val helpUrl = StringConfig("share_promotion_help_url", source)
    private val licenseUrl = StringConfig("share_promotion_license_url", source)
    private val feeItemTrackAction = StringConfig("share_promotion_fee_item_track_action", source)

    fun helpUrl(): StringConfig = helpUrl

    fun licenseUrl(): StringConfig = licenseUrl

    fun feeItemTrackAction(): StringConfig = feeItemTrackAction
}
