/*
 * Binds Coupon items into CouponRedeemViewHolder rows and forwards taps on each row's action text
 * to onItemClickListener with that item and position. Both overrides and the click lambda start
 * the same way: when the shared static thunder is set and ThunderUtil.canDrop accepts the call's
 * arguments and id, the call goes to drop or dropVoid and the normal body is skipped. Otherwise
 * canTrace runs with the same id and the body continues.
 */
package com.netease.xyqcbg.adapter

import android.content.Context
import android.view.ViewGroup

import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.tracker.action.TrackEvent as ClickActions
import com.netease.xyqcbg.model.Coupon
import com.netease.xyqcbg.viewholders.CouponRedeemViewHolder

class TopicCouponAdapter(context: Context) : BaseHolderAdapter<Coupon, CouponRedeemViewHolder>(context) {
    override fun createViewHolder(viewType: Int, group: ViewGroup?): CouponRedeemViewHolder {
        if (thunder != null) {
            // The class array lists the declared parameter types in order, primitive int and then
            // ViewGroup, so they match the argument array value by value.
            val clsArr = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf(viewType, group), clsArr, this, thunder, false, 23074)) {
                return ThunderUtil.drop(arrayOf(viewType, group), clsArr, this, thunder, false, 23074) as CouponRedeemViewHolder
            }
        }
        ThunderUtil.canTrace(23074)
        return CouponRedeemViewHolder(context)
    }

    override fun setUpdateView(couponRedeemViewHolder: CouponRedeemViewHolder?, position: Int) {
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>?>(CouponRedeemViewHolder::class.java, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf(couponRedeemViewHolder, position), clsArr, this, thunder, false, 23075)) {
                ThunderUtil.dropVoid(arrayOf(couponRedeemViewHolder, position), clsArr, this, thunder, false, 23075)
                return
            }
        }
        ThunderUtil.canTrace(23075)
        // item and position are captured by the click lambda below, so a tap reports the values
        // from the most recent bind of this holder.
        val item = getItem(position)
        couponRedeemViewHolder?.bind(item)
        couponRedeemViewHolder?.contentViewHolder?.actionText.apply {
            // Tags the action view with COUPON_REDEEM under the tree_click_event_log_action key,
            // for use by click logging.
            this?.setTag(R.id.tree_click_event_log_action, ClickActions.COUPON_REDEEM)
        }
        couponRedeemViewHolder?.contentViewHolder?.actionText?.apply {
            // setOnClickListener replaces the previous listener, so a recycled holder never keeps
            // a stale one.
            setOnClickListener {
                if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 23076)) {
                    ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 23076)
                    return@setOnClickListener
                }
                ThunderUtil.canTrace(23076)
                onItemClickListener?.onItemClick(item, position)
            }

        }
    }

    companion object{
        @JvmField
        var thunder: Thunder? = null
    }
}
