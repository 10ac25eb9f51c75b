/*
 * Maps the model's bargainInfo into state: name, price, grade and image, an input or range hint,
 * and HTML counts highlighted in red for bargainers and remaining attempts.
 */
package com.netease.cbg.mvi.model

import android.text.Html
import com.netease.cbg.kylin.model.Thunder

class BargainInfoTextContinuation(val model: BargainViewModel) {
    suspend fun invokeSuspend(state:BargainState): BargainState {
        val self = model
        // A bargainTime of 0 shows the input prompt; any other value shows the range, so
        // rangeStart 10 and rangeEnd 20 give 还价区间为10-20元.
        val inputPriceHint = if (self.bargainInfo?.bargainTime == 0) {
            "请输入您的还价价格..."
        } else {
            "还价区间为${self.bargainInfo?.rangeStart}-${self.bargainInfo?.rangeEnd}元"
        }
        return state.copy(
            equipName = self.bargainInfo?.bargainName,
            totalPrice = self.bargainInfo?.price,
            grade = self.bargainInfo?.subTitle,
            priceHint = inputPriceHint,
            bargainNum = Html.fromHtml("还价人数<font color='#e63535'>${self.bargainInfo!!.bargainCount}</font>"),
            remainCount = if (self.bargainInfo!!.equipTodayRemainBargainCount > 0) {
                Html.fromHtml("剩余还价次数<font color='#e63535'>${self.bargainInfo!!.equipTodayRemainBargainCount}</font>")
            } else {
                Html.fromHtml(
                    "今日剩余还价次数<font color='#e63535'>${self.bargainInfo!!.toayRemainBargainCount}</font>"
                )
            },
            equipImage = self.bargainInfo?.icon
        )
    }

    companion object {

        @JvmField
        var thunder: Thunder? = null
    }
}
