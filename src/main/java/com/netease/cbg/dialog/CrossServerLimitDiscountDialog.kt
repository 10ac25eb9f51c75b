package com.netease.cbg.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.netease.cbg.viewholder.CrossServerLimitDiscountViewHolder
import com.netease.cbg.viewholder.GradientBgConfig

/**
 * The cross-server limited discount offered on an equip's detail page
 * (helper.CrossServerLimitDiscountHelper): the discount card with its equips and countdown; its
 * close button closes the dialog.
 */
class CrossServerLimitDiscountDialog(
    activity: Activity,
    private val info: CrossServerLimitDiscountViewHolder.DiscountInfo
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(context)
        val holder = CrossServerLimitDiscountViewHolder(
            container, Color.WHITE, GradientBgConfig(0xFFFFF1E6.toInt(), 0xFFFFFFFF.toInt())
        )
        holder.setClickListener { dismiss() }
        holder.bind(info)
        container.addView(holder.mView)
        setContentView(container)
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }
}
