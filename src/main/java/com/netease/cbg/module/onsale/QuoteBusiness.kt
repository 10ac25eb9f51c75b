/*
 * Drives the buyer-side quote flow for one listed item: it builds the request for the item's
 * offers, turns the response into list items, runs an SMS verification dialog, and sets the tip
 * texts and buy button on the detail screen. In updateBuyTips, whether the seller has accepted a
 * quote picks the branch. If not, the button goes through canQuote, then BuyerQuoteDialog, then
 * requestBuyerQuote, and ends in the caller's onRefresh. If so, the button either counts down to
 * an order or stays in a waiting state. The object keeps no state of its own, so every reload or
 * order step goes back to the caller through the onRefresh and onAddOrder lambdas.
 */
package com.netease.cbg.module.onsale

import com.netease.xyqcbg.net.EquipRequest as OfferListRequest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.business.exposure.launchInLifecycle
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.UserSession
import com.netease.cbg.databinding.ItemOnsaleSellWhilePlayBinding
import com.netease.cbg.databinding.LayoutQuoteMessageControlBinding
import com.netease.cbg.http.cbgapi.EquipApi
import com.netease.cbg.models.Equip
import com.netease.cbgbase.widget.CountDownTextView
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.cbg.tracker.action.TrackEvent as ClickAction
import com.netease.xyqcbg.net.ErrorInfo2 as ErrorInfo
import com.netease.cbg.common.ParamMapBuilder
import com.netease.cbg.common.VerifyCodeHelper as SmsSender
import com.netease.cbg.util.PriceFormatter
import com.netease.cbgbase.utils.DialogUtil as DialogHelper
import com.netease.cbgbase.util.ToastUtil as Toaster
import com.netease.xyqcbg.common.LoginManager as LoginHelper
import com.netease.xyqcbg.user.OnLoginSuccessListener as LoginSuccess
import com.netease.cbgbase.utils.JsonUtils as JsonParser
import com.netease.xyqcbg.net.ResponseHandler
import me.drakeet.multitype.Items
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

/**
 * 上架报价相关业务逻辑
 */
object QuoteBusiness {

    /**
     * Binds an already inflated item view, so the view must carry the layout that
     * ItemOnsaleSellWhilePlayBinding expects.
     */
    fun createSellWhilePlayViewHolder(view: View): SellWhilePlayViewHolder {
        return SellWhilePlayViewHolder(ItemOnsaleSellWhilePlayBinding.bind(view))
    }

    /**
     * The paging values are fixed, so this config only ever asks for page 1 with at most 15
     * offers.
     */
    fun generateQuoteListRequestConfig(productFactory: ProductFactory, serverId: Int, gameOrderSn: String, quoteStatus: String?) : OfferListRequest {
        return OfferListRequest(
                productFactory,
                "cgi/api/offer/list_in_equip",
                ParamMapBuilder.paramMap {
                    add("serverid", serverId.toString())
                    add("game_ordersn", gameOrderSn)
                    // A null or empty quoteStatus adds no status parameter at all, rather than an
                    // empty one.
                    if (!quoteStatus.isNullOrEmpty() ) {
                        add("status", quoteStatus.toString())
                    }
                    add("page", "1")
                    add("page_size", "15")
                }
        )
    }

    /**
     * Parses the "equip_offer_list" array into QuoteMessageBean items. On a JSONException it shows
     * a toast and returns the list as it stands, which is empty because addAll never ran.
     */
    fun parseQuoteList(context: Context, result: JSONObject, editMode: Boolean): Items {
        val items = Items()
        try {
            items.addAll(
                    JsonParser.parseList(
                            result.optString("equip_offer_list"),
                            Array<QuoteMessageBean>::class.java
                    )
            )
        } catch (e: JSONException) {
            Toaster.show(context, "数据解析错误")
        }
        // filterIsInstance skips any entry that is not a QuoteMessageBean, and every bean gets the
        // same editMode, so all rows render in one mode.
        items.filterIsInstance<QuoteMessageBean>()
                    .forEach {
                        it.isEditMode = editMode
                    }
        return items
    }

