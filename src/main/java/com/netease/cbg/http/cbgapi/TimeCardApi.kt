/*
 * Buys a time card in two signed steps and then hands payment to the Epay SDK. pay builds the bill
 * parameters and has them signed through postSignedRequest. BillSignatureRequest sends the signed
 * bill to requestNewBill, and its callback reports the free-pay entrance and calls submitEcardPay.
 * That method builds and signs the trade parameters; CardTradeRequest posts them, and
 * EpayPayCallback starts the SDK with the returned order info. State moves from step to step
 * through constructor fields of these handler classes, which carry the dialog, the options and the
 * final callback. Most methods first check a static Thunder field, and if ThunderUtil.canDrop
 * agrees they hand the call to ThunderUtil and skip their own body.
 */
package com.netease.cbg.http.cbgapi

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.netease.cbg.CbgApp
import com.netease.cbg.common.BooleanResultCallback
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.UserSession
import com.netease.cbg.config.GameListConfig2 as SessionManager
import com.netease.cbg.config.GlobalManualConfig
import com.netease.cbg.config.GlobalManualConfig as Account
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.pay.EpayManager
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.urssdk.model.UrsAccountInfo
import com.netease.cbg.util.ActivityHelper
import com.netease.cbg.util.PriceFormatter
import com.netease.cbg.util.ViewHelper
import com.netease.cbgbase.base.ProgressDialog2
import com.netease.cbgbase.net.HttpClient
import com.netease.cbgbase.net.request.ApiRequest
import com.netease.cbgbase.net.request.HttpRequest
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.util.StringUtils
import com.netease.cbgbase.util.SystemInfo
import com.netease.epay.sdk.base.event.EpayEvent
import com.netease.epay.sdk.core.EpayHelper
import com.netease.epay.sdk.core.EpayInitParams
import com.netease.epay.sdk.core.UserCredentials
import com.netease.loginapi.expose.vo.LoginOptions
import com.netease.xyqcbg.common.LoginManager
import com.netease.xyqcbg.model.TimeCardType
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

object TimeCardApi {
    /**
     * Checked at the top of this object's own methods. While it is null, those methods always run
     * their own bodies. Nested classes check their own companion fields instead.
     */
    @JvmField
    var thunder: Thunder? = null


    /**
     * Action name for the signing request. postSignedRequest uses it for both the bill signature
     * and the trade signature.
     */
    private fun getSignatureAction(): String {
        return "get_ecard_signature"
    }

