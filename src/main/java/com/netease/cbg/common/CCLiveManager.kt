/*
 * Connects the app's account to a live-room SDK. The object's init block sets up CCGRoomSDKMgr
 * once. Opening a room records the entry time, lines the SDK login up with the app login, and then
 * gets the SDK login through a server request for a token. The path runs onOpenGameRoom,
 * checkAndAutoLogin, the get_cc_sdk_login_token request, LoginTokenHandler.onSuccess and finally
 * onLoginCC. The SDK calls back into CCLoginCallbackImpl, which restarts that token path or runs
 * the app login first, and into RedirectAuthHandler for outer URLs.
 */
package com.netease.cbg.common

import android.app.Activity
import android.content.Context
import com.netease.cbg.CbgApp
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbg.common.AccountManager as LoginInformation
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.setting.AppConfigSetting
import com.netease.cbg.web.OuterSchemeHook
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.util.StringUtils
import com.netease.cbgbase.util.SystemInfo
import com.netease.cbgbase.util.ToastUtils
import com.netease.ccgroomsdk.CCGRoomSDKMgr
import com.netease.ccgroomsdk.CCLoginCallback
import com.netease.ccgroomsdk.RedirectAuthProxy
import com.netease.ccgroomsdk.callback.TextProvider
import com.netease.ccgroomsdk.data.SDKInitData
import com.netease.xyqcbg.common.LoginManager
import com.netease.xyqcbg.net.ResponseHandler
import com.netease.xyqcbg.user.OnLoginSuccessListener
import org.json.JSONObject

object CCLiveManager {
    /**
     * When non-null, each method of this object passes its arguments and its own number to
     * ThunderUtil.canDrop; if that returns true, ThunderUtil runs the call and the body is
     * skipped.
     */
    var thunder: Thunder? = null

    /**
     * Set to true before the SDK setup runs, so repeated initCC calls, including the one from the
     * init block, return early.
     */
    var hasInited = false

    /**
     * Runs on first access to the object, so the SDK is already set up when onOpenGameRoom runs.
     */
    init {
        initCC()
    }

