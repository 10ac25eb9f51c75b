/*
 * Holds the unit-price row of an on-sale screen. bindPriceAndUnit stores a price and a unit, shows
 * them together in one TextView and makes the row visible, while reset clears both and hides the
 * row. addSaleItems later reads the stored pair to add a sale-detail entry. Each method first
 * checks the shared static thunder hook; when it is set and ThunderUtil.canDrop accepts the call,
 * the arguments go to ThunderUtil and the body is skipped.
 */
package com.netease.cbg.module.onsale

import android.view.View
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.BaseSaleActivity
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class UnitPriceViewHolder(view: View) : BaseOnSaleViewHolder(view) {
    private val priceTextView: TextView = findViewById(R.id.tv_unit_price)
    /**
     * Can be read from outside but is only changed by bindPriceAndUnit and reset.
     */
    var priceDesc: String? = null
        private set

    private var unitDesc: String? = null

    fun reset() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7847)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7847)
            return
        }
        ThunderUtil.canTrace(7847)
        priceDesc = null
        unitDesc = null
        applyVisibility(View.GONE)
    }

    fun bindPriceAndUnit(priceDesc: String, unitDesc: String) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(priceDesc, unitDesc), arrayOf<Class<*>>(String::class.java, String::class.java), this, thunder, false, 7846)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(priceDesc, unitDesc), arrayOf<Class<*>>(String::class.java, String::class.java), this, thunder, false, 7846)
            return
        }
        ThunderUtil.canTrace(7846)
        this.priceDesc = priceDesc
        this.unitDesc = unitDesc
        // The two strings are joined with no separator, e.g. "12.5" and "元/件" display as
        // "12.5元/件".
        priceTextView.text = priceDesc + unitDesc
        applyVisibility(View.VISIBLE)
    }

    override fun addSaleItems(list: MutableList<BaseSaleActivity.SaleDetailItem>) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(list), arrayOf<Class<*>>(MutableList::class.java), this, thunder, false, 7849)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(list), arrayOf<Class<*>>(MutableList::class.java), this, thunder, false, 7849)
            return
        }
        ThunderUtil.canTrace(7849)
        // Both parts must be non-empty, so after reset, or after a bind with an empty string, no
        // 单价 entry is added; the !! operators below rely on this check.
        if (!priceDesc.isNullOrEmpty() && !unitDesc.isNullOrEmpty()) {
            list.add(BaseSaleActivity.SaleDetailItem("单价", priceDesc!!, unitDesc!!))
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
