package com.netease.cbg.activities

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.BooleanResultCallback
import com.netease.cbg.common.UserSession
import com.netease.cbg.http.cbgapi.TimeCardApi
import com.netease.cbg.pay.EpayManager
import com.netease.cbg.pay.PayType
import com.netease.cbg.tracker.TrackerManager
import com.netease.epay.sdk.base.event.EpayEvent
import com.netease.epay.sdk.core.EpayHelper
import com.netease.epay.sdk.core.EpayInitParams
import com.netease.nepaggregate.sdk.open.NEPAggregatePay
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult
import com.netease.xyqcbg.model.TimeCardType
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

/**
 * 点卡收银台: pays for a time card (amount points of a TimeCardType) through the chosen channel.
 * The chain, as its pieces EcardAddOrderRef, EcardOrderResponseHandler and PrepareEpayParamsRefAlt
 * name it: the bill params are signed (get_ecard_signature), the bill is created
 * (/script/interface/new_bill), the channel's source is signed, and the order goes to the channel:
 * NetEase Pay through the epay SDK, WeChat, Alipay and UnionPay through the aggregate pay SDK.
 */
class TimeCardDeskActivity : CbgBaseActivity() {
    @JvmField
    val TAG = "TimeCardDeskActivity"
    var payType: PayType = PayType.PAY_TYPE_EPAY
        private set
    private var amount = 0
    private var cardType: TimeCardType? = null
    private var urs = ""