    /**
     * Starts the card payment chain: sign the bill params, create the bill, report the free-pay
     * entrance, sign the trade params, create the trade, and finally open the Epay SDK. Every
     * failure path ends with callback.onResult(false, ...). Most of them also dismiss the dialog shown
     * here.
     */
    fun pay(
        productFactory: ProductFactory,
        context: Context,
        cardOrderOptions: CardOrderOptions,
        callback: BooleanResultCallback<EpayEvent>
    ) {
        // The arguments and their declared classes are packed so that ThunderUtil can match this
        // call. When canDrop returns true, dropVoid takes over and pay returns before any dialog
        // is shown or request is sent. canDrop, dropVoid and canTrace all use the same number
        // within one method.
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(
                productFactory,
                context,
                cardOrderOptions,
                callback
            )
            val argClasses = arrayOf<Class<out Any>>(
                ProductFactory::class.java,
                Context::class.java,
                CardOrderOptions::class.java,
                BooleanResultCallback::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19858)) {
                ThunderUtil.dropVoid(thunderParams, argClasses, this, thunder, false, 19858)
                return
            }
        }
        // Runs only on the normal path, after the Thunder check has declined the call.
        ThunderUtil.canTrace(19858)

        // The dialog text depends only on passwdFreePay, so openAndPay on its own shows the plain
        // text. The dialog is created here and passed down the whole chain. Failure paths dismiss
        // it, and EpayPayCallback.onSuccess dismisses it before the SDK starts.
        val progressDlg = ActivityHelper.createLoadingDialog(context, if (cardOrderOptions.passwdFreePay) "免密支付中" else "支付中")
        progressDlg.show()
        val params: HashMap<String, String> = HashMap()
        params["platform"] = "cbg_new"
        params["urs"] = cardOrderOptions.urs
        // A null or empty pointUrs falls back to urs. For example, pointUrs "" with urs "a" sends
        // point_urs "a".
        if (!TextUtils.isEmpty(cardOrderOptions.pointUrs)) {
            params["point_urs"] = cardOrderOptions.pointUrs!!
        } else {
            params["point_urs"] = cardOrderOptions.urs
        }
        params["product_type"] = "100"
        // The card type's numeric type is sent as text. special_ac uses an empty string when the
        // identifier is null, so the map never holds null. buildSignString would append null as
        // text otherwise.
        params["reason"] = cardOrderOptions.cardType.type.toString()
        params["amount"] = cardOrderOptions.amount.toString()
        params["special_ac"] = (cardOrderOptions.cardType.timeCardIdentifier)?:""

        // With jsonData null, only signature_raw is sent for signing. The same map goes to
        // BillSignatureRequest, so new_bill later receives exactly the values that were signed,
        // plus the signature.
        postSignedRequest(
            buildSignString(params), null,
            BillSignatureRequest(
                params,
                cardOrderOptions,
                productFactory,
                context,
                progressDlg,
                callback
            )
        )
    }

    /**
     * Asks the account request helper to sign a raw string. The handler cb receives the response,
     * and the caller reads "signature" from it. The action name comes from getSignatureAction.
     */
    fun postSignedRequest(signatureRaw: String, jsonData: JSONObject?, cb: ResponseHandler) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any?>(
                signatureRaw,
                jsonData,
                cb
            )
            val argClasses = arrayOf<Class<out Any>>(
                String::class.java,
                JSONObject::class.java, ResponseHandler::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19862)) {
                ThunderUtil.dropVoid(thunderParams, argClasses, this, thunder, false, 19862)
                return
            }
        }
        ThunderUtil.canTrace(19862)

        val params: HashMap<String, String> = HashMap()
        params["signature_raw"] = signatureRaw
        // A null jsonData adds nothing. Each key is copied as a string after signature_raw is set,
        // so a jsonData key named signature_raw would replace the raw string.
        if (jsonData != null) {
            for (key in jsonData.keys()) {
                params[key] = jsonData.optString(key)
            }
        }

        val access = Account.getInstance().requestHelper
        access.request(getSignatureAction(), params, cb)
    }

    /**
     * Concatenates the map's values in ascending key order, with no keys and no separators. For
     * example, {urs: "a", amount: "5", platform: "p"} sorts to amount, platform, urs and gives
     * "5pa". An empty map gives "". Every key comes from data, so data[key] is never a missing
     * entry.
     */
    fun buildSignString(data: Map<String, String>): String {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(
                data
            )
            val argClasses = arrayOf<Class<out Any>>(
                java.util.Map::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19855)) {
                // The value returned by ThunderUtil.drop becomes the sign string in place of the
                // sorted concatenation.
                return ThunderUtil.drop(thunderParams, argClasses, this, thunder, false, 19855) as String
            }
        }
        ThunderUtil.canTrace(19855)

        val keys: MutableList<String> = ArrayList(data.keys)
        java.util.Collections.sort(keys, object : Comparator<String> {
            override fun compare(s1: String, s2: String): Int {
                if (thunder != null) {
                    val thunderParams = arrayOf<Any>(
                        s1,
                        s2
                    )
                    val argClasses = arrayOf<Class<out Any>>(
                        String::class.java,
                        String::class.java
                    )
                    // Passes null as the target and true as the flag, as the companion helpers do.
                    // It shares the object's thunder field.
                    if (ThunderUtil.canDrop(thunderParams, argClasses, null, thunder, true, 19867)) {
                        return ThunderUtil.drop(
                            thunderParams,
                            argClasses,
                            null,
                            thunder,
                            true,
                            19867
                        ) as Int
                    }
                }
                ThunderUtil.canTrace(19867)
                // Compares by UTF-16 code units, so uppercase letters sort before lowercase ones.
                // For the trade map this gives bill_id, extraInfo, login_id, login_token,
                // merchantWalletAmount, passwdFreePay, platform, shareWallet, user_name, with any
                // extra keys merged in by the same rule.
                return s1.compareTo(s2)
            }
        })
        val sb = StringBuilder()
        for (key in keys) {
            sb.append(data[key])
        }
        return sb.toString()
    }

    private fun escapeChineseChars(string: String): String {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(
                string
            )
            val argClasses = arrayOf<Class<out Any>>(
                String::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19863)) {
                return ThunderUtil.drop(thunderParams, argClasses, this, thunder, false, 19863) as String
            }
        }
        ThunderUtil.canTrace(19863)

        // The pattern matches one character at a time, and UnicodeEscaper formats each match. The
        // Regex is built anew on every call.
        return Regex("[\\u4E00-\\u9FA5]").replace(string, UnicodeEscaper)
    }

    /**
     * A response counts as success only when its "status" field reads as the integer 200. A
     * missing field reads as 0 and gives false. SignedBillCallback and EpayPayCallback use this
     * check.
     */
    fun isSuccess(json: JSONObject): Boolean {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(
                json
            )
            val argClasses = arrayOf<Class<out Any>>(
                JSONObject::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19860)) {
                return ThunderUtil.drop(
                    thunderParams,
                    argClasses,
                    this,
                    thunder,
                    false,
                    19860
                ) as Boolean
            }
        }
        ThunderUtil.canTrace(19860)

        return json.optInt("status") == 200
    }

    /**
     * Handles the response to the bill signing request. It holds the signed bill map together with
     * the options, dialog and final callback needed by the later steps. Inside this class, thunder
     * refers to its own companion field.
     */
    private class BillSignatureRequest internal constructor(
        private val map: HashMap<String, String>,
        private val cardOrderOptions: CardOrderOptions,
        private val productFactory: ProductFactory,
        private val context: Context,
        private val progressDialog: ProgressDialog2,
        private val callback: BooleanResultCallback<EpayEvent>
    ) : ResponseHandler(context, false) {
        override fun onError(error: ErrorInfo2) {
            if (thunder != null) {
                val thunderParams = arrayOf<Any>(
                    error
                )
                val argClasses = arrayOf<Class<out Any>>(
                    ErrorInfo2::class.java
                )
                if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19874)) {
                    ThunderUtil.dropVoid(thunderParams, argClasses, this, thunder, false, 19874)
                    return
                }
            }
            ThunderUtil.canTrace(19874)

            // The base handler gets the error first. The caller is then told of failure with a
            // null event, and the dialog is closed.
            super.onError(error)
            callback.onResult(false, null)
            progressDialog.dismiss()
        }

        override fun onSuccess(result: JSONObject) {
            if (thunder != null) {
                val thunderParams = arrayOf<Any>(
                    result
                )
                val argClasses = arrayOf<Class<out Any>>(
                    JSONObject::class.java
                )
                if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19873)) {
                    ThunderUtil.dropVoid(thunderParams, argClasses, this, thunder, false, 19873)
                    return
                }
            }
            ThunderUtil.canTrace(19873)


            // The signature is empty when the response lacks it; optString supplies "". It is sent
            // with the same map that was signed.
            requestNewBill(
                result.optString("signature"),
                map,
                object : BooleanResultCallback<JSONObject> {
                    override fun onResult(success: Boolean, data: JSONObject?) {
                        // This anonymous callback checks newBillThunder, not the class's thunder
                        // field.
                        if (newBillThunder != null) {
                            val thunderParams = arrayOf<Any?>(
                                success,
                                data
                            )
                            val argClasses = arrayOf<Class<out Any>>(
                                Boolean::class.javaPrimitiveType!!,
                                JSONObject::class.java
                            )
                            if (ThunderUtil.canDrop(thunderParams, argClasses, this, newBillThunder, false, 19875)) {
                                ThunderUtil.dropVoid(thunderParams, argClasses, this, newBillThunder, false, 19875)
                                return
                            }
                        }
                        ThunderUtil.canTrace(19875)

                        // Both conditions are needed. SignedBillCallback sends null data on a
                        // network failure and false on a non-200 status. The dialog stays open
                        // here, because the trade step still has to run.
                        if (success && data != null) {
                            reportPayEntrance(data, cardOrderOptions)
                            submitEcardPay(
                                productFactory,
                                context,
                                data,
                                cardOrderOptions,
                                progressDialog,
                                callback
                            )
                        } else {
                            // A failed bill creation ends the chain. The caller gets false with no
                            // event.
                            callback.onResult(false, null)
                            progressDialog.dismiss()
                        }
                    }
                })
        }

        /**
         * These fields shadow the outer object's thunder within this class. Setting
         * TimeCardApi.thunder therefore does not affect these handlers.
         */
        companion object {
            @JvmField
            var thunder: Thunder? = null

            /** 新建账单回调使用 */
            @JvmField
            var newBillThunder: Thunder? = null
        }
    }

    /**
     * Picks the dev or live HttpClient using the same testServerFlag that buildEcardUrl reads. The
     * host and the client agree only while the flag stays unchanged between resolving the URL and
     * sending.
     */
    fun sendRequest(request: HttpRequest) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(
                request
            )
            val argClasses = arrayOf<Class<out Any>>(
                HttpRequest::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19866)) {
                ThunderUtil.dropVoid(thunderParams, argClasses, this, thunder, false, 19866)
                return
            }
        }
        ThunderUtil.canTrace(19866)

        if (GlobalManualConfig.getInstance().testServerFlag.isTrue()) {
            HttpClient.getDevInstance().send(request)
        } else {
            HttpClient.getInstance().send(request)
        }
    }

    /**
     * Adds its own Thunder check, then delegates to buildEcardUrl.
     */
    private fun resolveUrl(url: String): String {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(
                url
            )
            val argClasses = arrayOf<Class<out Any>>(
                String::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19864)) {
                return ThunderUtil.drop(thunderParams, argClasses, this, thunder, false, 19864) as String
            }
        }
        ThunderUtil.canTrace(19864)

        return buildEcardUrl(url)
    }

    /**
     * Describes one order. amount, cardType, urs and payExtraParams are fixed at construction; the
     * flags are set by the caller before pay. openAndPay takes precedence over passwdFreePay,
     * which takes precedence over shareWallet. This order holds both in the passwdFreePay
     * parameter and in the SDK method chosen.
     */
    class CardOrderOptions(
        val amount: Int,
        val cardType: TimeCardType,
        urs: String,
        payExtraParams: Map<String, String>
    ) {
        /**
         * Sent as urs in the bill, and as point_urs when pointUrs is empty. It is not the
         * user_name of the trade step, which comes from getUrs.
         */
        val urs: String
        /** 为空时使用 urs  */
        var pointUrs: String? = null
        /** 提交为 merchantWalletAmount  */
        var createTime: Long = 0
        /** 是否使用钱包支付  */
        var shareWallet: Boolean = false
        /** 是否免密支付  */
        var passwdFreePay: Boolean = false
        /** 是否支付并开通免密  */
        var openAndPay: Boolean = false
        /** 是否上报展示免密支付入口  */
        var showFreePayEntrance: Boolean = false
        /** 其他扩展字段，会接在signatureRaw上，一并生成签名串  */
        val payExtraParams: Map<String, String>

        /**
         * The map is stored as passed in, so later changes by the caller reach submitEcardPay and
         * therefore the signature.
         */
        init {
            this.urs = urs
            this.payExtraParams = payExtraParams
        }
    }

    /**
     * Supplies the replacement for each regex match in escapeChineseChars.
     */
    private object UnicodeEscaper : (MatchResult) -> CharSequence {
        @JvmField
        var thunder: Thunder? = null

        override fun invoke(m: MatchResult): CharSequence {
            if (thunder != null) {
                val thunderParams = arrayOf<Any>(
                    m
                )
                val argClasses = arrayOf<Class<out Any>>(
                    MatchResult::class.java
                )
                if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19878)) {
                    return ThunderUtil.drop(
                        thunderParams,
                        argClasses,
                        this,
                        thunder,
                        false,
                        19878
                    ) as CharSequence
                }
            }
            ThunderUtil.canTrace(19878)

            val result = StringBuilder()
            val text: String = m.value

            // Escapes every character of the match. Matches are single characters here, but longer
            // matches would also work.
            for (i in 0 until text.length) {
                val ch = text[i]
                result.append("\\u")
                // Four lowercase hex digits, zero-padded. For example, code 0x4E2D gives "4e2d",
                // and code 0x41 would give "0041".
                result.append(String.format("%04x", ch.code))
            }

            return result.toString()
        }
    }

    /**
     * Handles the new_bill HTTP response. A network failure gives (false, null). Any response
     * gives (isSuccess, json), so a non-200 reply still hands the JSON to the caller. It does not
     * touch the dialog; the caller's callback does.
     */
    private class SignedBillCallback(private val callback: BooleanResultCallback<JSONObject>, url: String) :
        TimeCardCallback(
            url
        ) {
        override fun onFailure(t: Throwable?) {
            if (thunder3 != null) {
                val thunderParams = arrayOf<Any?>(
                    t
                )
                val argClasses = arrayOf<Class<out Any>>(
                    Throwable::class.java
                )
                if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder3, false, 19877)) {
                    ThunderUtil.dropVoid(thunderParams, argClasses, this, thunder3, false, 19877)
                    return
                }
            }
            ThunderUtil.canTrace(19877)

            // The base onFailure is empty, so only the callback reacts.
            super.onFailure(t)
            callback.onResult(false, null)
        }

        override fun onSuccess(jsonObject: JSONObject) {
            if (thunder3 != null) {
                val thunderParams = arrayOf<Any>(
                    jsonObject
                )
                val argClasses = arrayOf<Class<out Any>>(
                    JSONObject::class.java
                )
                if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder3, false, 19876)) {
                    ThunderUtil.dropVoid(thunderParams, argClasses, this, thunder3, false, 19876)
                    return
                }
            }
            ThunderUtil.canTrace(19876)

            // Runs on the main thread, because TimeCardCallback posts it there.
            callback.onResult(isSuccess(jsonObject), jsonObject)
        }

        companion object {
            @JvmField
            var thunder3: Thunder? = null
        }
    }

    /**
     * Mobile accounts use the session's rawUrs, and all others use the login urs. A null value
     * becomes "". submitEcardPay sends the result as user_name.
     */
    fun getUrs(context: Context): String {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(
                context
            )
            val argClasses = arrayOf<Class<out Any>>(
                Context::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19857)) {
                return ThunderUtil.drop(
                    thunderParams,
                    argClasses,
                    this,
                    thunder,
                    false,
                    19857
                ) as String
            }
        }
        ThunderUtil.canTrace(19857)

        // The saved account comes from LoginManager on each call, so it reflects the account
        // current at the time of payment.
        return if (LoginManager.getInstance()
                .getSavedAccount(context).accountType == LoginOptions.AccountType.MOBILE
        ) UserSession.getInstance().rawUrs.orEmpty() else UserSession.getLoginUrs().orEmpty()
    }

    /**
     * Concatenates cardNum, the fixed platform and product-type strings, the card type, the
     * identifier and urs, with no separators. For example, 3, type 2, no identifier and urs "u"
     * give "3cbg_new1002u". A null cardType appends "null" for the type, because toString is
     * applied to the null-safe result.
     */
    fun buildOrderId(cardNum: Int, cardType: TimeCardType?, urs: String): String {
        if (thunder != null) {
            val thunderParams = arrayOf<Any?>(
                cardNum,
                cardType,
                urs
            )
            val argClasses = arrayOf<Class<out Any>>(
                Int::class.javaPrimitiveType!!,
                TimeCardType::class.java,
                String::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19854)) {
                return ThunderUtil.drop(
                    thunderParams,
                    argClasses,
                    this,
                    thunder,
                    false,
                    19854
                ) as String
            }
        }
        ThunderUtil.canTrace(19854)

        return StringBuffer()
            .append(cardNum.toString())
            .append("cbg_new")
            .append("100")
            .append(cardType?.type.toString())
            .append(
                when {
                    // A null or empty identifier contributes nothing. Otherwise the identifier is
                    // appended.
                    cardType?.timeCardIdentifier.isNullOrEmpty() -> ""
                    cardType != null -> cardType.timeCardIdentifier
                    else -> ""
                }
            )
            .append(urs)
            .toString()
    }

    /**
     * Prefixes the path with the dev host, which includes a port, or with the live host, according
     * to testServerFlag. The path is appended as given, so callers pass it starting with "/".
     */
    fun buildEcardUrl(url: String): String {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(
                url
            )
            val argClasses = arrayOf<Class<out Any>>(
                String::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19865)) {
                return ThunderUtil.drop(
                    thunderParams,
                    argClasses,
                    this,
                    thunder,
                    false,
                    19865
                ) as String
            }
        }
        ThunderUtil.canTrace(19865)

        if (GlobalManualConfig.getInstance().testServerFlag.isTrue()) {
            return "https://ecard-dev.example:8043$url"
        }
        return "https://ecard.example$url"
    }

    /**
     * Sends a GET to new_bill with every signed parameter plus the signature as query parameters.
     * SignedBillCallback reports the outcome to callback.
     */
    fun requestNewBill(
        signature: String,
        params: HashMap<String, String>,
        callback: BooleanResultCallback<JSONObject>
    ) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(
                signature,
                params,
                callback
            )
            val argClasses = arrayOf<Class<out Any>>(
                String::class.java,
                java.util.HashMap::class.java,
                BooleanResultCallback::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19861)) {
                ThunderUtil.dropVoid(thunderParams, argClasses, this, thunder, false, 19861)
                return
            }
        }
        ThunderUtil.canTrace(19861)

        // The copy keeps the caller's map free of "signature".
        val params = HashMap(params)
        params["signature"] = signature
        sendRequest(
            SignedBillCallback(
                callback,
                StringUtils.appendParams(resolveUrl("/script/interface/new_bill"), params)
            )
        )
    }

    /**
     * Handles the response to the trade signing request. On success it posts the signed trade map
     * to the add-trade endpoint, and EpayPayCallback starts the SDK.
     */
    private class CardTradeRequest internal constructor(
        private val callback: BooleanResultCallback<EpayEvent>,
        private val progressDialog: ProgressDialog2,
        private val map: HashMap<String, String>,
        private val context: Context,
        private val cardOrderOptions: CardOrderOptions
    ) : ResponseHandler(context, false) {
        override fun onError(error: ErrorInfo2) {
            if (thunder != null) {
                val thunderParams = arrayOf<Any>(
                    error
                )
                val argClasses = arrayOf<Class<out Any>>(
                    ErrorInfo2::class.java
                )
                if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19868)) {
                    ThunderUtil.dropVoid(thunderParams, argClasses, this, thunder, false, 19868)
                    return
                }
            }
            ThunderUtil.canTrace(19868)

            super.onError(error)
            callback.onResult(false, null)
            progressDialog.dismiss()
        }

        override fun onSuccess(result: JSONObject) {
            if (thunder != null) {
                val thunderParams = arrayOf<Any>(
                    result
                )
                val argClasses = arrayOf<Class<out Any>>(
                    JSONObject::class.java
                )
                if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19869)) {
                    ThunderUtil.dropVoid(thunderParams, argClasses, this, thunder, false, 19869)
                    return
                }
            }
            ThunderUtil.canTrace(19869)

            // The signature is added after signing, so it never becomes part of the signed string.
            // It is empty if the response lacks it.
            map["signature"] = result.optString("signature")

            // post(map) is called on the request before sendRequest hands it to HttpClient.
            sendRequest(
                EpayPayCallback(
                    callback,
                    progressDialog,
                    context,
                    cardOrderOptions,
                    resolveUrl("/script/game_quick_pay/add_cbg_epaycbg_trade")
                )
                    .apply { post(map) }
            )
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

        /**
         * Receives the trade-creation response. On success it starts the Epay SDK with the
         * returned order info. It checks thunder4 in its companion.
         */
        private class EpayPayCallback internal constructor(
            private val callback: BooleanResultCallback<EpayEvent>,
            private val progressDialog: ProgressDialog2,
            private val context: Context,
            private val cardOrderOptions: CardOrderOptions,
            url: String
        ) : TimeCardCallback(
            url
        ) {
            override fun onFailure(t: Throwable?) {
                if (thunder4 != null) {
                    val thunderParams = arrayOf<Any?>(
                        t
                    )
                    val argClasses = arrayOf<Class<out Any>>(
                        Throwable::class.java
                    )
                    if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder4, false, 19870)) {
                        ThunderUtil.dropVoid(thunderParams, argClasses, this, thunder4, false, 19870)
                        return
                    }
                }
                ThunderUtil.canTrace(19870)

                // Calls the empty base method, reports failure and closes the dialog. This is the
                // network-error end of the trade step.
                super.onFailure(t)
                callback.onResult(false, null)
                progressDialog.dismiss()
            }

            override fun onSuccess(jsonObject: JSONObject) {
                if (thunder4 != null) {
                    val thunderParams = arrayOf<Any>(
                        jsonObject
                    )
                    val argClasses = arrayOf<Class<out Any>>(
                        JSONObject::class.java
                    )
                    if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder4, false, 19871)) {
                        ThunderUtil.dropVoid(thunderParams, argClasses, this, thunder4, false, 19871)
                        return
                    }
                }
                ThunderUtil.canTrace(19871)

                // Closed before any outcome is checked, so none of the later paths need to close
                // it.
                progressDialog.dismiss()
                val orderInfo = jsonObject.optJSONObject("order_info")
                // Needs status 200 and an order_info object. Otherwise the caller gets false with
                // no event.
                if (isSuccess(jsonObject) && orderInfo != null) {
                    val param: UserCredentials? = EpayManager.getUserCredentials(context)
                    // Without Epay credentials the session is treated as expired. A dialog is
                    // shown, the user is logged out and the chain ends with false. The cast means
                    // this path needs context to be an Activity.
                    if (param == null) {
                        ViewHelper.showSessionExpiredDialog(context as Activity)
                        LoginManager.getInstance().logout(context, null)
                        callback.onResult(false, null)
                        return
                    }
                    // The SDK is prepared and given the credentials, the order's param and sign,
                    // and the bizParam before the helper is created and a pay method is called.
                    EpayManager.prepareEpay()
                    val initParams = EpayInitParams(
                        param,
                        orderInfo.optString("param"),
                        orderInfo.optString("sign")
                    )
                    initParams.setBizParamInfo(orderInfo.optString("bizParam"))
                    EpayHelper.initParams(initParams)

                    val helper =
                        EpayHelper(EpayHelper.IEpayEventCallback { evt -> handleEpayResult(callback, evt) })

                    // Checked in order. For example, openAndPay and passwdFreePay both true take
                    // the first branch. The shareWallet branch and the default branch make the
                    // same ecardPay call.
                    when {
                        cardOrderOptions.openAndPay -> helper.passwdFreeOpenAndPayWithoutUI(
                            context,
                            orderInfo.optString("orderId")
                        )
                        cardOrderOptions.passwdFreePay -> helper.passwdFreePay(
                            context,
                            orderInfo.optString("orderId")
                        )
                        cardOrderOptions.shareWallet -> helper.ecardPay(
                            context,
                            orderInfo.optString("orderId"),
                            0
                        )
                        else -> helper.ecardPay(context, orderInfo.optString("orderId"), 0)
                    }
                } else {
                    callback.onResult(false, null)
                }
            }

            companion object {
                @JvmField
                var thunder4: Thunder? = null
                /**
                 * Forwards the SDK event to the caller as success or failure, according to
                 * evt.isSucc.
                 */
                private fun handleEpayResult(callback: BooleanResultCallback<EpayEvent>, evt: EpayEvent) {
                    if (thunder4 != null) {
                        val thunderParams = arrayOf<Any>(
                            callback,
                            evt
                        )
                        val argClasses = arrayOf<Class<out Any>>(
                            BooleanResultCallback::class.java,
                            EpayEvent::class.java
                        )
                        if (ThunderUtil.canDrop(
                                thunderParams,
                                argClasses,
                                null,
                                thunder4,
                                true,
                                19872
                            )
                        ) {
                            ThunderUtil.dropVoid(
                                thunderParams,
                                argClasses,
                                null,
                                thunder4,
                                true,
                                19872
                            )
                            return
                        }
                    }
                    ThunderUtil.canTrace(19872)

                    // Failed events are passed to EpayManager.reportEpayFailure before the caller is told, and the caller
                    // receives the event in both cases.
                    if (evt.isSucc) {
                        callback.onResult(true, evt)
                    } else {
                        EpayManager.reportEpayFailure(evt)
                        callback.onResult(false, evt)
                    }
                }
            }
        }
    }

    /**
     * Base for the ecard HTTP callbacks. Network results are re-posted through the main-thread handler so that
     * onSuccess and onFailure run there, not on the thread that raised them.
     */
    abstract class TimeCardCallback(private val url: String) : ApiRequest(url) {
        /**
         * Logs the URL with a fixed error_code and the exception message. It then posts
         * postFailure to the main handler, so onFailure runs on the main thread.
         */
        override fun onException(t: Throwable?) {
            if (thunder != null) {
                val thunderParams = arrayOf<Any?>(
                    t
                )
                val argClasses = arrayOf<Class<out Any>>(
                    Throwable::class.java
                )
                if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19882)) {
                    ThunderUtil.dropVoid(thunderParams, argClasses, this, thunder, false, 19882)
                    return
                }
            }
            ThunderUtil.canTrace(19882)

            super.onException(t)
            TrackerManager.getInstance().logError(
                url, JSONObject()
                    .put("error_code", -2)
                    .put("err_msg", t?.message)
                    .toString()
            )
            HandlerUtil.getMainHandler().post { postFailure(this, t) }
        }

        /**
         * Empty by default. Subclasses override it to report failure.
         */
        open fun onFailure(t: Throwable?) {}
        /**
         * Posts the JSON to the main handler unchanged. Status checks happen in each subclass's
         * onSuccess.
         */
        override fun onResponse(jsonObject: JSONObject) {
            if (thunder != null) {
                val thunderParams = arrayOf<Any>(
                    jsonObject
                )
                val argClasses = arrayOf<Class<out Any>>(
                    JSONObject::class.java
                )
                if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19883)) {
                    ThunderUtil.dropVoid(thunderParams, argClasses, this, thunder, false, 19883)
                    return
                }
            }
            ThunderUtil.canTrace(19883)

            HandlerUtil.getMainHandler().post { postSuccess(this, jsonObject) }
        }

        abstract fun onSuccess(data: JSONObject)

        /**
         * Shadows the outer object's thunder inside TimeCardCallback, so these methods are steered
         * separately.
         */
        companion object {
            @JvmField
            var thunder: Thunder? = null
            // Static forwarders. The posted lambdas pass the callback in and call onSuccess or
            // onFailure on it.
            private fun postSuccess(
                callback: TimeCardCallback,
                json: JSONObject
            ) {
                if (thunder != null) {
                    val thunderParams = arrayOf<Any>(
                        callback,
                        json
                    )
                    val argClasses = arrayOf<Class<out Any>>(
                        TimeCardCallback::class.java,
                        JSONObject::class.java
                    )
                    if (ThunderUtil.canDrop(
                            thunderParams,
                            argClasses,
                            null,
                            thunder,
                            true,
                            19885
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            thunderParams,
                            argClasses,
                            null,
                            thunder,
                            true,
                            19885
                        )
                        return
                    }
                }
                ThunderUtil.canTrace(19885)

                callback.onSuccess(json)
            }

            private fun postFailure(
                callback: TimeCardCallback,
                exception: Throwable?
            ) {
                if (thunder != null) {
                    val thunderParams = arrayOf<Any?>(
                        callback,
                        exception
                    )
                    val argClasses = arrayOf<Class<out Any>>(
                        TimeCardCallback::class.java,
                        Throwable::class.java
                    )
                    if (ThunderUtil.canDrop(
                            thunderParams,
                            argClasses,
                            null,
                            thunder,
                            true,
                            19884
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            thunderParams,
                            argClasses,
                            null,
                            thunder,
                            true,
                            19884
                        )
                        return
                    }
                }
                ThunderUtil.canTrace(19884)

                callback.onFailure(exception)
            }
        }
    }

    /**
     * Tracks a free-pay entrance display only when bill data exists and showFreePayEntrance is
     * set. The event carries three JSON strings: terminal info, bizInfo with the bill_id and pay
     * type, and the operation with the current time.
     */
    fun reportPayEntrance(data: JSONObject?, cardOrderOptions: CardOrderOptions) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any?>(
                data,
                cardOrderOptions
            )
            val argClasses = arrayOf<Class<out Any>>(
                JSONObject::class.java,
                CardOrderOptions::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19859)) {
                ThunderUtil.dropVoid(thunderParams, argClasses, this, thunder, false, 19859)
                return
            }
        }
        ThunderUtil.canTrace(19859)

        if (data != null) {
            val orderNo = data.optString("bill_id")
            if (orderNo != null && cardOrderOptions.showFreePayEntrance) {
                val logDetails = TrackEvent(
                    "point_card",
                    "",
                    true
                )
                val terminalInfo = JSONObject()
                terminalInfo.put("terminal", "sdk")
                terminalInfo.put("terminalVersion", EpayHelper.getSdkVerisonName())
                terminalInfo.put("osType", "安卓")
                terminalInfo.put("osVersion", SystemInfo.getOsVersion())
                terminalInfo.put("appName", "藏宝阁")
                terminalInfo.put("appid", "cbg")
                terminalInfo.put("appVersion", SystemInfo.getVersionName(CbgApp.getContext()))

                val bizInfo = JSONObject()
                bizInfo.put("bizno", orderNo)
                // The pay type is walletPay when shareWallet is set, and otherPay otherwise.
                bizInfo.put("payType", if (cardOrderOptions.shareWallet) "walletPay" else "otherPay")
                val operationInfo = JSONObject()
                operationInfo.put("eventId", "SHOW_FREE_PAY_ENTRANCE")
                operationInfo.put("eventName", "展示免密支付入口")
                operationInfo.put("operateTime", System.currentTimeMillis())
                val analytics = TrackerManager.getInstance()
                logDetails.addParam("terminal", terminalInfo.toString())
                logDetails.addParam("bizInfo", bizInfo.toString())
                logDetails.addParam("operation", operationInfo.toString())
                analytics.track(logDetails)
            }
        }
    }

    /**
     * Builds the trade parameters from the bill, the saved account and the option flags. It signs
     * them with buildSignString and sends them through postSignedRequest. CardTradeRequest then
     * posts the same map to create the trade.
     */
    fun submitEcardPay(
        productFactory: ProductFactory,
        context: Context,
        billInfo: JSONObject,
        cardOrderOptions: CardOrderOptions,
        progressDialog: ProgressDialog2,
        callback: BooleanResultCallback<EpayEvent>
    ) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(
                productFactory,
                context,
                billInfo,
                cardOrderOptions,
                progressDialog,
                callback
            )
            val argClasses = arrayOf<Class<out Any>>(
                ProductFactory::class.java,
                Context::class.java,
                JSONObject::class.java,
                CardOrderOptions::class.java,
                ProgressDialog2::class.java,
                BooleanResultCallback::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, argClasses, this, thunder, false, 19856)) {
                ThunderUtil.dropVoid(thunderParams, argClasses, this, thunder, false, 19856)
                return
            }
        }
        ThunderUtil.canTrace(19856)

        // The saved account supplies login_id and login_token.
        val accountInfo: UrsAccountInfo = LoginManager.getInstance().getSavedAccount(context)
        val urs = getUrs(context)
        val params = HashMap<String, String>()
        params["platform"] = "cbg_new"
        params["bill_id"] = billInfo.optString("bill_id")
        params["user_name"] = urs
        params["login_id"] = accountInfo.ursDevId
        params["login_token"] = accountInfo.token
        params["merchantWalletAmount"] =
            PriceFormatter.format(cardOrderOptions.createTime, false, true)
        // openAndPay wins over passwdFreePay. With both false, "0" is sent.
        if (cardOrderOptions.openAndPay) {
            params["passwdFreePay"] = "3"
        } else if (cardOrderOptions.passwdFreePay) {
            params["passwdFreePay"] = "1"
        } else {
            params["passwdFreePay"] = "0"
        }
        if (cardOrderOptions.shareWallet) {
            params["shareWallet"] = "1"
        } else {
            params["shareWallet"] = "0"
        }

        val extraInfo = JSONObject()
        extraInfo.put("gameName", productFactory.gameName)
        extraInfo.put("productName", productFactory.productName)
        // The game type is looked up by productName in SessionManager's game list.
        extraInfo.put(
            "gameType",
            SessionManager.getInstance().getGame(productFactory.productName).type
        )
        // payType reads passwdFreePay only, so openAndPay alone sends normalPay here.
        if (cardOrderOptions.passwdFreePay) {
            extraInfo.put("payType", "freePay")
        } else {
            extraInfo.put("payType", "normalPay")
        }
        if (cardOrderOptions.shareWallet) {
            extraInfo.put("isWalletPay", "Y")
        } else {
            extraInfo.put("isWalletPay", "N")
        }
        params["extraInfo"] = escapeChineseChars(extraInfo.toString())

        // Merged last, so an extra key such as shareWallet replaces the value built above.
        params.putAll(cardOrderOptions.payExtraParams)

        // The same map object is signed here and later receives the signature in CardTradeRequest.
        postSignedRequest(
            buildSignString(params), null,
            CardTradeRequest(callback, progressDialog, params, context, cardOrderOptions)
        )
    }
}
