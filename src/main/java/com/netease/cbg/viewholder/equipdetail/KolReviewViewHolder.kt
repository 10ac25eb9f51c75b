/*
 * Binds the expert or AI price-evaluation section of an equip detail page from an Equip. If
 * evaluate_desc exists, bindKolReview shows the full evaluation through bindEvaluate and returns
 * true. Otherwise, if a kol_evaluate_order_id exists, it shows only an entry tip that opens the
 * evaluation order, and returns false. bindEvaluate compares the current price with the evaluated
 * min and max to pick a high-price or low-price icon. The companion's click handlers record a
 * tracking click before opening the order or showing a tip. Each method first lets a non-null
 * thunder handle the call through ThunderUtil and returns early if it does.
 */
package com.netease.cbg.viewholder.equipdetail

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import color.ColorResolver
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutEquipDetailInfoKolBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbgbase.adapter.AbsViewHolder
import dimen.DimenUtil
import com.netease.cbg.util.PriceFormatter
import kol.KolEvaluateRouter
import com.netease.cbg.tracker.TrackerManager
import theme.ColorParser
import tip.TipUtil
import com.netease.cbg.tracker.action.TrackEvent

class KolReviewViewHolder(view: View, private val productFactory: ProductFactory) : AbsViewHolder(view) {

    /**
     * Bound to the holder's view once; every visibility and text change below goes through this
     * binding.
     */
    private val binding: LayoutEquipDetailInfoKolBinding = LayoutEquipDetailInfoKolBinding.bind(view)

