package n5

import android.app.Activity
import android.text.InputType
import android.widget.EditText
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.models.attributes.equip.RandomDrawAttribute
import com.netease.cbg.models.attributes.equip.getBidRandomDrawOriginPrice
import com.netease.cbg.util.PriceFormatter
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.ToastUtil2
import kotlin.math.ceil
import kotlin.math.max

/**
 * The offer a buyer makes to join a bidding random draw: a price (yuan) at least the draw's
 * original price raised by the required minimum (percent and amount of the equip's draw limits).
 */
object OfferPriceDrawHelper {

    fun interface OnOfferPriceListener {
        /** The offered price in fen. */
        fun onOfferPrice(price: Long)
    }

    /** The lowest offer accepted for the equip's draw, in fen. */
    fun minOfferPrice(equip: Equip): Long {
        val origin = max(equip.getBidRandomDrawOriginPrice(), equip.price)
        val attr = equip.getAttribute(RandomDrawAttribute::class.java)
        val percent = attr?.minAddPricePercent?.takeIf { !it.isNaN() } ?: 0.0
        val byPercent = ceil(origin * (1 + percent / 100.0)).toLong()
        return max(byPercent, origin + (attr?.minAddPrice ?: 0L))
    }

    fun show(activity: Activity, productFactory: ProductFactory, equip: Equip, listener: OnOfferPriceListener) {
        val minPrice = minOfferPrice(equip)
        val input = EditText(activity)
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        input.hint = "不低于" + PriceFormatter.format(minPrice) + "元"
        DialogUtil.builder(activity)
            .setTitle("出价参与抽签")
            .setView(input)
            .setNegativeButton("取消", null)
            .setPositiveButton("确认") { _, _ ->
                val price = PriceFormatter.parse(input.text.toString().trim())
                if (price < minPrice) {
                    ToastUtil2.show(activity, "出价不能低于" + PriceFormatter.format(minPrice) + "元")
                } else {
                    listener.onOfferPrice(price)
                }
            }
            .create().show()
    }
}