    /** Put between "cbg_new" and the bill id when WeChat or Alipay sign: the card's product type. */
    val channelSignPrefix: String
        get() = PRODUCT_TYPE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_card_desk)
        setupToolbar()
        setTitle("点卡支付")
        amount = intent.getIntExtra(KEY_AMOUNT, 0)
        cardType = intent.getParcelableExtra(KEY_CARD_TYPE)
        urs = UserSession.getLoginUrs() ?: ""
        findViewById<TextView>(R.id.tv_time_card_amount)!!.text = "${amount}点"
        findViewById<TextView>(R.id.tv_time_card_type)!!.text = cardType?.name ?: ""
        findViewById<RadioGroup>(R.id.rg_pay_type)!!.setOnCheckedChangeListener { _, checkedId ->
            payType = when (checkedId) {
                R.id.rb_pay_wx -> PayType.PAY_TYPE_WX
                R.id.rb_pay_alipay -> PayType.PAY_TYPE_ALI_PAY
                R.id.rb_pay_union -> PayType.PAY_TYPE_UP_PAY
                else -> PayType.PAY_TYPE_EPAY
            }
        }
        findViewById<Button>(R.id.btn_time_card_pay)!!.setOnClickListener { pay() }
    }

    /** Starts the chain with the bill params signed; EcardAddOrderRef then creates the bill. */
    fun pay() {
        val type = cardType
        if (amount <= 0 || type == null) {
            showToast("请选择点卡")
            return
        }
        if (!checkAndLogin()) {
            return
        }
        urs = UserSession.getLoginUrs() ?: ""
        findViewById<Button>(R.id.btn_time_card_pay)!!.isEnabled = false
        val params = HashMap<String, String>()
        params["platform"] = "cbg_new"
        params["urs"] = urs
        params["point_urs"] = urs
        params["product_type"] = PRODUCT_TYPE
        params["reason"] = type.type.toString()
        params["amount"] = amount.toString()
        params["special_ac"] = type.timeCardIdentifier ?: ""
        val addOrder = EcardAddOrderRef(this)
        getSignature(TimeCardApi.buildSignString(params), { result, data -> addOrder.invoke(result, data) }, JSONObject(params as Map<*, *>))
    }

    /**
     * Asks the server to sign source; callback gets the signature response and data, the params
     * the signature is for. A failed request ends the chain.
     */
    fun getSignature(source: String, callback: (JSONObject, JSONObject?) -> Any?, data: JSONObject?) {
        TimeCardApi.postSignedRequest(source, null, object : ResponseHandler(this, true) {
            override fun onSuccess(result: JSONObject) {
                callback(result, data)
            }

            override fun onError(errorInfo: ErrorInfo2) {
                super.onError(errorInfo)
                hideLoading()
            }
        })
    }

    /**
     * Creates the bill with the signed params through TimeCardApi.requestNewBill;
     * EcardOrderResponseHandler goes on from its answer (a failed request reads as a bill not made).
     */
    fun eCardAddOrder(signResult: JSONObject, params: JSONObject?) {
        val form = HashMap<String, String>()
        params?.keys()?.forEach { key -> form[key] = params.optString(key) }
        val url = buildEcardUrl("/script/interface/new_bill")
        val handler = EcardOrderResponseHandler(this, url, url)
        TimeCardApi.requestNewBill(signResult.optString("signature"), form, object : BooleanResultCallback<JSONObject> {
            override fun onResult(success: Boolean, data: JSONObject?) {
                handler.onResponse(data ?: JSONObject())
            }
        })
    }

    fun prepareEpayParams(signResult: JSONObject, bill: JSONObject?) {
        submitTrade(signResult, bill) { orderInfo ->
            val credentials = EpayManager.getUserCredentials(this)
            if (credentials == null) {
                showSessionTimeout()
                return@submitTrade
            }
            val initParams = EpayInitParams(
                credentials,
                orderInfo.optString("param"),
                orderInfo.optString("sign")
            )
            initParams.setBizParamInfo(orderInfo.optString("bizParam"))
            EpayHelper.initParams(initParams)
            EpayHelper(EpayHelper.IEpayEventCallback { event -> onEpayResult(event) })
                .ecardPay(this, orderInfo.optString("orderId"), 0)
        }
    }

    fun prepareWeixinParams(signResult: JSONObject, bill: JSONObject?) {
        submitTrade(signResult, bill) { orderInfo ->
            NEPAggregatePay(this).wxPay(orderInfo.optString("token")) { result -> onChannelResult(result) }
        }
    }

    fun prepareAliParams(signResult: JSONObject, bill: JSONObject?) {
        submitTrade(signResult, bill) { orderInfo ->
            NEPAggregatePay(this).aliPay(orderInfo.optString("token")) { result -> onChannelResult(result) }
        }
    }

    fun prepareUnionParams(signResult: JSONObject, bill: JSONObject?) {
        submitTrade(signResult, bill) { orderInfo ->
            NEPAggregatePay(this).unionPay(orderInfo.optString("token")) { result -> onChannelResult(result) }
        }
    }

    /**
     * Creates the channel's trade for the bill with the channel signature; onOrder gets the
     * answer's order_info on the main thread (TimeCardApi.TimeCardCallback posts it there).
     */
    private fun submitTrade(signResult: JSONObject, bill: JSONObject?, onOrder: (JSONObject) -> Unit) {
        val form = HashMap<String, String>()
        form["platform"] = "cbg_new"
        form["bill_id"] = bill?.optString("bill_id") ?: ""
        form["user_name"] = urs
        form["pay_method"] = payType.payTypeName
        form["signature"] = signResult.optString("signature")
        val url = buildEcardUrl(TRADE_PATH)
        val request = object : TimeCardApi.TimeCardCallback(url) {
            override fun onSuccess(data: JSONObject) {
                hideLoading()
                val orderInfo = data.optJSONObject("order_info")
                if (isTimeCardResponseOk(data) && orderInfo != null) {
                    onOrder(orderInfo)
                } else {
                    showErrorToast(data)
                    tracePayError(TRADE_PATH, data)
                }
            }

            override fun onFailure(t: Throwable?) {
                hideLoading()
                showErrorToast(JSONObject())
            }
        }
        request.post(form)
        TimeCardApi.sendRequest(request)
    }

    private fun onEpayResult(event: EpayEvent) {
        if (event.isSucc) {
            onPaid()
        } else {
            showToast(event.desp ?: "支付失败")
        }
    }

    private fun onChannelResult(result: NEPAggregatePayResult) {
        if (result.code == NEPAggregatePayResult.PayCode.SUCCESS) {
            onPaid()
        } else {
            showToast(result.code.payDesc)
        }
    }

    private fun onPaid() {
        showToast("支付成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    /** The ecard server answers status 200 for success. */
    fun isTimeCardResponseOk(result: JSONObject): Boolean {
        return TimeCardApi.isSuccess(result)
    }

    /** Put between "cbg_new" and the bill id when UnionPay or NetEase Pay sign: the card's product type and kind. */
    fun getOrderSignPrefix(): String {
        return PRODUCT_TYPE + (cardType?.type ?: "")
    }

    /** Ends the waiting state pay() began, so the user may pay again. */
    fun hideLoading() {
        findViewById<Button>(R.id.btn_time_card_pay)?.isEnabled = true
    }

    fun showErrorToast(result: JSONObject) {
        val msg = result.optString("msg")
        showToast(if (msg.isNullOrEmpty()) "支付失败，请稍后重试" else msg)
    }

    fun tracePayError(path: String, result: JSONObject) {
        TrackerManager.getInstance().logEvent("time_card_pay_error", "$path $result")
    }

    /**
     * The handler of one ecard answer (EcardOrderResponseHandler is one): TimeCardApi sends the
     * request to requestUrl and the page hands its JSON answer to onResponse on the main thread.
     */
    abstract class SimpleJSONHttpRequest(val requestUrl: String) {
        abstract fun onResponse(result: JSONObject)
    }

    companion object {
        const val KEY_AMOUNT = "key_amount"
        const val KEY_CARD_TYPE = "key_card_type"
        private const val PRODUCT_TYPE = "100"
        private const val TRADE_PATH = "/script/game_quick_pay/add_cbg_epaycbg_trade"

        @JvmStatic
        fun buildEcardUrl(path: String): String {
            return TimeCardApi.buildEcardUrl(path)
        }
    }
}
