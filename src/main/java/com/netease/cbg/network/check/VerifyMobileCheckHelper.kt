/*
 * Reacts to a server reply that asks for mobile verification by showing an action dialog and, once
 * the dialog returns a mobile number, starting VerifyMobileActivity for a result so the SMS check
 * can run. The base class handles the reply first through super.onNeedVerifyMobile. Every method,
 * and the dialog listener, first checks the shared thunder20 hook: when it is set and
 * ThunderUtil.canDrop accepts the call, dropVoid receives the arguments and the local body is
 * skipped.
 */
package com.netease.cbg.network.check

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.activities.VerifyMobileActivity
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.ActionDialog
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

class VerifyMobileCheckHelper(activity: CbgBaseActivity) : BaseRequestChecker(activity) {
    override fun onNeedVerifyMobile(cgiRequest: ResponseHandler?, result: JSONObject?) {
        if (thunder20 != null) {
            val classes = arrayOf<Class<*>>(ResponseHandler::class.java, JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(cgiRequest, result), classes, this,
                    thunder20, false, 10203)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(cgiRequest, result), classes, this, thunder20,
                    false, 10203)
                return
            }
        }

        super.onNeedVerifyMobile(cgiRequest, result)
        val dialog = ActionDialog(activity)
        dialog.setType(10)
        dialog.setOnResultListener { resultCode, data ->
            if (thunder20 != null) {
                val classes = arrayOf<Class<*>>(Int::class.java, Bundle::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(resultCode, data), classes, this,
                        thunder20, false, 10206)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(resultCode, data), classes, this, thunder20,
                        false, 10206)
                    return@setOnResultListener
                }
            }

            // The dialog's Bundle carries the number under key_urs_mobile; when that value is null
            // or empty, no activity is started and the listener just ends.
            val mobile = data.getString("key_urs_mobile")
            if (!TextUtils.isEmpty(mobile)) {
                val it = Intent(activity, VerifyMobileActivity::class.java)
                it.putExtra("mobile", mobile)
                // Both URLs are relative paths handed to VerifyMobileActivity together with the
                // number, while op_type=general_check travels separately in the key_send_params
                // Bundle.
                it.putExtra("key_send_url", "mobile.py?act=get_sms_code")
                it.putExtra("key_check_url",
                    "mobile.py?act=verify_sms_code")
                val sendParams = Bundle()
                sendParams.putString("op_type", "general_check")
                it.putExtra("key_send_params",
                    sendParams)
                // Request code 26 lets the hosting activity's onActivityResult pick out this
                // verification's result.
                activity.startActivityForResult(it, 26)
            }
        }
        dialog.show()
    }

    fun clearRequest() {
        if (thunder20 != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder20,
                false, 10204)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder20,
                false, 10204)
            return
        }

        runCallbacksAgain()
    }

    fun restartRequest() {
        if (thunder20 != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder20,
                false, 10205)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder20,
                false, 10205)
            return
        }

        clearCallbacks()
    }

    /**
     * thunder20 is shared by every instance; while it is null, all hook checks are skipped and
     * each method runs its own body.
     */
    companion object {
        @JvmField
        var thunder20: Thunder? = null
    }
}