    /**
     * Runs in a coroutine tied to the context's lifecycle. A null response counts as failure, so
     * there is no toast and no refresh; only a non-null response triggers onRefresh.
     */
    private fun requestBuyerQuote(
        productFactory: ProductFactory,
        context: Context,
        serverId: Int,
        gameOrderSn: String,
        quotePercent: Int,
        quotePriceFen: Long,
        onRefresh: () -> Unit
    ) {
        context.launchInLifecycle {
            //1、发送报价
            val response = EquipApi.buyerQuote(productFactory, context, serverId, gameOrderSn, quotePercent, quotePriceFen)
            if (response != null) {
                //2、成功后刷新页面
                Toaster.show(context, "报价成功，请耐心等待卖家确认")
                onRefresh()
            }
        }
    }

    private fun showSendSmsDialog(activity: Activity, dialog: EnterVerifyCodeDialog, productFactory: ProductFactory, sendSmsCgi: String, sendSmsParams: HashMap<String, String>, window: Window) {
        // The sender drives the dialog's send-code view with the two labels, and posts to the full
        // URL built from sendSmsCgi.
        val smsSender = SmsSender(activity, dialog.getSendCodeView(), "获取验证码", "重新获取",
                productFactory.getHttp().getUrl(sendSmsCgi), productFactory)
        // The first code goes out as soon as this method runs, with no click needed.
        smsSender.sendCode(sendSmsParams)
        // Each resend hides the error tip view and sends the same parameters.
        dialog.getSendCodeView().setOnClickListener {
            dialog.getErrorTipView().visibility = View.GONE
            smsSender.sendCode(sendSmsParams)
        }
    }

    @Suppress("NAME_SHADOWING")
    fun showVerifyMobileDialogInPlaySellOnSale(
            activity: Activity,
            productFactory: ProductFactory,
            mobileDesc: String,
            sendSmsParams: HashMap<String, String>,
            sendSmsCgi: String,
            checkSmsCgi: String,
            verifySuccessCallBack: () -> Unit
    ) {
        val dialog = EnterVerifyCodeDialog(activity, mobileDesc)
        // The first SMS is sent only once the dialog window is ready, because showSendSmsDialog
        // uses views that belong to the dialog.
        dialog.setOnWindowReadyListener { window ->
            showSendSmsDialog(
                    activity,
                    dialog,
                    productFactory,
                    sendSmsCgi,
                    sendSmsParams,
                    window
            )
        }
        dialog.setVerifyListener(object : EnterVerifyCodeDialog.VerifyListener {
            override fun onCallBack(password: String) {
                // The entered code is sent under two keys. sendSmsParams is added afterwards, so
                // any key it shares with these two replaces the entered code.
                val params = ParamMapBuilder.paramMap {
                    add("sms_code", password)
                    add("verify_code", password)
                }
                params.putAll(sendSmsParams)
                productFactory.getHttp().post(checkSmsCgi, params,
                        object : ResponseHandler(activity, "验证中...") {
                            override fun onSuccess(result: JSONObject) {
                                // The dialog is dismissed before verifySuccessCallBack runs, so
                                // the callback can open other UI without the dialog on top.
                                dialog.dismiss()
                                verifySuccessCallBack()
                            }

                            override fun onError(errorInfo: ErrorInfo) {
                                super.onError(errorInfo)
                                // The input is cleared and the error tip is shown; the next resend
                                // click hides the tip again.
                                dialog.clearInput()
                                dialog.getErrorTipView()
                                        .visibility = View.VISIBLE
                                dialog.getErrorTipView()
                                        .text = "验证码有误，请重新输入"
                            }
                        })
            }

            override fun onCancel() {
                // Cancelling only shows a toast and clears the input; this method does not dismiss
                // the dialog.
                Toaster.show(activity, "验证失败")
                dialog.clearInput()
            }
        })
        dialog.show()
    }

    fun showYellowTips(yellowTipsView: TextView, equip: Equip) {
        // Items that are not offer-trade return at once and leave the tip view as it was. Items
        // that are not selling hide it.
        if (!equip.is_equip_offer_trade) {
            return
        }
        if (!equip.isSellingStatus()) {
            yellowTipsView.visibility = View.GONE
            return
        }
        // An empty time description returns without touching visibility, so the view keeps
        // whatever state it had before.
        if (equip.equip_offer_tips?.sellerDealQuoteTimeDesc.isNullOrEmpty()) {
            return
        }
        yellowTipsView.visibility = View.VISIBLE
        yellowTipsView.text =
            "卖家在线处理报价时间：${equip.equip_offer_tips?.sellerDealQuoteTimeDesc}"
    }

