package com.netease.cbg.module.onsale

import android.view.View
import android.widget.TextView
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbgbase.widget.CountDownTextView
import java.util.Locale

/**
 * The buy button of an equip still in its on-sale review (onsale_reviewing_remain_seconds): it
 * counts the review down, and a tap books the purchase for the moment the review ends. When the
 * countdown ends, a booked purchase goes on (onBuyCountdownEnd), otherwise the page is refreshed
 * (onCountdownEnd) to show the equip on sale.
 */
object OnsaleCountdownHelper {

    fun bind(
        productFactory: ProductFactory,
        equip: Equip,
        tip: TextView,
        buyButton: CountDownTextView,
        onCountdownEnd: () -> Unit,
        onBuyCountdownEnd: () -> Unit
    ) {
        val remainSeconds = equip.onsale_reviewing_remain_seconds
        if (remainSeconds <= 0) {
            buyButton.cancelCountDown()
            buyButton.setOnCountEndListener(null)
            return
        }
        var booked = false
        tip.visibility = View.VISIBLE
        tip.text = "商品上架审核中，审核结束后即可购买"
        buyButton.visibility = View.VISIBLE
        buyButton.isEnabled = true
        buyButton.setTimeFormator { hour, minute, second ->
            val time = String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second)
            if (booked) "已预约 $time 后自动购买" else "$time 后开售 点击预约"
        }
        buyButton.setOnClickListener {
            if (!booked) {
                booked = true
                tip.text = "审核结束后将自动为您下单"
            }
        }
        buyButton.setOnCountEndListener {
            buyButton.setOnClickListener(null)
            if (booked) {
                onBuyCountdownEnd()
            } else {
                onCountdownEnd()
            }
        }
        buyButton.startCountDown(remainSeconds * 1000L)
    }
}
