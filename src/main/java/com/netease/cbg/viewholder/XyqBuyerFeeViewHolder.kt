/*
 * Fills a buyer extra-fee row from either an equipment JSON object or an Equip model. Each bind
 * method decides whether the row is shown, writes the fee text into price and shows or hides the
 * discount badge. Both bind methods first offer the call to ThunderUtil through the shared
 * companion thunder and stop if it takes the call. The init block styles the badge once for each
 * holder.
 */
package com.netease.cbg.viewholder

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import com.netease.cbg.R
import com.netease.cbg.databinding.LayoutBuyerFeeInfoBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.OrderFeeInfo
import com.netease.cbg.util.PriceFormatter as PriceUtil
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.utils.ResUtil
import org.json.JSONObject
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbg.utilbox.extension.DimenExt

class XyqBuyerFeeViewHolder(view: View) : AbsViewHolder(view) {

    private val binding = LayoutBuyerFeeInfoBinding.bind(view)

    /**
     * Builds one line listing every buyer fee, and a discount note that only the
     * "cross_server_poundage" entry can add to.
     */
    fun bindBuyerFees(equipJson: JSONObject) {
        if (thunder != null) {
            val paramsClasses = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf(equipJson), paramsClasses, this, thunder, false, 15397)) {
                ThunderUtil.dropVoid(arrayOf(equipJson), paramsClasses, this, thunder, false, 15397)
                return
            }
        }
        // Set before any early return, so a holder last aligned END by bindCrossServerFee is
        // reset.
        binding.root.gravity = Gravity.START

        val buyerFees = OrderFeeInfo.paramsBuyerFeeList(equipJson.optJSONArray("buyer_fee_list"))
        if (buyerFees.isNullOrEmpty()) {
            binding.root.visibility = View.GONE
            return
        }
        // The row stays hidden when not logged in, even if there are fees.
        val isLogin = equipJson.optBoolean("is_login", false)
        if (!isLogin) {
            binding.root.visibility = View.GONE
            return
        }

        binding.root.visibility = View.VISIBLE
        // 合并后的总费用
        val totalPrice = StringBuilder("另需")
        // 折扣后的总费用
        val reducedTotalPrice = StringBuilder()
        // For fees named A at 1000 and B at 500, the text reads "另需A¥" plus fen2yuan(1000), then "
        // + B¥" plus fen2yuan(500).
        buyerFees.forEachIndexed { index, data ->
            // 拼接名字
            totalPrice.append(data.name)
            totalPrice.append("¥")
            // A discounted cross-server fee shows its original value. The reduction (originalValue
            // - priceFen) goes into the separate discount note.
            if ("cross_server_poundage" == data.key && data.isNeedShowDiscount) {
                // 拼接原价
                totalPrice.append(PriceUtil.fen2yuan(data.originalValue))
                // 拼接折扣后的值
                val reducedPoundage = data.originalValue - data.priceFen
                reducedTotalPrice.append("跨服费¥" + PriceUtil.fen2yuan(reducedPoundage))

            } else {
                // 拼接价格
                totalPrice.append(PriceUtil.fen2yuan(data.priceFen.toLong()))
            }
            // The separator goes only between entries, never after the last one.
            if (index != buyerFees.size - 1) {
                totalPrice.append(" + ")
            }
        }
        binding.price.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.getDimension(R.dimen.text_size_M))
        binding.price.text = totalPrice

        // The note is non-empty only if some cross-server entry took the discount branch.
        if (reducedTotalPrice.isNotEmpty()) {
            binding.layoutFeeDiscount.visibility = View.VISIBLE
            binding.discountTag.text = "限时"
            binding.discountText.text = "下单立减$reducedTotalPrice"
        } else {
            binding.layoutFeeDiscount.visibility = View.GONE
        }
    }

    fun bindCrossServerFee(equip: Equip) {
        if (thunder != null) {
            val paramsClasses = arrayOf<Class<*>>(Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf(equip), paramsClasses, this, thunder, false, 15396)) {
                ThunderUtil.dropVoid(arrayOf(equip), paramsClasses, this, thunder, false, 15396)
                return
            }
        }
        val isShowCrossBuy = equip.isShowCrossBuy
        val crossServerPoundage = equip.crossServerPoundage
        // A zero or negative poundage hides the row, just as the cross-buy flag being off does.
        if (!isShowCrossBuy || crossServerPoundage <= 0) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE
            // A discount is shown only in display mode 1 and only when both the discount and the
            // origin are positive.
            val showDiscountPoundage =
                equip.crossServerPoundageDisplayMode == 1 && equip.crossServerPoundageDiscount > 0L && equip.crossServerPoundageOrigin > 0L
            val showPrice =
                if (showDiscountPoundage) equip.crossServerPoundageOrigin else equip.crossServerPoundage
            val fairShowPoundage = equip.fairShowPoundage
            // A positive fairShowPoundage changes the label and adds to the shown amount. With
            // origin 1000 and fairShowPoundage 200, the text shows fen2yuan(1200).
            val crossServerBuyTxt = if (fairShowPoundage <= 0)
                "另需跨服费 ¥${PriceUtil.fen2yuan(showPrice)}"
            else
                "另需信息费 ¥${PriceUtil.fen2yuan(showPrice + fairShowPoundage)}"
            binding.price.text = crossServerBuyTxt
            // Unlike bindBuyerFees, alignment is set only in the visible branch.
            binding.root.gravity = Gravity.END
            if (showDiscountPoundage) {
                binding.layoutFeeDiscount.visibility = View.VISIBLE
                binding.discountTag.text = "限时"
                // With origin 1000 and discount 300, the badge shows fen2yuan(700).
                binding.discountText.text =
                    "下单立减￥${PriceUtil.fen2yuan(equip.crossServerPoundageOrigin - equip.crossServerPoundageDiscount)}"
            } else {
                binding.layoutFeeDiscount.visibility = View.GONE
            }
        }
    }

    /**
     * Shared by all instances, so setting it affects every holder's bind calls.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    init {
        binding.layoutFeeDiscount.setCornerRadius(DimenExt.dp(2))
        binding.layoutFeeDiscount.background = CbgSkinUtil.getDrawable(mContext, R.drawable.btn_bg_red_transparent_2dp)
    }
}
