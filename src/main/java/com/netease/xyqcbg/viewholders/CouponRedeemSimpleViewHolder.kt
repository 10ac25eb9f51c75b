/*
 * Binds a Coupon into a compact item view whose parts are found by id in the supplied View. bind
 * first asks ThunderUtil whether call 11309 should be dropped. If it is not, bind stores the
 * coupon and, only when the coupon and its display_blocks are non-null, fills the texts,
 * background, status icon and colors from redeem_status. resolveBackgroundRes picks the background
 * from the same status, so status 1 gives the gray look and every other value gives the red one.
 */
package com.netease.xyqcbg.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.xyqcbg.model.Coupon

class CouponRedeemSimpleViewHolder(view: View) : AbsViewHolder(view) {

    var coupon: Coupon? = null
        private set

    /**
     * Exposed read-only; bind hides it with GONE unless redeem_status is 1 or 2.
     */
    var redeemStatusIcon: ImageView? = findViewById(R.id.iv_coupon_redeem_status) as ImageView
        private set

    private val titleText: TextView = findViewById(R.id.tv_coupon_title) as TextView
    private val timeText: TextView = findViewById(R.id.tv_coupon_time) as TextView
    /**
     * Shown only for redeem_status 0; bind sets it GONE for every other value.
     */
    var useCouponText: TextView = findViewById(R.id.tv_use_coupon) as TextView
        private set
    private val iconView: ImageView? = findViewById(R.id.iv_icon) as ImageView
    private val symbolText: TextView = findViewById(R.id.tv_symbol) as TextView

    fun bind(coupon: Coupon?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(coupon), arrayOf<Class<*>>(Coupon::class.java), this, thunder, false, 11309)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(coupon), arrayOf<Class<*>>(Coupon::class.java), this, thunder, false, 11309)
        } else {
            ThunderUtil.canTrace(11309)
            // Stored before the null check, so a null coupon, or one without display_blocks, still
            // replaces the previous coupon while the views keep their old content.
            this.coupon = coupon
            if (coupon != null && coupon.display_blocks != null) {
                // The title view shows display_blocks.price and the time view shows
                // display_blocks.title.
                titleText.setText(coupon.display_blocks.price)
                timeText.setText(coupon.display_blocks.title)
                val res: Int = resolveBackgroundRes(coupon)
                mView?.setBackgroundResource(res)
                when (coupon.redeem_status) {
                    1 -> {
                        redeemStatusIcon?.setVisibility(View.VISIBLE)
                        redeemStatusIcon?.setImageResource(R.drawable.icon_redeem_sold_out)
                        iconView?.setImageResource(R.drawable.icon_coupon_topic_black)
                    }
                    2 -> {
                        redeemStatusIcon?.setVisibility(View.VISIBLE)
                        redeemStatusIcon?.setImageResource(R.drawable.icon_redeem_received)
                        iconView?.setImageResource(R.drawable.icon_coupon_topic_white)
                    }
                    else -> {
                        redeemStatusIcon?.setVisibility(View.GONE)
                        iconView?.setImageResource(R.drawable.icon_coupon_topic_white)
                    }
                }
                // Example: status 1 gives textGrayColor on all three texts; status 2 gives white
                // text, the received icon and the red background.
                var colorId: Int = if (coupon.redeem_status == 1) R.color.textGrayColor else R.color.color_white
                var textColor: Int = mContext.getResources().getColor(colorId)
                symbolText.setTextColor(textColor)
                titleText.setTextColor(textColor)
                timeText.setTextColor(textColor)
                // colorId is reused here to hold a View visibility constant, not a color.
                colorId = if (coupon.redeem_status != 0) View.GONE else View.VISIBLE
                useCouponText.setVisibility(colorId)
            }
        }
    }

    private fun resolveBackgroundRes(coupon: Coupon): Int {
        return if (coupon.redeem_status == 1) R.drawable.shape_bg_corner_gray else R.drawable.shape_bg_corner_red_10dp
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