    /**
     * Returns true only when evaluate_desc is present. When both evaluate_desc and
     * kol_evaluate_order_id are absent, nothing is changed and false is returned, so visibility
     * stays as the layout or a previous bind left it.
     */
    fun bindKolReview(equip: Equip): Boolean {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(equip), types, this, thunder, false, 4010)) {
                // When the hook handles the call, its result is cast to Boolean and returned in
                // place of the normal result.
                return ThunderUtil.drop(arrayOf<Any?>(equip), types, this, thunder, false, 4010) as Boolean
            }
        }
        ThunderUtil.canTrace(4010)
        val evaluateDesc = equip.evaluate_desc
        if (evaluateDesc != null) {
            bindEvaluate(equip, evaluateDesc)
            return true
        }
        if (!TextUtils.isEmpty(equip.kol_evaluate_order_id)) {
            // With no evaluation but an order id, the main content is hidden and only the add tip
            // is shown on a visible root.
            binding.mainContainer.visibility = View.GONE
            binding.root.visibility = View.VISIBLE
            binding.kolTipsAdd.visibility = View.VISIBLE
            binding.kolTipsAdd.setOnClickListener { view -> onReviewClick(this@KolReviewViewHolder, equip, view) }
        }
        return false
    }

    private fun bindEvaluate(equip: Equip, evaluateDesc: Equip.EvaluateDesc) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(Equip::class.java, Equip.EvaluateDesc::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(equip, evaluateDesc), types, this, thunder, false, 4011)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(equip, evaluateDesc), types, this, Companion.thunder, false, 4011)
                return
            }
        }
        ThunderUtil.canTrace(4011)
        val evaluateInfo: Equip.EvaluateDesc.EvaluateInfo? = evaluateDesc.evaluate_info
        // The root is shown and the add tip hidden before the support check, so an unsupported or
        // missing evaluation leaves a visible root with its main container gone.
        binding.root.visibility = View.VISIBLE
        binding.kolTipsAdd.visibility = View.GONE
        if (evaluateInfo == null || !evaluateDesc.isSupport) {
            binding.mainContainer.visibility = View.GONE
            return
        }
        binding.mainContainer.visibility = View.VISIBLE
        // Both price icons start hidden and the price text takes the default colour, so a reused
        // view does not keep the icons or colour from an earlier equip.
        binding.typeIcon.visibility = View.VISIBLE
        binding.kolPriceTipsIcon.visibility = View.GONE
        binding.kolPriceGoodIcon.visibility = View.GONE
        // The disclaimer text and the type icon both follow isAiEvaluate.
        binding.disclaimerTip.setText(if (evaluateDesc.isAiEvaluate) {
            R.string.tip_disclaimer_for_ai_evaluate
        } else R.string.tip_disclaimer_for_kol_evaluate)
        binding.kolPrice.setTextColor(ColorResolver.getColor(R.color.textColor))
        if (evaluateDesc.isAiEvaluate) {
            binding.typeIcon.setImageResource(R.drawable.ic_ai_evaluate)
        } else {
            binding.typeIcon.setImageResource(R.drawable.ic_kol_review)
        }
        // Both bounds are formatted with PriceFormatter, passing false.
        val priceMin = PriceFormatter.format(evaluateInfo.evaluate_price_min, false)
        val priceMax = PriceFormatter.format(evaluateInfo.evaluate_price_max, false)
        binding.kolPrice.text = "" + priceMin + "" + priceMax
        val drawable = GradientDrawable()
        drawable.setShape(GradientDrawable.RECTANGLE)
        drawable.setColor(ColorParser.parse(""))
        drawable.setCornerRadius(DimenUtil.dp2px(8))
        binding.mainContainer.background = drawable
        val curPrice = equip.price
        // A price above max shows the high-price icon. A price below min shows the good icon and
        // colours the price #FFAE00. A price equal to either bound or between them shows neither.
        // For example, with min 100 and max 200, a price of 250 is high, 80 is low, and 150 or 200
        // shows no icon.
        if (curPrice > evaluateInfo.evaluate_price_max) {
            binding.kolPriceTipsIcon.visibility = View.VISIBLE
            binding.kolPriceTipsIcon.setOnClickListener { view -> onPriceHighClick(evaluateDesc, view) }
        } else if (curPrice < evaluateInfo.evaluate_price_min) {
            binding.kolPriceGoodIcon.visibility = View.VISIBLE
            binding.kolPrice.setTextColor(Color.parseColor("#FFAE00"))
            binding.kolPriceGoodIcon.setOnClickListener { view -> onPriceLowClick(evaluateDesc, view) }
        }
        binding.kolContent.text = evaluateInfo.showReason
        // The reason text gets a click listener only when an order id exists.
        if (!TextUtils.isEmpty(equip.kol_evaluate_order_id)) {
            binding.kolContent.setOnClickListener { view -> onOrderClick(this@KolReviewViewHolder, equip, view) }
        }
    }

    companion object {
        // Hotfix hook, assigned at runtime
        @JvmField
        var thunder: Thunder? = null

        /**
         * Entry-tip click: traces KOL_EVALUATE_ENTRY, then opens the evaluation order with the
         * holder's context and productFactory, reached through the holder argument.
         */
        private fun onReviewClick(holder: KolReviewViewHolder, equip: Equip, view: View?) {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(KolReviewViewHolder::class.java, Equip::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder, equip, view), types, null, thunder, true, 4012)) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(holder, equip, view), types, null,
                        thunder, true, 4012
                    )
                    return
                }
            }
            ThunderUtil.canTrace(4012)
            TrackerManager.getInstance().traceClick(view, TrackEvent.KOL_EVALUATE_ENTRY)
            KolEvaluateRouter.openEvaluateOrder(holder.mContext, holder.productFactory, equip.kol_evaluate_order_id)
        }

        /**
         * Opens the same order as onReviewClick but is traced as KOL_EVALUATE_CONTENT, so the two
         * entry points are counted separately.
         */
        private fun onOrderClick(holder: KolReviewViewHolder, equip: Equip, view: View?) {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(KolReviewViewHolder::class.java, Equip::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder, equip, view), types, null, thunder, true, 4015)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder, equip, view), types, null, Companion.thunder, true, 4015)
                    return
                }
            }
            ThunderUtil.canTrace(4015)
            TrackerManager.getInstance().traceClick(view, TrackEvent.KOL_EVALUATE_CONTENT)
            KolEvaluateRouter.openEvaluateOrder(holder.mContext, holder.productFactory, equip.kol_evaluate_order_id)
        }

        /**
         * Traces the high-price icon click, then shows a tip on the clicked view whose text
         * depends on isAiEvaluate.
         */
        private fun onPriceHighClick(evaluateDesc: Equip.EvaluateDesc, view: View?) {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(Equip.EvaluateDesc::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(evaluateDesc, view), types, null, thunder, true, 4013)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(evaluateDesc, view), types, null, thunder, true, 4013)
                    return
                }
            }
            ThunderUtil.canTrace(4013)
            TrackerManager.getInstance().traceClick(view, TrackEvent.KOL_PRICE_HIGH_TIP)
            if (evaluateDesc.isAiEvaluate) {
                TipUtil.showTip(view, "目前售价高于AI鉴宝价格范围")
            } else {
                TipUtil.showTip(view, "目前售价高于达人鉴宝价格范围")
            }
        }

        /**
         * Counterpart of onPriceHighClick for the low-price icon, with its own tracking event and
         * tip texts.
         */
        private fun onPriceLowClick(evaluateDesc: Equip.EvaluateDesc, view: View?) {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(Equip.EvaluateDesc::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(evaluateDesc, view), types, null, thunder, true, 4014)) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(evaluateDesc, view), types, null,
                        thunder, true, 4014
                    )
                    return
                }
            }
            ThunderUtil.canTrace(4014)
            TrackerManager.getInstance().traceClick(view, TrackEvent.KOL_PRICE_LOW_TIP)
            if (evaluateDesc.isAiEvaluate) {
                TipUtil.showTip(view, "目前售价低于AI鉴宝价格范围")
            } else {
                TipUtil.showTip(view, "目前售价低于鉴宝价格范围")
            }
        }
    }
}
