/*
 * Shows one order-state row made of an icon and a description. create inflates
 * layout_order_state_item without attaching it to the parent. bind copies an OrderState's icon
 * resource, description and enabled flag onto the two views. bind checks the thunder hook and
 * create checks factoryThunder; when ThunderUtil.canDrop accepts the call, ThunderUtil takes it
 * over.
 */
package com.netease.cbg.module.order

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder

/**
 * Both view lookups use !!, so building a holder on a view that lacks iv_order_state or
 * tv_order_state_desc throws at once.
 */
class OrderStateViewHelper(mView: View) : AbsViewHolder(mView) {
    //订单状态icon
    private val stateIcon: ImageView = mView.findViewById(R.id.iv_order_state)!!

    //订单状态文本
    private val stateDescView: TextView = mView.findViewById(R.id.tv_order_state_desc)!!
    fun bind(orderState: OrderState) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(orderState), arrayOf<Class<*>>(OrderState::class.java), this, thunder, false, 7937)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(orderState), arrayOf<Class<*>>(OrderState::class.java), this, thunder, false, 7937)
            return
        }
        ThunderUtil.canTrace(7937)
        stateIcon.setImageResource(orderState.iconRes)
        // The icon and the text take the same enabled flag, so their enabled states always change
        // together.
        stateIcon.isEnabled = orderState.enabled
        stateDescView.setText(orderState.desc)
        stateDescView.isEnabled = orderState.enabled
    }

    companion object OrderStateViewHelperFactory {
        @JvmField
        var thunder: Thunder? = null

        // Patch hook for the factory method, separate from the instance one
        @JvmField
        var factoryThunder: Thunder? = null

        fun create(context: Context, viewGroup: ViewGroup): OrderStateViewHelper {
            if (factoryThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(context, viewGroup), arrayOf<Class<*>>(Context::class.java, ViewGroup::class.java), this, factoryThunder, false, 7938)) {
                return ThunderUtil.drop(arrayOf<Any?>(context, viewGroup), arrayOf<Class<*>>(Context::class.java, ViewGroup::class.java), this, factoryThunder, false, 7938) as OrderStateViewHelper
            }
            ThunderUtil.canTrace(7938)
            val view = LayoutInflater.from(context).inflate(R.layout.layout_order_state_item, viewGroup, false)
            // Unlike CustomFeeViewHolder, the holder is not stored as a tag on the view here.
            return OrderStateViewHelper(view)
        }
    }
}
