/*
 * Connects a Huawei account SDK wrapper, loaded by reflection, to a mobile-number check. The
 * constructor builds the wrapper for the activity and calls initHms. checkMobile registers the
 * caller's callback and asks the server for client parameters; its success handler stores them and
 * starts HMS authorization with request code 1000. The host activity must pass its results to
 * onActivityResult, which hands the sign-in Intent and the stored parameters to
 * handleSignInResult. Each reflective failure is caught, logged and sent to PageTracker with a
 * step-specific prefix instead of being thrown.
 */
package com.netease.cbg.channel

import android.app.Activity
import android.content.Intent
import com.netease.cbg.common.PageTracker
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.interfaces.OnResultCallback
import com.netease.cbgbase.util.ReflectUtil
import com.netease.cbgbase.util.ToastUtils
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ProgressNetCallback
import com.netease.xyqcbg.net.ResponseHandlerPublic
import org.json.JSONObject
import java.util.HashMap

class ChannelCbgHuaweiHelper(var activity: Activity) {
    /**
     * Every reflective call targets this wrapper instance; it stays null if construction in the
     * init block failed.
     */
    private var channelSdkObj: Any? = null
    /**
     * Starts as an empty object and is replaced by the server's client_params, which is null when
     * that key is absent; the later sign-in result reuses whatever value is held here.
     */
    private var cbgParams: JSONObject? = JSONObject()

    companion object {
        private const val REQUEST_CODE_SIGN_IN_INTENT = 1000

        // The Huawei SDK wrapper is only reached through reflection
        private val sdkClass: Class<*>
            get() = Class.forName("com.netease.cbg.channel.ChannelCbgHuaweiSdk")

        // Records each reflective failure under the huawei_bind_mobile event.
        fun trackerLog(info: String) {
            PageTracker.getInstance().logEvent("huawei_bind_mobile", info)
        }
    }

    init {
        try {
            val c = sdkClass
            channelSdkObj = c.getConstructor(Activity::class.java)
                .newInstance(activity)
            ReflectUtil.invokeMethod(c, "initHms", channelSdkObj)
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.log("ChannelCbgHuawei", e.message)
            trackerLog("init_error:" + e.localizedMessage)
        }
    }

    fun checkMobile(mobile: String, callback: OnResultCallback) {
        try {
            ReflectUtil.invokeMethod(sdkClass, "setResultCallBack", channelSdkObj, arrayOf(callback), OnResultCallback::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.log("ChannelCbgHuawei", e.message)
            trackerLog("checkMobile_error:" + e.localizedMessage)
        }
        // The server request is sent even when registering the callback threw.
        requestCheckParams(mobile, handler)
    }

    /**
     * Initialized during construction, after the init block runs, so it is ready before any
     * checkMobile call.
     */
    private val handler = object : ResponseHandlerPublic(activity) {
        override fun onSuccess(responseData: JSONObject?) {
            LogHelper.log("ChannelCbgHuawei", "requestCheckMobile-->$responseData")
            cbgParams = responseData?.optJSONObject("client_params")
            try {
                ReflectUtil.invokeMethod(sdkClass, "invokeHmsAuthorize", channelSdkObj, arrayOf(REQUEST_CODE_SIGN_IN_INTENT, cbgParams), Int::class.java, JSONObject::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                LogHelper.log("ChannelCbgHuawei", e.message)
                trackerLog("invokeHmsAuthorize_error:" + e.localizedMessage)
            }
        }
    }

    private fun requestCheckParams(mobile: String, handler: ResponseHandlerPublic) {
        val params = HashMap<String, String>()
        params["mobile"] = mobile

        val url = "mobile/prepare_client_check_mobile"
        // On error the handler is never called, so authorization does not start; the server's msg
        // is shown as a toast instead.
        GlobalConfig.getInstance().requestHelper.request(url, params, object : ProgressNetCallback(activity, "加载中...") {
            override fun onSuccess(response: JSONObject) {
                handler.onSuccess(response)
            }

            override fun onError(errorInfo: ErrorInfo2?) {
                ToastUtils.showToast(context, errorInfo?.responseJson?.optString("msg"))
            }
        })
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are only logged, so the activity may route all of its results here.
        if (REQUEST_CODE_SIGN_IN_INTENT == requestCode) {
            try {
                ReflectUtil.invokeMethod(sdkClass, "handleSignInResult", channelSdkObj, arrayOf(data, cbgParams), Intent::class.java, JSONObject::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                LogHelper.log("ChannelCbgHuawei", e.message)
                trackerLog("onActivityResult_error:" + e.localizedMessage)
            }
        } else {
            LogHelper.logWarn("ChannelCbgHuawei", "unknown requestCode in onActivityResult")
        }
    }
}
