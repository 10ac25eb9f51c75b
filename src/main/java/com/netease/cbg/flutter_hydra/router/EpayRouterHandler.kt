/*
 * Connects router method calls to wallet and payment screens. Each registered method handler reads
 * its arguments from the request's JSON params. It then starts an Epay helper or an aggregate pay
 * action on the request's context and turns the asynchronous outcome into a true/false result on
 * the router callback. Epay-based paths first call initEpayHelper, so the init JSON, signature and
 * optional channel from the same request are set before any helper runs. The WeChat and UnionPay
 * paths skip that step and need the context to be an Activity.
 */
package com.netease.cbg.flutter_hydra.router

import android.app.Activity
import android.text.TextUtils
import com.netease.epay.sdk.core.EpayCallBack
import com.netease.epay.sdk.core.EpayHelper
import com.netease.epay.sdk.core.EpayInitParams
import com.netease.epay.sdk.core.OnlyForApp
import com.netease.nepaggregate.sdk.open.NEPAggregatePay
import com.netease.nepaggregate.sdk.open.NEPAggregatePayCallback
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult
import com.netease.xrouter.Request
import com.netease.xrouter.callback.Callback
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.MethodHandler
import org.json.JSONObject

/**
 * Registration happens in init, so all five method names are registered once, when this singleton
 * is first accessed.
 */
object EpayRouterHandler : BaseDispatcherRouterHandler("epay", "xrouter") {

    init {

        register(object : MethodHandler("open_wallet") {
            override fun request(request: Request, callback: Callback?) {
                initEpayHelper(request)
                // Only the event's success flag is passed on; both success and failure reach the
                // router callback with no data.
                val callback = EpayCallBack { event ->
                    if (event.isSucc) {
                        callback?.onResult(true, null)
                    } else {
                        callback?.onResult(false, null)
                    }
                }
                EpayHelper(callback).manageCBGAccountDetail(request.context)
            }
        })

        register(object : MethodHandler("open_url") {
            override fun request(request: Request, callback: Callback?) {
                initEpayHelper(request)
                // A missing url key yields an empty string, which is handed to openH5 unchanged.
                val url = request.params.optString("url")
                val callback = EpayCallBack { event ->
                    if (event.isSucc) {
                        callback?.onResult(true, null)
                    } else {
                        callback?.onResult(false, null)
                    }
                }
                EpayHelper(callback).openH5(request.context, url)
            }
        })

        register(object : MethodHandler("pay") {
            override fun request(request: Request, callback: Callback?) {
                val payMethod = request.params.optString("pay_method")
                // quick_pay and bind_card share payByCard, which re-reads pay_method to pick the
                // cashier call. Any other value, including a missing key, starts nothing and never
                // calls back.
                when (payMethod) {
                    "quick_pay", "bind_card" -> {
                        payByCard(request, callback)
                    }
                    "wechat" -> {
                        payByWeChat(request, callback)
                    }
                    "uppay" -> {
                        payByUppay(request, callback)
                    }
                }
            }
        })

        register(object : MethodHandler("bind_card") {
            override fun request(request: Request, callback: Callback?) {
                initEpayHelper(request)
                val callback = EpayCallBack { event ->
                    if (event.isSucc) {
                        callback?.onResult(true, null)
                    } else {
                        callback?.onResult(false, null)
                    }
                }
                EpayHelper(callback).manageBankCard(request.context)
            }
        })

        register(object : MethodHandler("upgrade_identity") {
            override fun request(request: Request, callback: Callback?) {
                initEpayHelper(request)
                val back = EpayCallBack { event ->
                    if (event.isSucc) {
                        callback?.onResult(true, null)
                    } else {
                        callback?.onResult(false, null)
                    }
                }
                // Uses OnlyForApp rather than EpayHelper, but reports the result the same way,
                // with no payload.
                OnlyForApp(back).upgradeIdentity(request.context)
            }
        })

    }

    fun initEpayHelper(request: Request) {
        val epayInitJson = request.params.optString("epay_init_json")
        val epayInitSign = request.params.optString("epay_init_sign")
        val appChannel = request.params.optString("app_channel")
        // Runs on every Epay request, so each call installs that request's init JSON and signature
        // before a helper is used. Missing keys are passed as empty strings.
        EpayHelper.initParams(EpayInitParams(null, epayInitJson, epayInitSign))
        // setAppChannel is skipped when app_channel is missing or empty.
        if (!TextUtils.isEmpty(appChannel)) {
            EpayHelper.setAppChannel(request.context, appChannel)
        }
    }

    fun payByCard(request: Request, callback: Callback?) {
        val payMethod = request.params.optString("pay_method")
        val partnerPaySn = request.params.optString("partner_pay_sn")
        val quickPayId = request.params.optString("quick_pay_id")
        initEpayHelper(request)
        val epayCallback = EpayCallBack { event ->
            if (event.isSucc) {
                callback?.onResult(true, null)
            } else {
                // Unlike the other Epay handlers, failure carries a payload: info from the event
                // description and code from the event code.
                callback?.onResult(false, JSONObject().put("info", event.desp).put("code", event.code))
            }
        }
        val helper = EpayHelper(epayCallback)
        when (payMethod) {
            "quick_pay" -> {
                // quick_pay also passes quick_pay_id, while bind_card passes only partner_pay_sn.
                helper.cashier_payQuickCard(request.context, partnerPaySn, quickPayId)
            }
            "bind_card" -> {
                helper.cashier_AddCard(request.context, partnerPaySn)
            }
        }
    }

    fun payByWeChat(request: Request, callback: Callback?) {
        val token = request.params.optString("token")
        // The cast throws ClassCastException if the request context is not an Activity.
        // initEpayHelper is not called on this path.
        NEPAggregatePay(request.context as Activity).wxPay(token, NEPAggregatePayCallback {
            if (it.code == NEPAggregatePayResult.PayCode.SUCCESS) {
                callback?.onResult(true, null)
            } else {
                // The failure payload has four keys: info from errorLog, then code, channelDesc
                // and channelCode.
                val ret = JSONObject().put("info", it.errorLog).put("code", it.code)
                    .put("channelDesc", it.channelDesc).put("channelCode", it.channelCode)
                callback?.onResult(false, ret)
            }
        })
    }

    fun payByUppay(request: Request, callback: Callback?) {
        val token = request.params.optString("token")
        // Same flow as payByWeChat, but it starts unionPay with the token and builds the same
        // four-key failure payload.
        NEPAggregatePay(request.context as Activity).unionPay(token, NEPAggregatePayCallback {
            if (it.code == NEPAggregatePayResult.PayCode.SUCCESS) {
                callback?.onResult(true, null)
            } else {
                val ret = JSONObject().put("info", it.errorLog).put("code", it.code)
                    .put("channelDesc", it.channelDesc).put("channelCode", it.channelCode)
                callback?.onResult(false, ret)
            }
        })
    }

}
