package com.netease.cbg.viewholder

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.models.PriceExplanation

/**
 * Promotion (activity / allowance) price labels of an equip, from its price explanation: the
 * label shown before an activity price and the allowance tags under a row's price.
 */
object AllowanceTagHelper {

    private const val DEFAULT_LABEL = "活动价"

    /** The activity price items of the equip's price choices; empty when it has none. */
    @JvmStatic
    fun getActivityPriceItems(equip: Equip): List<PriceExplanation.PriceItem> {
        return equip.price_explanation?.choice_list?.filter { it.is_activity } ?: emptyList()
    }

    /**
     * The label of the equip's chosen activity price (e.g. "补贴价"), else of its first activity
     * price, else "活动价".
     */
    @JvmStatic
    fun getPromotionLabel(productFactory: ProductFactory?, equip: Equip): String {
        val chosen = equip.getChoosePriceItem()
        if (chosen != null && chosen.is_activity && !chosen.label.isNullOrEmpty()) {
            return chosen.label
        }
        val first = getActivityPriceItems(equip).firstOrNull { !it.label.isNullOrEmpty() }
        return first?.label ?: DEFAULT_LABEL
    }

    /**
     * Fills container with one tag per activity price that asks for the allowance icon; the
     * container is hidden when there is none.
     */
    @JvmStatic
    fun bindAllowance(container: ViewGroup?, equip: Equip, productFactory: ProductFactory?) {
        container ?: return
        container.removeAllViews()
        val items = getActivityPriceItems(equip).filter {
            it.activity_info?.is_show_allowance_icon == true && !it.label.isNullOrEmpty()
        }
        if (items.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        val density = container.resources.displayMetrics.density
        for (item in items) {
            val tag = TextView(container.context)
            tag.text = item.label
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            tag.setTextColor(Color.parseColor("#FF5A3C"))
            tag.setPadding((4 * density).toInt(), (1 * density).toInt(), (4 * density).toInt(), (1 * density).toInt())
            container.addView(tag, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply { rightMargin = (4 * density).toInt() })
        }
        container.visibility = View.VISIBLE
    }
}
