/*
 * Looks up the views of an equipment detail bottom bar for the bargain helper: a guide bubble and
 * its clear button, a countdown buy button, a not-selling status text, a bargain layout, a
 * selling-status layout and an add-to-cart button. The constructor is private, so holders come
 * from create or from. On the normal path create assigns all seven lateinit fields before
 * returning, and the accessor functions only hand those fields back.
 */
package com.netease.cbg.module.xyqbargain.helper

import android.view.View
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.widget.CountDownTextView

class XyqBargainEquipDetailViewHolder private constructor(view: View) : AbsViewHolder(view) {
    /**
     * Reading any of these fields before create has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var guideVIew: View
    lateinit var ivClear: View
    lateinit var btnBuy: CountDownTextView
    lateinit var mTxtNotSellingStatus: TextView
    lateinit var mBargainLayout: View
    lateinit var mLayoutSellingStatus: View
    lateinit var btnAddToCart: View

    // The bargain helper's names for the bottom bar's views: the status text, the buy button
    // (支付尾款), the bargain entry, the guide bubble and its close button; the add-to-cart button
    // gives way (price) to the selling bar that carries the final payment (balance).
    fun statusText(): TextView = mTxtNotSellingStatus
    fun actionButton(): CountDownTextView = btnBuy
    fun bargainButton(): View = mBargainLayout
    fun priceView(): View = btnAddToCart
    fun balanceView(): View = mLayoutSellingStatus
    fun guideBubble(): View = guideVIew
    fun guideCloseButton(): View = ivClear

    companion object {
        @JvmField
        var thunderData: Thunder? = null

        /** The holder of the bottom bar in the given view (see create). */
        fun from(view: View): XyqBargainEquipDetailViewHolder = create(view)

        /**
         * When thunderData is set and ThunderUtil.canDrop accepts the call, the holder is whatever
         * ThunderUtil.drop returns, and no view is looked up here. Otherwise a new holder gets
         * each field from the matching id in the given view.
         */
        fun create(view: View): XyqBargainEquipDetailViewHolder {
            if (thunderData != null && ThunderUtil.canDrop(
                    arrayOf<Any>(view),
                    arrayOf<Class<*>>(View::class.java),
                    this,
                    thunderData,
                    false,
                    8842
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any>(view),
                    arrayOf<Class<*>>(View::class.java),
                    this,
                    thunderData,
                    false,
                    8842
                ) as XyqBargainEquipDetailViewHolder
            }
            ThunderUtil.canTrace(8842)
            val holder = XyqBargainEquipDetailViewHolder(view)
            holder.guideVIew =
                holder.findViewById(R.id.deposit_bargain_tips_layout)
            holder.ivClear =
                holder.findViewById(R.id.deposit_bargain_tips_iv_clear)
            holder.btnBuy = holder.findViewById(R.id.btn_buy)
            holder.mTxtNotSellingStatus =
                holder.findViewById(R.id.txt_not_selling_status)
            holder.mBargainLayout = holder.findViewById(R.id.layout_bargain)
            holder.mLayoutSellingStatus =
                holder.findViewById(R.id.layout_selling_status)
            holder.btnAddToCart =
                holder.findViewById(R.id.btn_add_to_cart)
            return holder
        }
    }
}
