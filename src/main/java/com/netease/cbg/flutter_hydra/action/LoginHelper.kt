/*
 * Handles the login state shared with other modules through XRouter routes and HTTP calls made
 * with YhpHttpUtil. Login info is stored as a JSON string in the setting group "hydra_login_info"
 * under key "key_login_info". logout clears that value, and getLoginInfo then reports failure.
 * requestActivityToken needs that stored info before it requests a token from the server, and it
 * shows a toast for each failure it reports.
 */
package com.netease.cbg.flutter_hydra.action

import android.content.Context
import android.text.TextUtils
import com.netease.cbg.yhp.YhpHttpUtil
import com.netease.cbgbase.router.handler.SystemRouterHandler
import com.netease.cbgbase.util.ToastUtils
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import org.json.JSONObject

object LoginHelper {

    /**
     * Null when the common params lack "yhp_root_url"; callers pass "" instead, so joinPath then
     * gets only the path.
     */
    fun getRootUrl():String? {
        return SystemRouterHandler.commonParams["yhp_root_url"]?.toString()
    }

    /**
     * The backend logout post has no callback, so its result is never checked; local info is
     * cleared and the IM disconnect is routed either way.
     */
    fun logout(context: Context){
        //登出后端
        YhpHttpUtil.post(context, YhpHttpUtil.joinPath(getRootUrl() ?: "", "/api/logout"))
        //清除登录信息
        clearLoginInfo(context)
        XRouter.route(context, "xrouter://im/disconnect")
    }

    fun getLoginInfo(activityContext:Context, callback: XRouter.Callback?) {
        XRouter.route(activityContext,
            "xrouter://setting/get",
            JSONObject()
                .put("group", "hydra_login_info")
                .put("key", "key_login_info")
                .put("type", "string"),
            object : XRouter.Callback {
                // Success needs both a successful route and a non-empty value; an empty value, as
                // written by clearLoginInfo, or text that is not a JSON object gives (false,
                // null).
                override fun onResult(success: Boolean, result: JSONObject?) {
                    val loginInfo = result?.optString("value")
                    if (success && !TextUtils.isEmpty(loginInfo)) {
                        try {
                            callback?.onResult(true, JSONObject(loginInfo!!))
                        } catch (e: Exception) {
                            callback?.onResult(false, null)
                        }
                    } else {
                        callback?.onResult(false, null)
                    }
                }

            })
    }

    fun requestActivityToken(request: Request, callback: XRouter.Callback?){
        LoginHelper.getLoginInfo(request.context, object : XRouter.Callback {
            override fun onResult(success: Boolean, result: JSONObject?) {
                // Only the presence of the stored login info is checked; its contents are not sent
                // with the token request.
                if (success) {
                    YhpHttpUtil.get(request.context, YhpHttpUtil.joinPath(getRootUrl() ?: "", "/api/activity-token"), object: XRouter.Callback{
                        override fun onResult(
                            success: Boolean,
                            result: JSONObject?
                        ) {
                            if(success){
                                try {
                                    // The HTTP body is a JSON string inside the "response" field;
                                    // a missing field or invalid JSON throws and lands in the
                                    // catch below.
                                    val json = JSONObject(result?.getString("response"))
                                    val status = json.getInt("status")
                                    if(listOf(200, 201, 202).contains(status)){
                                        // A missing "result" object or "token" throws before the
                                        // callback runs, so the caller gets (false, null) from the
                                        // catch. Otherwise it gets {"token": ...}.
                                        callback?.onResult(true, JSONObject().put("token",json.getJSONObject("result")?.getString("token")))
                                    }else if(401 == status){
                                        callback?.let{ it.onResult(false, null) }
                                        ToastUtils.showToast(request.context, "请先登录游好铺")
                                    }else{
                                        callback?.onResult(false, null)
                                        // For any other status, for example 500 with result.msg
                                        // "busy", the toast shows "busy"; without a msg it shows
                                        // the generic network error.
                                        val result = json.optJSONObject("result")
                                        var msg: String? = null
                                        if (result != null) {
                                            msg = result.optString("msg")
                                        }
                                        if (!TextUtils.isEmpty(msg)) {
                                            ToastUtils.showToast(request.context, msg)
                                        } else {
                                            ToastUtils.showToast(request.context,
                                                "网络请求失败，请稍后重试")
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    callback?.let{ it.onResult(false, null) }
                                    ToastUtils.showToast(request.context, "网络请求失败，请稍后重试")
                                }
                            }else{
                                callback?.let{ it.onResult(false, null) }
                                ToastUtils.showToast(request.context, "网络请求失败，请稍后重试")
                            }
                        }

                    })
                } else {
                    // Without stored login info no request is sent, and the user is prompted to
                    // log in.
                    callback?.let{ it.onResult(false, null) }
                    ToastUtils.showToast(request.context, "请先登录游好铺")
                }
            }
        })
    }


    /**
     * Writes an empty string rather than removing the key; getLoginInfo treats that as logged out.
     */
    private fun clearLoginInfo(activityContext: Context){
        XRouter.route(activityContext,
            "xrouter://setting/set",
            JSONObject()
                .put("group", "hydra_login_info")
                .put("key", "key_login_info")
                .put("type", "string")
                .put("value", "")
            )
    }
}
