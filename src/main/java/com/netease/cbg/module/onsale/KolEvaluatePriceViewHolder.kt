/*
 * Shows a reference price range from an evaluation result and lets the seller copy the suggested
 * price into a price field that belongs to another view. bindEvaluatePrice reads the range and the
 * suggested price from JSON, sets isOnSale by whether the range is usable, and wires two click
 * listeners. Those listeners hand off to showPriceHint, which shows a tip and records a tracker
 * event, and to applySuggestedPrice, which fills the constructor's priceTextView. Each method
 * first offers its call to ThunderUtil and runs its own body only when that call is declined.
 */
package com.netease.cbg.module.onsale

import android.view.View
import android.widget.TextView
import com.netease.cbg.databinding.ItemOnsaleKolEvaluatePriceBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.PriceFormatter
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import com.netease.cbg.dialog.TipPopupHelper as TipUtil

class KolEvaluatePriceViewHolder(view: View, priceTextView: TextView) : BaseOnSaleViewHolder(view) {

    companion object {
        @JvmField
        var thunder: Thunder? = null

        @JvmStatic
        private fun showPriceHint(v: View) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(v), arrayOf<Class<*>>(View::class.java), null, thunder, true, 7662)) {
                ThunderUtil.dropVoid(arrayOf<Any>(v), arrayOf<Class<*>>(View::class.java), null, thunder, true, 7662);
            } else {
                ThunderUtil.canTrace(7662);
                TipUtil.showTip(v, "据最近一次估价鉴宝结果为您提供参考售价。", true, false)
                TrackerManager.getInstance().traceEvent(TrackEvent.KOL_EVALUATE_PRICE_TIPS)
            }
        }

        @JvmStatic
        private fun applySuggestedPrice(holder: KolEvaluatePriceViewHolder, suggestPrice: Long, v: View) {
            // Writes into priceView, the text view supplied by the constructor's caller, not a
            // view inside this item's own layout.
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(holder, suggestPrice, v), arrayOf<Class<*>>(KolEvaluatePriceViewHolder::class.java, java.lang.Long.TYPE, View::class.java), null, thunder, true, 7663)) {
                ThunderUtil.dropVoid(arrayOf<Any>(holder, suggestPrice, v), arrayOf<Class<*>>(KolEvaluatePriceViewHolder::class.java, java.lang.Long.TYPE, View::class.java), null, thunder, true, 7663);
            } else {
                ThunderUtil.canTrace(7663);
                holder.priceView.text = PriceFormatter.format(suggestPrice, false)
                TrackerManager.getInstance().traceEvent(TrackEvent.KOL_EVALUATE_PRICE_FILL)
            }
        }
    }

    private val priceView = priceTextView
    private val binding: ItemOnsaleKolEvaluatePriceBinding = ItemOnsaleKolEvaluatePriceBinding.bind(view)

    /**
     * Needs at least two entries in evaluate_price_range; entries 0 and 1 become the low and high
     * ends, joined by "~" after PriceFormatter.fen2yuan. A missing array or one with fewer than
     * two entries only sets isOnSale false.
     */
    fun bindEvaluatePrice(json: JSONObject) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(json), arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false, 7661)) {
            ThunderUtil.dropVoid(arrayOf<Any>(json), arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false, 7661);
        } else {
            ThunderUtil.canTrace(7661);
            val priceRange = json.optJSONArray("evaluate_price_range")
            // optLong yields 0 when the key is absent, and the click listener below captures this
            // bind-time value, so a missing suggested price passes 0 to PriceFormatter.format.
            val suggestPrice = json.optLong("evaluate_suggested_price")
            if (priceRange != null && priceRange.length() > 1) {
                isOnSale = true
                binding.tvKolEvaPriceRange.text = "${PriceFormatter.fen2yuan(priceRange.optLong(0))}~${PriceFormatter.fen2yuan(priceRange.optLong(1))}"
                binding.ivKolPriceHelp.setOnClickListener {
                    showPriceHint(it)
                }
                binding.btnQuickInputKolPrice.setOnClickListener {
                    applySuggestedPrice(this@KolEvaluatePriceViewHolder, suggestPrice, it)
                }
            } else {
                isOnSale = false
            }
        }
    }

}
