/*
 * Holds the pay, cancel and cancel-prepay buttons and two layout views of an order detail layout,
 * looked up by id once in create so callers can reuse them without searching the view tree again.
 */
package com.netease.cbg.module.xyqbargain.helper

import android.view.View
import android.widget.Button
import com.netease.cbg.R
import com.netease.cbgbase.adapter.AbsViewHolder

class XyqBargainOrderDetailViewHolder(view: View) : AbsViewHolder(view) {
    lateinit var btnPayOrder: Button
    lateinit var btnCancelOrder: View
    lateinit var btnCancelPrepayOrder: Button
    lateinit var mLayoutControl: View
    lateinit var mLayoutDisable: View

    companion object {

        /**
         * All five lateinit fields are set here; a holder built through the plain constructor
         * leaves them unset, and reading one then throws UninitializedPropertyAccessException.
         */
        fun create(view: View): XyqBargainOrderDetailViewHolder {
            val holder = XyqBargainOrderDetailViewHolder(view)
            holder.apply {
                btnPayOrder = findViewById(R.id.btn_pay_order)
                btnCancelOrder = findViewById<View>(R.id.btn_cancel_order)
                btnCancelPrepayOrder = findViewById(R.id.btn_cancel_prepay_order)
                mLayoutControl = findViewById<View>(R.id.layout_control)
                mLayoutDisable = findViewById<View>(R.id.layout_order_disable)
            }
            return holder
        }
    }
}