    @Suppress("NAME_SHADOWING")
    fun updateBuyTips(productFactory: ProductFactory, equip: Equip, buyTipsView: TextView, buyBtn: CountDownTextView, onRefresh: () -> Unit, onAddOrder: () -> Unit) {
        if (!equip.is_equip_offer_trade) {
            return
        }
        // Null tips return early, which leaves both the tip view and the button as the caller set
        // them.
        val equipOfferTips = equip.equip_offer_tips ?: return
        //1、设置提示
        if (equipOfferTips.hasSellerAccepted()) {
            //卖家已接受报价
            buyTipsView.visibility = View.VISIBLE
            // Only an equipDataLock of 1 selects the "attributes updated" text; any other value
            // selects the "not yet updated" text.
            buyTipsView.text = if (equipOfferTips.equipDataLock == 1) {
                "此角色属性已更新，请仔细核实属性后购买"
            } else {
                "此角色属性暂未更新，请稍后数据更新再进行购买"
            }
        } else {
            //展示处理预期时间
            if (equipOfferTips.sellerDealQuoteTimeDesc.isNullOrEmpty()) {
                buyTipsView.visibility = View.GONE
            } else {
                buyTipsView.visibility = View.VISIBLE
                buyTipsView.text = "卖家在线处理报价时间：${equipOfferTips.sellerDealQuoteTimeDesc}"
            }
        }
        //2、设置报价和购买
        equipOfferTips.equipPrice = equip.price
        val validOffer = equipOfferTips.validOffer //报价对象
        // A missing price range or a missing last price falls back to 0, which selects the
        // first-quote label.
        val lastQuotedPrice = equipOfferTips.quotePriceRange?.lastQuotedPrice ?: 0L//上次上报过的价格
        if (!equipOfferTips.hasSellerAccepted()) {
            //2 - 1、重新报价按钮
            //展示报价入口，关键是文案
            var buttonText = ""
            val reportNewPrice: CharSequence
            // For example, a last price of 0 shows "报价购买", while any positive price shows "重新报价"
            // with that price, formatted and stripped of trailing zeros, on a second line.
            if (lastQuotedPrice <= 0L) {
                //没有上报过价格，展示报价购买
                buttonText = "报价购买"
                reportNewPrice = "报价购买"
            } else {
                //上报价格重新报价
                buttonText = "重新报价"
                reportNewPrice = "重新报价\n上次报价￥${PriceFormatter.trimTrailingZeros(PriceFormatter.format(lastQuotedPrice, false))}".style(16, true)
            }
            buyBtn.text = reportNewPrice
            buyBtn.setOnClickListener {
                // Login is checked when the button is clicked, not when it is bound. A user who
                // logs in from here gets onRefresh, so the screen is rebuilt for that user.
                if (UserSession.getInstance().isLogin()) {
                    Analytics.getInstance().trackClick(it, ClickAction.BUY_BUTTON.clone().withText(buttonText) as ClickAction)
                    if (canQuote(equipOfferTips, buyBtn)) {
                        BuyerQuoteDialog.show(equipOfferTips, it.context, object : BuyerQuoteDialog.ConfirmPriceListener {
                            override fun onConfirm(quotePercent: Int, quotePriceFen: Long) {
                                //报价：1、弹出确认报价对话框，2、发送报价请求，3、刷新页面
                                requestBuyerQuote(productFactory, it.context, equip.serverid, equip.game_ordersn, quotePercent, quotePriceFen, onRefresh)
                            }
                        })
                    }
                } else {
                    LoginHelper.loginWithCallback(buyTipsView.context, object : LoginSuccess() {
                        override fun onLoginSuccess() {
                            onRefresh()
                        }
                    })
                }
            }
            //2 - 2、立即购买按钮
        } else {
            //卖家已接受报价
            var remainCanBuySeconds = 0
            if (validOffer != null) {
                remainCanBuySeconds = validOffer.remainCanBuySeconds
            }
            if (equipOfferTips.equipDataLock == 1) {
                //添加订单
                buyBtn.setTimeFormator { _, minutes, seconds ->
                    String.format("立即购买\n数据已刷新，可购买，剩余下单时间 %02d:%02d", minutes, seconds)
                            .style(16, true)
                }
                // Converts seconds to milliseconds; for example, 90 seconds becomes 90000.
                buyBtn.startCountDown(remainCanBuySeconds * 1000L)
                // When the countdown ends, the caller reloads the page, which rebinds the button
                // from fresh tips.
                buyBtn.setOnCountEndListener { onRefreshClick(onRefresh) }
                buyBtn.setOnClickListener {
                    if (UserSession.getInstance().isLogin()) {
                        // The order is added only after the positive button of this confirmation
                        // dialog is pressed.
                        DialogHelper.showConfirmDialog(it.context, "角色的属性以此详情页最后刷新的属性数值为准，请确认后再购买此物品", "我已确认", "我再想想",
                            DialogInterface.OnClickListener { _, _ ->
                                onAddOrderConfirm(it, onAddOrder)
                            }
                        )
                    } else {
                        LoginHelper.loginWithCallback(buyTipsView.context, object : LoginSuccess() {
                            override fun onLoginSuccess() {
                                onRefresh()
                            }
                        })
                    }
                }
            } else {
                //添加订单按钮就直接展示等待展示数据的状态
                buyBtn.setBackgroundResource(R.color.color_gray_1)
                val tips = "等待卖家更新数据"
                buyBtn.text = tips
                buyBtn.setOnClickListener {
                    // The tracked text is the button's current label, which here is the waiting
                    // tip.
                    Analytics.getInstance().trackClick(it, ClickAction.BUY_BUTTON.clone().withText(buyBtn.text.toString()) as ClickAction)
                    Toaster.show(it.context, "此角色锁定处理中")
                }
            }
        }
    }

