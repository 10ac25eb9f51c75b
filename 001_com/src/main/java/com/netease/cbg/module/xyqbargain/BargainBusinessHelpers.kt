package com.netease.cbg.module.xyqbargain

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.utils.MoneyUtil

// The parts XyqBargainBusiness builds for a product with bargain prepay: each keeps what it was
// built with, for the screens that reach it through the business.

/** The prepay side of a bargain (its state checks are XyqBargainBusiness's companion functions). */
class BargainPrepayHelper

/** The dialogs of the bargain prepay (cancel deposit ...) of the business. */
class BargainDialogHelper(val business: XyqBargainBusiness)

/** The bargain records of an equip. */
class BargainRecordHelper

/** The product the bargains are made in. */
class BargainProductHelper(val productFactory: ProductFactory)

/** The bargain pages of the business. */
class BargainPageHelper(val business: XyqBargainBusiness)

/** The orders that prepaid bargains lead to. */
class BargainOrderHelper(val business: XyqBargainBusiness)

/** A screen that shows a bargain (XyqBargainBusiness.createBargainPageHelper drives it). */
interface BargainPage

/** Drives one bargain page for the business. */
class BargainPageController(val business: XyqBargainBusiness, val page: BargainPage)

/** The fee rows of an order's fee list. */
object OrderFeeLayoutHelper {
    /** Adds a row: the fee's title on the left, its amount (fen, shown in yuan) on the right. */
    fun setValues(feesLayout: ViewGroup, title: String, fen: Long) {
        val context = feesLayout.context
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        val titleView = TextView(context)
        titleView.text = title
        row.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val amountView = TextView(context)
        amountView.text = "¥" + MoneyUtil.fenToYuan(fen)
        amountView.gravity = Gravity.END
        row.addView(amountView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        feesLayout.addView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
