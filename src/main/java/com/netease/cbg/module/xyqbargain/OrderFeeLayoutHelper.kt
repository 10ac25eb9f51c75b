package com.netease.cbg.module.xyqbargain

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbgbase.utils.MoneyUtil

/** The fee rows of an order's fee list. */
object OrderFeeLayoutHelper {
    /**
     * Adds a row: the fee's title on the left, its amount (fen, shown in yuan after the "¥" label)
     * on the right. The row is returned so a caller can change its label (e.g. "-¥" for a deduction).
     */
    fun setValues(feesLayout: ViewGroup, title: String, fen: Long): FeeRow {
        val context = feesLayout.context
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        val titleView = TextView(context)
        titleView.text = title
        row.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val label = TextView(context)
        label.text = "¥"
        row.addView(label, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val amountView = TextView(context)
        amountView.text = MoneyUtil.fenToYuan(fen)
        amountView.gravity = Gravity.END
        row.addView(amountView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        feesLayout.addView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return FeeRow(titleView, PriceView(label, amountView))
    }

    /** A fee row's views. */
    class FeeRow(val titleView: TextView, private val price: PriceView) {
        fun priceView(): PriceView = price
    }

    /** The amount of a fee row: its currency label and the amount. */
    class PriceView(val textLabel: TextView, val amountView: TextView)
}
