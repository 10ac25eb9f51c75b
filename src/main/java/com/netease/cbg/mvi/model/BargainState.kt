package com.netease.cbg.mvi.model

import android.content.Intent
import android.text.Html
import com.netease.cbg.activities.XyqNewBargainActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.mvi.Effect
import com.netease.cbg.mvi.MviState
import com.netease.cbgbase.utils.MoneyUtil
import com.netease.xyqcbg.model.BargainInfoEntity
import org.json.JSONObject

/**
 * One rendering of the bargain screen. Each update starts from an empty state, so a null field
 * leaves its view as it is (XyqNewBargainActivity.renderState applies only what is set).
 */
data class BargainState(
    var equipName: CharSequence? = null,
    var closeVisibility: Int? = null,
    /** the equip's price in fen */
    var totalPrice: Long? = null,
    /** the price put into the input */
    var price: String? = null,
    var oddsText: CharSequence? = null,
    var oddsTextColor: Int? = null,
    var grade: CharSequence? = null,
    var priceHint: CharSequence? = null,
    var bargainNum: CharSequence? = null,
    var oddsTips: CharSequence? = null,
    var equipImage: String? = null,
    var guideMsg: CharSequence? = null,
    var guideSubMsg: CharSequence? = null,
    var remainCount: CharSequence? = null,
    var discounts: List<Double>? = null,
    var selectedDiscount: Int? = null,
    var bargainId: Int? = null,
    var finish: Boolean? = null,
    var finishIntent: Intent? = null,
    var showDialog: Boolean? = null,
    var dialogText: CharSequence? = null,
    var dialogNegativeText: String? = null,
    var dialogPositiveText: String? = null,
    var dialogNegativeEffect: Effect? = null,
    var dialogPositiveEffect: Effect? = null,
    var showAlert: Boolean? = null,
    var showToast: Boolean? = null,
    var messageText: String? = null
) : MviState {

    override fun isFinish() = finish
    override fun resultIntent() = finishIntent
    override fun isShowDialog() = showDialog
    override fun dialogMessage() = dialogText
    override fun negativeText() = dialogNegativeText
    override fun positiveText() = dialogPositiveText
    override fun negativeEffect() = dialogNegativeEffect
    override fun positiveEffect() = dialogPositiveEffect
    override fun isShowAlert() = showAlert
    override fun isShowToast() = showToast
    override fun message() = messageText

    override fun askDialog(message: CharSequence, negativeText: String?, positiveText: String?,
                           negativeEffect: Effect?, positiveEffect: Effect?) {
        showDialog = true
        dialogText = message
        dialogNegativeText = negativeText
        dialogPositiveText = positiveText
        dialogNegativeEffect = negativeEffect
        dialogPositiveEffect = positiveEffect
    }

    override fun askToast(message: String?) {
        showToast = true
        messageText = message
    }

    /** The updates BargainViewModel applies. */
    companion object {
        /** Back to the equip with the bargain's result. */
        fun goBackEquipContinuation(data: Intent): suspend (BargainState) -> BargainState = { state ->
            state.copy(finish = true, finishIntent = data)
        }

        /** The equip's name, price, counts and the price range, from the intent's bargain info. */
        fun bargainInfoTextContinuation(info: BargainInfoEntity?): suspend (BargainState) -> BargainState = { state ->
            if (info == null) {
                state
            } else {
                state.copy(
                    equipName = info.bargainName,
                    totalPrice = info.price,
                    grade = info.subTitle,
                    priceHint = if (info.bargainTime == 0) "请输入您的还价价格..." else "还价区间为${info.rangeStart}-${info.rangeEnd}元",
                    bargainNum = Html.fromHtml("还价人数<font color='#e63535'>${info.bargainCount}</font>"),
                    remainCount = if (info.equipTodayRemainBargainCount > 0) {
                        Html.fromHtml("剩余还价次数<font color='#e63535'>${info.equipTodayRemainBargainCount}</font>")
                    } else {
                        Html.fromHtml("今日剩余还价次数<font color='#e63535'>${info.toayRemainBargainCount}</font>")
                    },
                    equipImage = info.icon
                )
            }
        }

        /** The price input was emptied: no odds to show. */
        fun inputPriceStateUpdate(): suspend (BargainState) -> BargainState = { state ->
            state.copy(oddsText = "", oddsTips = "")
        }

        /** A new price was typed: the old odds tip goes until the new check answers. */
        fun resetPriceStateUpdate(): suspend (BargainState) -> BargainState = { state ->
            state.copy(oddsTips = "")
        }

        /** A quick discount of the equip's price (fen, rounded up) goes into the input. */
        fun quickBargainDiscountStateUpdate(equipPrice: Long?, discount: Double?, position: Int?): suspend (BargainState) -> BargainState = { state ->
            if (equipPrice == null || discount == null) {
                state.copy(selectedDiscount = position)
            } else {
                state.copy(
                    price = MoneyUtil.formatPrice(Math.ceil(equipPrice * discount).toLong()),
                    selectedDiscount = position
                )
            }
        }

        /** The clear button empties the price input. */
        fun xButtonStateUpdate(): suspend (BargainState) -> BargainState = { state ->
            state.copy(price = "")
        }

        /** The server's check of the typed price: its hint and success rate. */
        fun successRateTipsContinuation(result: JSONObject): suspend (BargainState) -> BargainState = { state ->
            state.copy(
                oddsText = result.optString("hint"),
                oddsTips = Html.fromHtml(result.optString("success_rate"))
            )
        }

        /**
         * The loaded bargain info: quick discounts and the pending prepaid order go to the model,
         * the range, hints and discounts to the state, the module's own part to the screen.
         */
        fun bargainInfoLoadContinuation(
            resp: JSONObject?,
            productFactory: ProductFactory,
            activity: XyqNewBargainActivity
        ): suspend (BargainState) -> BargainState = { state ->
            if (resp == null) {
                state
            } else {
                val model = activity.viewModel
                resp.optJSONArray("fast_discount_options")?.let { options ->
                    val list = ArrayList<Double>()
                    for (index in 0 until options.length()) {
                        list.add(options.optDouble(index))
                    }
                    model.priceList = list
                }
                model.needCancelPendingOrder = resp.optJSONObject("bargain_prepay_info")
                    ?.optBoolean("has_pending_bargain_prepay_order") ?: false
                activity.showBargainInfo(resp)
                val range = resp.optJSONArray("range_desc")
                state.copy(
                    priceHint = if (range != null && range.length() >= 2) "还价区间为${range.optString(0)}-${range.optString(1)}元" else null,
                    discounts = model.priceList,
                    guideMsg = Html.fromHtml(resp.optString("hint")),
                    guideSubMsg = Html.fromHtml(resp.optString("sub_hint"))
                )
            }
        }
    }
}