    private fun onAddOrderConfirm(view: View, onAddOrder: () -> Unit) {
        // The tracked label is fixed to "立即购买", whatever the countdown text shows at the time of
        // the click.
        Analytics.getInstance().trackClick(view, ClickAction.BUY_BUTTON.clone().withText("立即购买") as ClickAction)
        onAddOrder()
    }

    private fun onRefreshClick(onRefresh: () -> Unit) {
        onRefresh()
    }

    fun createMessageDetailViewHolder(productFactory: ProductFactory, group: ViewGroup, result: JSONObject): QuoteMessageDetailControlViewHolder? {
        // The container is cleared first, so every null return leaves it empty.
        group.removeAllViews()
        val message_info = result.optJSONObject("message_info") ?: return null
        val offer_info = result.optJSONObject("offer_info") ?: return null
        // An offer_info that is present but empty also returns null, which leaves no detail view.
        if (JsonParser.isEmpty(offer_info)) {
            return null
        }
        //只展示报价类消息的详情
        when (message_info.optInt("msg_type")) {
            // Only these three msg_type values build a detail view. Passing true to inflate
            // attaches it to the group straight away.
            83, 82, 81 -> {
                val detailBinding = LayoutQuoteMessageControlBinding.inflate(
                        LayoutInflater.from(group.context), group, true)
                // The view holder gets a bean parsed again from the JSON text of offer_info.
                val quoteMessageBean = JsonParser.parse(offer_info.toString(), QuoteMessageBean::class.java)
                return QuoteMessageDetailControlViewHolder(detailBinding, productFactory,
                    quoteMessageBean)
            }

            else -> return null
        }
    }
    /**
     * Checks the per-item limit before the daily total. The first limit that is used up shows a
     * dialog and returns false.
     */
    private fun canQuote(equipOfferTips: QuoteBusinessBean, view: CountDownTextView): Boolean {
        if (equipOfferTips.equipLeftQuoteTimes <= 0) {
            // The elvis applies before the comparison, so a missing count reads as 0. For example,
            // 0 quotes left with 3 already quoted on this item gives a message naming 3; with no
            // count at all it gives the generic limit message.
            val dailyToastMessage = if (equipOfferTips.quoteTimeInfo?.alreadyQuotedTimesInEquip ?: 0 > 0) { "一天最多对同一物品报价${equipOfferTips.quoteTimeInfo?.alreadyQuotedTimesInEquip}次，\n请明天再来哦~" }else{"该物品今天已达到报价次数上限"}
            DialogHelper.showMessage(view.context, dailyToastMessage)
            return false
        }
        if (equipOfferTips.totalLeftQuoteTimes <= 0) {
            // The same pattern as the per-item check, but it uses the count of quotes made today
            // across all items.
            val dailyToastMessage = if (equipOfferTips.quoteTimeInfo?.alreadyQuotedTimesToday ?: 0 > 0) {"一天最多报价${equipOfferTips.quoteTimeInfo?.alreadyQuotedTimesToday}次，\n请明天再来哦~"}else{"今天已达到报价次数上限"}
            DialogHelper.showMessage(view.context, dailyToastMessage)
            return false
        }
        return true
    }
}
