/*
 * Wraps the WeChat open SDK behind one shared instance. registerToWx reads the app id from
 * manifest metadata, builds wxApi and registers a receiver that re-registers the app on WeChat's
 * refresh broadcast. unregisterToWx removes that receiver. requestLoginCode sends a SendAuth
 * request with a fresh state string kept in randomKey. Calls should pair registerToWx and
 * unregisterToWx on the same activity, since the receiver field is shared and is reset to null on
 * unregister.
 */
package com.netease.cbg.helper

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.text.TextUtils
import com.netease.cbgbase.util.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.security.SecureRandom

/**
 * 说明：微信sdk帮助类
 */
class WechatSdkHelper {

    /**
     * Reading this before registerToWx has seen a non-empty app id throws
     * UninitializedPropertyAccessException.
     */
    lateinit var wxApi: IWXAPI
        private set
    var wxAppId: String? = null
        private set
    /**
     * Holds the state value of the most recent login request and is overwritten on every
     * requestLoginCode call.
     */
    var randomKey = ""

    companion object {

        /**
         * The instance is created on first access under a lock, so every caller shares one
         * receiver field.
         */
        val instance: WechatSdkHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WechatSdkHelper()
        }

    }

    fun registerToWx(activity: Activity) {
        try {
            val ai = activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA)
            wxAppId = ai.metaData.getString("ntes_ps_unisharer__weixin_appId")
            // An empty or missing app id skips all setup, leaving wxApi uninitialized and no
            // receiver registered.
            if (!TextUtils.isEmpty(wxAppId)) {
                wxApi = WXAPIFactory.createWXAPI(activity, wxAppId)
                // The receiver object is created once and reused on later calls until
                // unregisterToWx clears it.
                if (wechatRefreshReceiver == null) {
                    wechatRefreshReceiver = object : BroadcastReceiver() {
                        override fun onReceive(context: Context, intent: Intent) {
                            wxApi.registerApp(wxAppId)
                        }
                    }
                }
                activity.registerReceiver(wechatRefreshReceiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    fun unregisterToWx(activity: Activity) {
        try {
            // unregisterReceiver throws if the receiver was not registered with this activity; the
            // exception is swallowed so the field is still cleared.
            wechatRefreshReceiver?.let {
                activity.unregisterReceiver(it)
            }
        } catch (ignore: Exception) {
        }
        wechatRefreshReceiver = null
    }

    fun requestLoginCode(context: Context) {
        // 发送授权请求
        val weChatLoginReq = SendAuth.Req()
        weChatLoginReq.scope = "snsapi_userinfo"
        randomKey = "bind_we_chat" + getRandomStr()
        weChatLoginReq.state = randomKey;
        if (!TextUtils.isEmpty(wxAppId)) {
            // Builds its own API object from wxAppId, so only the app id lookup is needed, not the
            // wxApi field. With no app id, nothing is sent.
            val wxApi = WXAPIFactory.createWXAPI(context, wxAppId)
            if (!wxApi.isWXAppInstalled) {
                ToastUtils.showToast(context, "请先安装微信")
                return
            }
            wxApi.sendReq(weChatLoginReq)
        }
    }

    private fun getRandomStr(): String {
        val random = SecureRandom()
        val sb = StringBuilder()
        // There are ten draws, each from 0 to 30 and adding one or two digits, so the suffix is 10
        // to 20 digits long; draws 3 then 27 append "327".
        for (i in 0..9) {
            sb.append(random.nextInt(31))
        }
        return sb.toString()
    }

    private var wechatRefreshReceiver: BroadcastReceiver? = null
}
