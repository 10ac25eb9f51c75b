package com.netease.cbg.mvi.model

import android.text.Html
import com.netease.cbg.kylin.model.Thunder
import states.BargainState

class BargainInfoTextContinuation(val model: BargainViewModel) {
    suspend fun invokeSuspend(state:BargainState): BargainState {
        val self = model
        // A zero bargain time shows the generic prompt; otherwise the range uses whatever start
        // and end the info holds, null included.
        val inputPriceHint = if (self.getBargainInfo()?.bargainTime == 0) {
            "请输入您的还价价格..."
        } else {
            "还价区间为${self.getBargainInfo()?.rangeStart}-${self.getBargainInfo()?.rangeEnd}元"
        }
        return state.copy(
            equipName = self.getBargainInfo()?.bargainName,
            equipPrice = self.getBargainInfo()?.price,
            equipPriceTips = self.getBargainInfo()?.subTitle,
            inputPriceHint = inputPriceHint,
            bargainerCount = Html.fromHtml("还价人数<font color='#e63535'>${self.getBargainInfo()!!.bargainCount}</font>"),
            todayRemainBargainCount = if (self.getBargainInfo()!!.equipTodayRemainBargainCount > 0) {
                Html.fromHtml("剩余还价次数<font color='#e63535'>${self.getBargainInfo()!!.equipTodayRemainBargainCount}</font>")
            } else {
                Html.fromHtml(
                    "今日剩余还价次数<font color='#e63535'>${self.getBargainInfo()!!.toayRemainBargainCount}</font>"
                )
            },
            equipIcon = self.getBargainInfo()?.icon
        )
    }

    companion object {

        @JvmField
        var thunder: Thunder? = null
    }
}
