/*
 * Handles the JSON reply to the e-card order request and turns a successful reply into a signature
 * request for the chosen pay type. onResponse checks the reply with the activity and builds a sign
 * source through generateSignature. It then passes that source, with the matching activity prepare
 * method reference, to getSignature. A failed reply hides loading, shows an error and records a
 * pay error. Both methods read the shared static thunderPatch hook first and return early when it
 * takes the call.
 */
package com.netease.cbg.activities

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.pay.PayType
import com.netease.cbg.urssdk.model.UrsAccountInfo
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.util.HandlerUtil
import com.netease.xyqcbg.common.LoginManager
import org.json.JSONObject

/**
 * requestUrl goes to the base request class. The activity supplies the pay type, the sign prefixes
 * and every UI call made here.
 */
class EcardOrderResponseHandler
    (private val activity: TimeCardDeskActivity, private val url: String, requestUrl: String) :
    TimeCardDeskActivity.SimpleJSONHttpRequest(requestUrl) {
    companion object {
        // Hotfix hook; when set it may take over the calls below
        @JvmField
        var thunderPatch: Thunder? = null
    }

    override fun onResponse(result: JSONObject) {
        if (thunderPatch != null) {
            val clzArr = arrayOf<Class<*>>(JSONObject::class.java)
            val objArr = arrayOf<Any>(result)
            if (ThunderUtil.canDrop(objArr, clzArr, this, thunderPatch, false, 10083)) {
                ThunderUtil.dropVoid(objArr, clzArr, this, thunderPatch, false, 10083)
                return
            }
        }
        LogHelper.log(activity.TAG, "ecardAddOrder--> $result")
        if (activity.isTimeCardResponseOk(result)) {
            // generateSignature reads activity.payType on its own, so both reads must see the same
            // value for the source to match the branch chosen below.
            val signSource = generateSignature(activity.payType, result)
            when (activity.payType) {
                PayType.PAY_TYPE_UP_PAY -> {
                    activity.getSignature(signSource, activity::prepareUnionParams, result)
                }
                PayType.PAY_TYPE_WX -> {
                    activity.getSignature(signSource, activity::prepareWeixinParams, result)
                }
                PayType.PAY_TYPE_ALI_PAY -> {
                    activity.getSignature(signSource, activity::prepareAliParams, result)
                }
                PayType.PAY_TYPE_EPAY -> {
                    // An empty source, as produced when no saved account exists, skips signing.
                    // generateSignature has already posted the session-timeout prompt, so only
                    // loading is hidden here.
                    if (signSource.isEmpty()) {
                        activity.hideLoading()
                    } else {
                        activity.getSignature(signSource, activity::prepareEpayParams, result)
                    }
                }
                else -> {}
            }
        } else {
            activity.hideLoading()
            activity.showErrorToast(result)
            activity.tracePayError("/script/interface/new_bill", result)
        }
    }

    // Builds the source string to be signed, depending on the pay type
    private fun generateSignature(
        payType: PayType,
        result: JSONObject
    ): String {
        if (thunderPatch != null) {
            val clzArr = arrayOf<Class<*>>(PayType::class.java, JSONObject::class.java)
            val objArr = arrayOf<Any>(payType, result)
            if (ThunderUtil.canDrop(objArr, clzArr, this, thunderPatch, false, 10084)) {
                return ThunderUtil.drop(objArr, clzArr, this, thunderPatch, false, 10084) as String
            }
        }
        // Pay types outside the four cases keep this empty string, and onResponse makes no call
        // for them. Example: with channelSignPrefix "p_" and bill_id "42", WX and Alipay both give
        // "cbg_newp_421utf8". optString yields "" for a missing bill_id, so the source is still
        // non-empty.
        var signSource = ""
        when (payType) {
            PayType.PAY_TYPE_UP_PAY -> {
                signSource = "cbg_new" + activity.getOrderSignPrefix() + result.optString("bill_id")
            }
            PayType.PAY_TYPE_WX -> {
                signSource = "cbg_new" + activity.channelSignPrefix + result.optString("bill_id") + "1" + "utf8"
            }
            PayType.PAY_TYPE_ALI_PAY -> {
                signSource = "cbg_new" + activity.channelSignPrefix + result.optString("bill_id") + "1" + "utf8"
            }
            PayType.PAY_TYPE_EPAY -> {
                val accountInfo: UrsAccountInfo? = LoginManager.getInstance().getSavedAccount(activity.context)
                if (accountInfo == null) {
                    // Inside run, this is the Runnable, so the hook sees that object rather than
                    // the handler. The prompt runs on the main thread after this method has
                    // returned.
                    HandlerUtil.getMainHandler().post(object : Runnable {
                        override fun run() {
                            if (thunderPatch != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunderPatch, false, 10093)) {
                                ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunderPatch, false, 10093)
                                return
                            }
                            activity.showSessionTimeout()
                        }
                    })
                    // An empty source is returned, so onResponse skips getSignature for it.
                    signSource = ""
                } else {
                    // Unlike the other cases, the account's device id and token are appended after
                    // the bill id, so a different saved login gives a different source.
                    signSource =
                        "cbg_new" + activity.getOrderSignPrefix() + result.optString("bill_id") + accountInfo.ursDevId + accountInfo.token
                }
            }
            else -> {}
        }
        return signSource
    }
}
