/*
 * Inflates item_coupon_redeem and binds a Coupon into it, splitting the work between this holder
 * and a nested CouponContentViewHolder built from the item_coupon_content group. The outer bind
 * passes the text fields to the nested bind, then sets the background, the redeem status icon, the
 * use-limit subtitle and the divider colors. Private companion helpers map redeem_status to a
 * drawable and two colors, with status 1 meaning the gray look. Each bind and each color helper
 * first asks ThunderUtil whether its call id should be dropped, and runs its own body only when it
 * is not. All view references are resolved once, at construction.
 */
package com.netease.xyqcbg.viewholders

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.xyqcbg.model.Coupon

class CouponRedeemViewHolder(context: Context) : AbsViewHolder(context, R.layout.item_coupon_redeem) {

    private val redeemStatusIcon: ImageView?
    private val dividerHorizontal: View
    private val dividerVertical: View
    private val useLimitText: TextView
    private val layoutMain: View
    /**
     * Public so callers can reach the nested holder's views, such as actionText.
     */
    val contentViewHolder: CouponContentViewHolder

    fun bind(coupon: Coupon?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(coupon), arrayOf<Class<*>>(Coupon::class.java), this, thunder, false, 11311)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(coupon), arrayOf<Class<*>>(Coupon::class.java), this, thunder, false, 11311)
        } else {
            ThunderUtil.canTrace(11311)
            // A null coupon or missing display_blocks leaves every view as it was after the
            // previous bind.
            if (coupon != null && coupon.display_blocks != null) {
                contentViewHolder.bind(coupon)
                val res: Int = resolveBackgroundRes(coupon)
                layoutMain.setBackgroundResource(res)
                when (coupon.redeem_status) {
                    1 -> {
                        redeemStatusIcon?.setVisibility(View.VISIBLE)
                        redeemStatusIcon?.setImageResource(R.drawable.icon_redeem_sold_out)
                    }
                    2 -> {
                        redeemStatusIcon?.setVisibility(View.VISIBLE)
                        redeemStatusIcon?.setImageResource(R.drawable.icon_redeem_received)
                    }
                    else -> redeemStatusIcon?.setVisibility(View.GONE)
                }
                // TextUtils.isEmpty treats null and empty alike, so either one hides the use-limit
                // line.
                if (TextUtils.isEmpty(coupon.display_blocks.subtitle)) {
                    useLimitText.setVisibility(View.GONE)
                } else {
                    useLimitText.setVisibility(View.VISIBLE)
                    useLimitText.setText(coupon.display_blocks.subtitle)
                }
                useLimitText.setTextColor(resolveTextColor(mContext, coupon))
                // Example: status 1 gives white dividers and gray text; status 0 or 2 gives
                // color_gray_1 dividers and white text.
                var lineColor: Int = resolveDividerColor(mContext, coupon)
                dividerHorizontal.setBackgroundColor(lineColor)
                dividerVertical.setBackgroundColor(lineColor)
            }
        }
    }

    /**
     * Runs at construction, after the property declarations above, resolving every outer view and
     * building the nested holder from the item_coupon_content group.
     */
    init {
        layoutMain = findViewById(R.id.layout_main)
        contentViewHolder = CouponContentViewHolder(findViewById(R.id.item_coupon_content) as ViewGroup)
        redeemStatusIcon = findViewById(R.id.iv_coupon_redeem_status) as ImageView
        dividerHorizontal = findViewById(R.id.view_divider_horizontal)
        dividerVertical = findViewById(R.id.view_divider_vertical)
        useLimitText = findViewById(R.id.tv_use_limit) as TextView
    }

    class CouponContentViewHolder(itemView: ViewGroup) : AbsViewHolder(itemView) {
        private val container: ViewGroup = itemView
        /**
         * Each !! throws at construction when the view id is absent from the group.
         */
        private val moneyText: TextView = itemView.findViewById(R.id.tv_coupon_money)!!
        private val typeText: TextView
        private val titleText: TextView
        private val validDateText: TextView
        val actionText: TextView

        /**
         * Takes a non-null Coupon and reads display_blocks without a check, so callers must make
         * sure it is present, as the outer bind does.
         */
        fun bind(coupon: Coupon) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(coupon), arrayOf<Class<*>>(Coupon::class.java), this, thunder, false, 11320)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(coupon), arrayOf<Class<*>>(Coupon::class.java), this, thunder, false, 11320)
            } else {
                ThunderUtil.canTrace(11320)
                typeText.setText(coupon.display_blocks.coupon_type)
                validDateText.setText(coupon.display_blocks.valid_date)
                moneyText.setText(coupon.display_blocks.price)
                titleText.setText(coupon.display_blocks.title)
                val textColor: Int = CouponRedeemViewHolder.resolveTextColor(mContext, coupon)
                typeText.setTextColor(textColor)
                validDateText.setTextColor(textColor)
                moneyText.setTextColor(textColor)
                titleText.setTextColor(textColor)
                // The action label is fixed text whatever the status; only its visibility varies.
                actionText.setText("立即领取")
                // INVISIBLE, not GONE, keeps the label's space, so the row layout stays the same
                // for redeemed coupons.
                val vis: Int = if (coupon.redeem_status == 0) View.VISIBLE else View.INVISIBLE
                actionText.setVisibility(vis)
            }
        }

        /**
         * These lookups need container, which the property initializers above have already set.
         */
        init {
            typeText = container.findViewById(R.id.tv_coupon_type)!!
            titleText = container.findViewById(R.id.tv_coupon_title)!!
            validDateText = container.findViewById(R.id.tv_coupon_time)!!
            actionText = container.findViewById(R.id.tv_use_coupon)!!
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * Status 1 maps to the gray 8dp corner shape, and every other status to the red one.
         */
        private fun resolveBackgroundRes(coupon: Coupon): Int {
            return if (coupon.redeem_status == 1) R.drawable.shape_bg_corner_gray_8dp else R.drawable.shape_bg_corner_red_8dp
        }

        private fun resolveDividerColor(context: Context, coupon: Coupon): Int {
            // When the call is intercepted, the Int comes from ThunderUtil.drop instead of the
            // color lookup, with the companion itself passed as the target.
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(context, coupon), arrayOf<Class<*>>(Context::class.java, Coupon::class.java), this, thunder, false, 11313)) {
                return ThunderUtil.drop(arrayOf<Any?>(context, coupon), arrayOf<Class<*>>(Context::class.java, Coupon::class.java), this, thunder, false, 11313) as Int
            } else {
                ThunderUtil.canTrace(11313)
                return if (coupon.redeem_status == 1) context.getResources().getColor(R.color.color_white) else context.getResources().getColor(R.color.color_gray_1)
            }
        }

        /**
         * Shared by the outer bind for the use-limit text and by the nested bind for its four
         * texts, so both parts change color together.
         */
        private fun resolveTextColor(context: Context, coupon: Coupon): Int {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(context, coupon), arrayOf<Class<*>>(Context::class.java, Coupon::class.java), this, thunder, false, 11312)) {
                return ThunderUtil.drop(arrayOf<Any?>(context, coupon), arrayOf<Class<*>>(Context::class.java, Coupon::class.java), this, thunder, false, 11312) as Int
            } else {
                ThunderUtil.canTrace(11312)
                return if (coupon.redeem_status == 1) context.getResources().getColor(R.color.textGrayColor) else context.getResources().getColor(R.color.color_white)
            }
        }
    }
}
