/*
 * Binds an order row and adds a status label and dimming based on the order's equip. bindOrder
 * lets OrderHolder bind first. Without status_desc the label is hidden and alpha reset to 1.
 * Otherwise the label shows only when status is not 2 and the equip cannot be bought, and
 * isInValid dims label and row to 0.6. Instances come only through create.
 */
package com.netease.cbg.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.models.Equip
import com.netease.cbg.models.Order
import com.netease.xyqcbg.viewholders.OrderHolder
import com.netease.cbg.util.ActivityHelper as StatusBarUtil

class OrderWithStateXyqViewHolder private constructor(view: View) : OrderHolder(view) {
    private val statusView: TextView = view.findViewById<TextView>(R.id.tv_status_equip)!!

    override fun bindOrder(order: Order) {
        super.bindOrder(order)
        val equip: Equip = order.equip
        // Hides the label and returns when there is no status description.
        if (equip.status_desc.isNullOrEmpty()) {
            statusView.text = null
            statusView.visibility = View.GONE
            // Alpha is reset to 1 here too, since an earlier bind of this holder may have left 0.6
            // on these views.
            StatusBarUtil.setViewsAlpha(1f, statusView, mView)
            return
        }
        statusView.text = equip.status_desc
        if (equip.status == 2 || equip.can_buy) {
            statusView.visibility = View.GONE
        } else {
            statusView.text = equip.status_desc
            statusView.visibility = View.VISIBLE
        }
        if (equip.isInValid()) {
            StatusBarUtil.setViewsAlpha(0.6f, statusView)
            StatusBarUtil.setViewsAlpha(0.6f, mView)
        } else {
            StatusBarUtil.setViewsAlpha(1f, statusView, mView)
        }
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): OrderWithStateXyqViewHolder {
            // The view is inflated against parent for its layout params but not attached.
            val holderView: View = LayoutInflater.from(parent.context).inflate(
                com.netease.cbg.R.layout.list_item_equip_new_with_status, parent, false)
            return OrderWithStateXyqViewHolder(holderView)
        }
    }

}
