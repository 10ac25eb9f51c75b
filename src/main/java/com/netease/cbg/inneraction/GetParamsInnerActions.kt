/*
 * Answers a web page's get_params request: perform gathers server, product, login, device,
 * tracking and session values into one map, then sends back only the keys the page asked for
 * through the page's callback. The helpers all write into the same map, so the order of the calls
 * decides which value wins when two sources share a key. Product values are added only when the
 * event carries a product factory.
 */
package com.netease.cbg.inneraction

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.netease.cbg.common.AccountManager as LoginInformation
import com.netease.cbg.common.PushHelper as NgpushHelper
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.TrackerHelper
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbg.network.CbgHttpRequest
import com.netease.cbg.setting.AppConfigSetting
import com.netease.cbg.util.CbgHttpUtil
import com.netease.cbg.util.CbgUtil
import com.netease.cbg.web.hooks.FullScreenWebHook
import com.netease.cbgbase.common.LogHelper
import com.netease.xyqcbg.model.ActionEvent
import com.netease.xyqcbg.notification.SubscribeNotifier
import org.json.JSONArray
import org.json.JSONObject

/**
 * action： get_params
 */
class GetParamsInnerActions : InnerAction("get_params", 20) {

    override fun perform(context: Context, event: ActionEvent) {
        val productFactory = event.productFactory

        val params: HashMap<String, Any> = HashMap()
        val uri = Uri.parse(event.url)
        // This names the JavaScript function to call back; when it is empty no reply is sent at
        // all.
        val function = uri.getQueryParameter("cbg_callback")
        if (productFactory != null) {
            val productSetting = productFactory.productSetting
            params["serverid"] = productSetting.getSelectedServerId()
            val config = productFactory.config
            params["product_base_url"] = config.baseUrl
            appendXyqRoleInfo(productFactory, params)
        }
        // This runs after the product values, so a common key with the same name overwrites them,
        // and the user info that follows overwrites these in turn.
        appendCommonParams(params, context, event)
        appendUserInfo(params)

        try {
            if (event.callBack != null && !TextUtils.isEmpty(function)) {
                val data = JSONObject()
                data.put("action", actionName)
                data.put("callback", function)
                // The keys parameter is read as a JSON array of names; a value that is not a JSON
                // array throws here and lands in the catch, so the page gets no reply.
                val keys = JSONArray(uri.getQueryParameter("keys"))
                val result = JSONObject()
                for (i in 0 until keys.length()) {
                    val key = keys.getString(i)
                    // Requested names that are absent from the map are left out of the result
                    // instead of being sent as null.
                    if (params.containsKey(key)) {
                        result.put(key, params[key])
                    }
                }
                data.put("result", result)
                event.callBack.onResult(function, data)
            }
        } catch (e: Exception) {
            // Failures are only reported to the tracker with the stack trace text, and the page's
            // callback is never called.
            TrackerHelper.get().logEvent("WEB_VIEW_JS_ERROR", "" + CbgUtil.getStackTraceText(e))
        }
    }

    private fun appendUserInfo(params: HashMap<String, Any>) {
        val nickname = LoginInformation.getInstance().nickName
        // TextUtils.isEmpty treats null as empty, so a missing nickname is stored as an empty
        // string rather than null.
        params["cbg_nickname"] = if (TextUtils.isEmpty(nickname)) "" else nickname
        val headUrl = LoginInformation.getInstance().headUrl
        params["cbg_avatar"] = if (TextUtils.isEmpty(headUrl)) "" else headUrl
    }

    private fun appendCommonParams(
        params: HashMap<String, Any>,
        context: Context,
        event: ActionEvent
    ) {
        params.putAll(CbgHttpRequest.commonParams)
        // Tracker values are added after the request's common values and replace any entry with
        // the same key.
        params.putAll(TrackerHelper.get().allParams)
        if (LoginInformation.getInstance().hasAccount() && !LoginInformation.getInstance().rawAccount.isNullOrEmpty()) {
            params["display_name"] = LoginInformation.getInstance().rawAccount
        }
        params["is_notification_open"] = SubscribeNotifier.isNotificationEnabled()
        val requestHelper = GlobalConfig.getInstance().requestHelper
        params["center_base_url"] = CbgHttpUtil.getBaseUrl(requestHelper.defaultBaseUrl)
        val testServerSwitch = GlobalConfig.getInstance().testServerFlag
        params["is_test_env"] = testServerSwitch.value()
        val deviceToken = NgpushHelper.getDeviceId()
        params["device_token"] = deviceToken
        FullScreenWebHook.appendFullScreenParams(context, event, params)
        // expire_time is 30 minutes after the recorded timestamp
        val sessionId = TrackerHelper.get().sessionId
        if (!sessionId.isNullOrEmpty()) {
            // The session entry needs both a non-empty session id and a positive touch timestamp;
            // otherwise session_id is left out.
            if (AppConfigSetting.getInstance().touchScreenTimeStamp.value() > 0){
                val obj = JSONObject();
                obj.put("sid", TrackerHelper.get().sessionId);
                // The timestamp gets 1,800,000 ms added and is sent as a string, so a timestamp of
                // 1,000,000 becomes "2800000".
                obj.put("expire_time", (AppConfigSetting.getInstance().touchScreenTimeStamp.value() + 30 * 60 * 1000L).toString())
                params["session_id"] = obj
            }
        }
    }


    private fun appendXyqRoleInfo(productFactory: ProductFactory, params: HashMap<String, Any>) {
        if (productFactory.isXyqGame()) {
            val jsonObj = productFactory.pageStrategy.getJsonData()
            // optString returns an empty string when school is absent, so this game always gets a
            // school entry.
            val school = jsonObj.optString("school")
            params["school"] = school
            if(LoginInformation.getInstance().isLoggedInTo(productFactory.gameName)) {
                LogHelper.log("hostnum", "get hostnum params  = ${LoginInformation.getInstance().currentLoginRole?.role?.hostnum}")
                // This falls back to an empty string when there is no current role or the role has
                // no hostnum.
                params["hostnum"] = LoginInformation.getInstance().currentLoginRole?.role?.hostnum ?: ""
            }
        }
    }
}