    fun onOpenGameRoom(context: Context, roomId: Int, channelId: Int) {
        thunder?.let {
            val argTypes = arrayOf<Class<*>>(Context::class.java, Int::class.java, Int::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(context, roomId, channelId), argTypes, this, it, false, 10933)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(context, roomId, channelId), argTypes, this, it, false, 10933)
                return
            }
        }
        AppConfigSetting.getInstance().lastEnterCcLive.setValue(System.currentTimeMillis())
        // A user without an app account who is still logged into the SDK is logged out of it
        // before the room opens.
        if (!LoginInformation.getInstance().hasAccount() && CCGRoomSDKMgr.getInstance()!!.loginState) {
            CCGRoomSDKMgr.onLogoutCC()
        }
        // The room opens only if the SDK instance exists; the last argument is passed as 0.
        CCGRoomSDKMgr.getInstance()?.onOpenGameRoom(context, roomId, channelId, 0)
        // With an app account, the SDK login starts after the room is opened, with showMessage
        // false.
        if (LoginInformation.getInstance().hasAccount()) {
            checkAndAutoLogin(context, false)
        }
    }

    private fun checkAndAutoLogin(context: Context, showMessage: Boolean) {
        thunder?.let {
            val argTypes = arrayOf<Class<*>>(Context::class.java, Boolean::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(context, showMessage), argTypes, this, it, false, 10934)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(context, showMessage), argTypes, this, it, false, 10934)
                return
            }
        }
        // Sends the request with no parameters; LoginTokenHandler completes the SDK login, and the
        // context and flag are handed to it twice, once for itself and once for ResponseHandler.
        GlobalConfig.getInstance().requestHelper.request("get_cc_sdk_login_token", HashMap<String, String>(),
                LoginTokenHandler(context, showMessage, context, showMessage))
    }

    fun initCC() {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 10935)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, it, false, 10935)
                return
            }
        }
        if (hasInited) return
        hasInited = true
        val context = CbgApp.getContext()
        val appType = AppType.getInstance()
        // The client type, platform and channel strings depend only on whether the app type is
        // Xyq.
        val clientType = if (appType.isXyq) "1309" else "1364"
        val platform = if (appType.isXyq) "cbg" else "cbgtyb"
        val appChannel = if (appType.isXyq) "cbg" else "cbgtyb"
        val callback: CCLoginCallback = CCLoginCallbackImpl()
        // The test-server flag's value decides which environment the SDK is initialised for.
        val isTestServer = GlobalConfig.getInstance().testServerFlag
        CCGRoomSDKMgr.init(context, callback, isTestServer.value(), SDKInitData().isKeepVideoPlayingInBackgroundSettingState(false)
                .clientType(clientType)
                .platform(platform)
                .appChannel(appChannel)
                .customUserAgentCallback(UserAgentProvider(context)))
        CCGRoomSDKMgr.setImageLoaderProxy(ImageLoaderProxy())
        CCGRoomSDKMgr.getInstance()?.apply {
            setRedirectAuthProxy(RedirectAuthHandler)
        }
    }

    /**
     * Receives SDK login events; its thunder lives in the companion, so all instances share it.
     */
    private class CCLoginCallbackImpl : CCLoginCallback {
        companion object {
            var thunder: Thunder? = null
        }

        override fun onLoginCallBack(activity: Activity?, autoLogin: Boolean, code: Int, errMsg: String) {
            thunder?.let {
                val argTypes = arrayOf<Class<*>>(Activity::class.java, Boolean::class.java, Int::class.java, String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(activity, autoLogin, code, errMsg), argTypes, this, it, false, 10937)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(activity, autoLogin, code, errMsg), argTypes, this, it, false, 10937)
                    return
                }
            }
            // For automatic logins only code -2 is acted on, and only with an app account: the
            // token request runs again with messages shown. Other automatic codes are ignored.
            if (autoLogin) {
                if (code == -2) {
                    if (LoginInformation.getInstance().hasAccount()) {
                        checkAndAutoLogin(activity!!, true)
                    }
                }
            } else {
                // Manual login results: 0 is silent, -3 and -4 show a network-error toast, -1 a
                // login-failed toast, and any other code the same toast with the code appended, so
                // -7 ends in "-7".
                when (code) {
                    0 -> {
                    }
                    -3, -4 -> ToastUtils.showToast(activity, "网络链接异常，请稍后重试")
                    -1 -> ToastUtils.showToast(activity, "登陆失败，请稍后重试")
                    else -> ToastUtils.showToast(activity, "登陆失败，请稍后重试$code")
                }
            }
        }

        override fun onUnLoginNotify(activity: Activity?) {
            thunder?.let {
                val argTypes = arrayOf<Class<*>>(Activity::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(activity), argTypes, this, it, false, 10938)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(activity), argTypes, this, it, false, 10938)
                    return
                }
            }
            // Without an activity there is nowhere to show the app login, so nothing happens.
            if (activity == null)
                return
            // With an app account only the SDK token is missing; otherwise the app login runs
            // first and LoginSuccessListener continues from there.
            if (LoginInformation.getInstance().hasAccount()) {
                checkAndAutoLogin(activity, true)
            } else {
                LoginManager.loginWithCallback(activity, LoginSuccessListener(activity))
            }
        }

        override fun onBeLogoutNotify(activity: Activity?) {
        }

        /**
         * Continues the SDK login once the app login finishes. A cancelled login still starts the
         * token request, but with showMessage false.
         */
        private class LoginSuccessListener(private val activity: Activity) : OnLoginSuccessListener() {
            companion object {
                var thunder: Thunder? = null
            }

            override fun onLoginSuccess() {
                thunder?.let {
                    if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 10939)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, it, false, 10939)
                        return
                    }
                }
                checkAndAutoLogin(activity, true)
            }

            override fun onLoginCancel() {
                thunder?.let {
                    if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 10940)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, it, false, 10940)
                        return
                    }
                }
                checkAndAutoLogin(activity, false)
            }
        }
    }

    private class UserAgentProvider(private val context: Context) : TextProvider {
        companion object {
            var thunder: Thunder? = null
        }

        /**
         * Builds one token of the form APP_CBG/channel/game/versionName/versionCode, for example
         * APP_CBG/c/g/1.0/10. The game part stays the text "null" when GameContext has no default.
         */
        override fun getText(): String? {
            thunder?.let {
                if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 10941)) {
                    return ThunderUtil.drop(arrayOf<Any?>(), null, this, it, false, 10941) as String?
                }
            }
            val uaTokens: MutableList<String> = ArrayList()
            var gameName = "null"
            val productFactory = GameContext.getDefault()
            if (productFactory != null) {
                gameName = productFactory.identifier
            }
            val appType = AppType.getInstance()
            val base = String.format("APP_CBG/%s/%s/%s/%s",
                    appType.channelName,
                    gameName,
                    SystemInfo.getVersionName(context),
                    SystemInfo.getVersionCode(context))
            uaTokens.add(base)
            // With a single token the join adds no separator and returns the base string as is.
            return StringUtils.join(uaTokens, " ")
        }
    }

    /**
     * context and autoLogin are stored for this class, while ctx and flag go to ResponseHandler.
     */
    class LoginTokenHandler(private val context: Context, private val autoLogin: Boolean, ctx: Context?, flag: Boolean) : ResponseHandler(ctx, flag) {
        companion object {
            var thunder: Thunder? = null
        }

        override fun onSuccess(response: JSONObject) {
            thunder?.let {
                val argTypes = arrayOf<Class<*>>(JSONObject::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(response), argTypes, this, it, false, 10936)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(response), argTypes, this, it, false, 10936)
                    return
                }
            }
            // Logs into the SDK with the app's raw account and the cc_sdk_login_token field.
            // optString returns a string even when the field is missing, so onLoginCC is still
            // called; nothing happens if the SDK instance is null.
            CCGRoomSDKMgr.getInstance()?.apply {
                val loginInformation = LoginInformation.getInstance()
                onLoginCC(loginInformation.rawAccount, response.optString("cc_sdk_login_token"))
            }
        }
    }

    /**
     * Set as the SDK's redirect auth proxy in initCC; it returns whether an outer URL was taken
     * over by the app.
     */
    private object RedirectAuthHandler : RedirectAuthProxy {
        var thunder: Thunder? = null

        override fun openAppWithAuth(targetUrl: String?): Boolean {
            thunder?.let {
                val argTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(targetUrl), argTypes, this, it, false, 10942)) {
                    return ThunderUtil.drop(arrayOf<Any?>(targetUrl), argTypes, this, it, false, 10942) as Boolean
                }
            }
            LogHelper.log("CCLiveManager", "cc RedirectAuthProxy $targetUrl")
            // Returns false when the SDK has no mContext; otherwise OuterSchemeHook decides for
            // targetUrl.
            return if (CCGRoomSDKMgr.mContext != null) {
                OuterSchemeHook.authorizeOuterScheme(CCGRoomSDKMgr.mContext, targetUrl)
            } else {
                false
            }
        }
    }
}
