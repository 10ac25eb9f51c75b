package com.netease.cbg.module.im

import android.app.Activity
import android.content.Context
import com.netease.cbg.business.exposure.launchInLifecycle
import com.netease.cbg.common.UserSession
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.inneraction.InnerAction
import com.netease.cbgbase.common.LogHelper
import com.netease.loginapi.ActionConstants
import com.netease.loginapi.Analytics
import com.netease.loginapi.MainThreadHandler
import com.netease.loginapi.ParamMapBuilder
import com.netease.loginapi.SocialChatClient
import com.netease.loginapi.SocialMatrixClient
import com.netease.loginapi.SocialUserClient
import com.netease.loginapi.TraceEvent
import com.netease.unisdk.socialmatrix.SocialMatrixNet.callback.ErrorCallback
import com.netease.unisdk.socialmatrix.SvcUser.data.User
import com.netease.xyqcbg.model.ActionEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

object IMSocialManager {
    private var currentUser: User? = null
    private val reconnectTask = HeartbeatTask()
    private var connectRetryCount = 0
    private var connectErrorCount = 0
    private val listeners = arrayListOf<(String, JSONObject?) -> Unit>()

    class IMInnerAction : InnerAction("send_ai_assistant_event") {
        private var listening = false

        //检验H5传过来的参数是不是正确
        private fun checkEventParamValid(eventName: String, eventParam: String) = try {
            val param = JSONObject(eventParam)
            when (eventName) {
                "send_message" -> param.optString("channelId").isNotEmpty() && param.optString("message").isNotEmpty()
                "create_channel" -> param.optJSONArray("userIds") != null && param.has("p2p")
                "mark_message_read" -> param.optString("channelId").isNotEmpty() && param.optLong("msgTs").toLong() > 0
                "get_channel_info" -> param.optString("channelId").isNotEmpty()
                else -> true
            }
        } catch (th: Throwable) {
            false
        }

        override fun perform(context: Context?, actionEvent: ActionEvent?) {
            if (actionEvent == null || context == null) return
            val eventName = actionEvent.params["event_name"] ?: return
            val eventParam = actionEvent.params["event_param"] ?: "{}"
            // Every event except get_login_user needs a logged-in IM user; the page gets
            // success=false instead of a silent drop.
            if (eventName != "get_login_user" && currentUser == null) {
                LogHelper.warn("IMSocialManager", "IM模块未登录，通知前端异常")
                callBackAiAssistantResult(actionEvent, false)
                return
            }
            if (!checkEventParamValid(eventName, eventParam)) {
                LogHelper.warn("IMSocialManager", "send_ai_assistant_event 传参异常，链接 = ${actionEvent.url}")
                callBackAiAssistantResult(actionEvent, false)
                traceError("checkEventParamValid", "$eventName---$eventParam", null)
                return
            }
            // This parse cannot throw, because checkEventParamValid already parsed the same
            // string. A missing event_param becomes "{}".
            val param = JSONObject(eventParam)
            when (eventName) {
                "get_login_user" -> callBackAiAssistantResult(actionEvent, true, ParamMapBuilder.buildJson {
                    put("aid", currentUser?.aid)
                })
                "reconnect" -> {
                    val aid = param.optString("aid")
                    // The aid check applies only when both sides have a non-empty aid. If they
                    // differ, the mismatch is traced and no reconnect runs.
                    if (aid.isNotEmpty() && !currentUser?.aid.isNullOrEmpty() && aid != currentUser?.aid) {
                        traceError("reconnect_aid_error", "h5 aid = $aid, app aid = ${currentUser?.aid}", null)
                    } else {
                        tryUpdateConnect(context)
                    }
                }
                "listen_message_receive" -> {
                    // listening is set per action instance, so repeated calls do not register
                    // duplicate listeners that would send every IM event several times.
                    if (listening) return
                    // forwards IM events to the page that asked for them
                    val listener: (String, JSONObject?) -> Unit = { name, data ->
                        InnerAction.callbackResult(actionEvent, ParamMapBuilder.buildJson {
                            put("event_name", name)
                            put("data", data)
                        })
                    }
                    addListener(listener)
                    listening = true
                    // When the WebView detaches, WebViewDetachListener is given this same lambda.
                    // Removal from listeners compares by identity, so it must be this exact
                    // instance.
                    actionEvent.webView.addOnAttachStateChangeListener(WebViewDetachListener(listener))
                }
                "get_channel_list" -> launchInLifecycle(context) {
                    val result = getChannelListJson(param.optInt("lastId"), param.optInt("size"))
                    callBackAiAssistantResult(actionEvent, result != null, result)
                }
                "mark_message_read" -> {
                    val channelId = param.optString("channelId")
                    val msgTs = param.optLong("msgTs")
                    launchInLifecycle(context) {
                        val result = markMessageReadJson(channelId, msgTs)
                        callBackAiAssistantResult(actionEvent, result != null, result)
                    }
                }
                "send_message" -> {
                    val channelId = param.optString("channelId")
                    val message = param.optString("message")
                    launchInLifecycle(context) {
                        val result = sendMessageJson(
                            channelId, currentUser?.aid ?: "", param.optInt("messageType"), message,
                            param.optString("extra"), param.optBoolean("at"), param.optString("uuid"), null,
                            param.optBoolean("hasReceiverAssignRead"), null
                        )
                        callBackAiAssistantResult(actionEvent, result != null, result)
                    }
                }
                "create_channel" -> {
                    launchInLifecycle(context) {
                        val array = param.optJSONArray("userIds")
                        val userIds = mutableListOf<String>()
                        if (array != null) {
                            for (index in 0 until array.length()) {
                                userIds.add(array.optString(index))
                            }
                        }
                        // p2p is passed to createChannel as its archive argument. Entries in
                        // userIds that are not strings still come through as strings from
                        // optString.
                        val result = createChannelJson(userIds, param.optString("userId"), param.optBoolean("p2p"))
                        callBackAiAssistantResult(actionEvent, result != null, result)
                    }
                }
                "get_channel_info" -> {
                    val channelId = param.optString("channelId")
                    // If beforeTime is absent, the current time is used, so the latest messages
                    // are fetched.
                    val beforeTime = param.optLong("beforeTime", System.currentTimeMillis())
                    launchInLifecycle(context) {
                        val result = getChannelInfoJson(channelId, beforeTime)
                        callBackAiAssistantResult(actionEvent, result != null, result)
                    }
                }
            }
        }

        private fun callBackAiAssistantResult(event: ActionEvent, success: Boolean, data: JSONObject? = null) {
            InnerAction.callbackResult(
                event,
                ParamMapBuilder.buildJson {
                    put("success", success)
                    put("data", data)
                }
            )
        }
    }

    fun init(context: Context) {
        // The app key must be set before any setup call made through tryUpdateConnect.
        SocialMatrixClient.getInstance().setAppKey("YOUR_SOCIAL_MATRIX_KEY")
        SocialMatrixClient.getInstance().setNetListener(NetClientListener(context))

        SocialChatClient.getInstance().setChatListener(ChatListener())
        // A login or game switch clears the cached user and both counters, so the next connect
        // does a full setup and login even after the error limit was reached.
        BikeHelper.observe("login_state_changed") { _: String ->
            resetConnectState()
            tryUpdateConnect(context)
        }
        // Same reset as for a login change, after a game switch.
        BikeHelper.observe(ActionConstants.ACTION_SWITCH_GAME_SUCCESS) { _: Int? ->
            resetConnectState()
            tryUpdateConnect(context)
        }
    }

    fun addListener(listener: (String, JSONObject?) -> Unit) {
        // Duplicate registrations of the same lambda instance are ignored, so one event reaches
        // each listener once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: (String, JSONObject?) -> Unit) {
        listeners.remove(listener)
    }

    /**
     * Only currentUser and the counters are cleared; a retry already posted stays scheduled until
     * the next tryUpdateConnect removes it.
     */
    private fun resetConnectState() {
        currentUser = null
        connectRetryCount = 0
        connectErrorCount = 0
    }

    /**
     * Listeners run on the main thread, while tryUpdateConnect reaches here from a GlobalScope
     * coroutine.
     */
    private fun notifyReconnectSuccess() {
        MainThreadHandler.getHandler().post {
            listeners.forEach {
                it.invoke("cbg:im:reconnectSuccess", null)
            }
        }
    }

    private fun notifyReconnectFailure() {
        MainThreadHandler.getHandler().post {
            listeners.forEach {
                it.invoke("cbg:im:reconnectFailure", null)
            }
        }
    }

    @JvmStatic
    private suspend fun setupSocialMatrix(appId: String?): Boolean {
        if (appId.isNullOrEmpty()) return false
        return suspendCancellableCoroutine<Boolean> {
            SocialMatrixClient.getInstance().setup(
                appId,
                ErrorCallback { errorCode, errormsg ->
                    if (errorCode != 0) {
                        traceError("setup", errormsg, errorCode)
                    }
                    // The callback may arrive after the coroutine is cancelled; resuming a
                    // cancelled continuation is skipped. The failure is still traced.
                    if (it.isActive) {
                        LogHelper.info("IMSocialManager", "setup cb errorCode={$errorCode},errormsg={$errormsg}")
                        it.resume(errorCode == 0)
                    }
                }
            )
        }
    }

    @JvmStatic
    private suspend fun login(): Boolean {
        return suspendCancellableCoroutine<Boolean> {
            SocialUserClient.getInstance().login { errorCode, errormsg, user ->
                if (errorCode != 0) {
                    traceError("login", errormsg, errorCode)
                }
                if (it.isActive) {
                    LogHelper.info("IMSocialManager", "login cb errorCode={$errorCode},errormsg={$errormsg},user={$user}")
                    // currentUser is replaced with whatever the callback returns, including on a
                    // failed login. perform uses it as the login gate for every event except
                    // get_login_user.
                    currentUser = user
                    it.resume(errorCode == 0)
                }
            }
        }
    }

    //连接失败时尝试重新连接
    fun tryUpdateConnect(context: Context, force: Boolean = false) {
        // Any pending delayed retry is dropped first, so a direct call and a scheduled retry never
        // both run; the retry is posted again only if this attempt fails.
        MainThreadHandler.getHandler().removeCallbacks(reconnectTask)
        // Without an app login nothing connects, and no retry is left pending because it was
        // removed above.
        if (!UserSession.getInstance().isLogin()) return
        if (context is Activity) SocialMatrixClient.getInstance().attachActivity(context)
        GlobalScope.launch {
            // A user with a non-empty aid counts as connected, so without force the call only
            // tells listeners it succeeded and skips setup and login.
            if (!force && currentUser?.aid?.isNotEmpty() == true) {
                notifyReconnectSuccess()
                return@launch
            }
            // connectErrorCount is cleared only by a successful connect or resetConnectState, so
            // after six failures in a row every later call reports failure without trying again,
            // until login state or game changes.
            if (connectErrorCount > 5) {
                notifyReconnectFailure()
                return@launch
            }
            // This limit stops the 5 second reconnectTask chain. Each attempt raises
            // connectRetryCount before connecting, and only success or a reset clears it, so at
            // most six attempts run between resets.
            if (connectRetryCount > 5) {
                traceError("tryUpdateConnect_retry_max", "重试次数 = $connectRetryCount", null)
                return@launch
            }
            connectRetryCount++
            val result = setupSocialMatrix(ServerConfig.get(context).simAppId) && login()
            if (result) {
                connectErrorCount = 0
                connectRetryCount = 0
                notifyReconnectSuccess()
            } else {
                connectErrorCount++
                LogHelper.info("IMSocialManager", "连接失败，5秒后重试")
                MainThreadHandler.getHandler().postDelayed(reconnectTask, 5000L)
            }
        }
    }

    private suspend fun sendMessageJson(
        channelId: String,
        senderId: String,
        messageType: Int,
        content: String,
        extra: String,
        at: Boolean,
        uuid: String,
        receiverIds: List<String>?,
        hasReceiverAssignRead: Boolean,
        attachment: HashMap<String, String>?
    ): JSONObject? {
        // These wrappers resume with the SDK result JSON. A null result becomes success=false for
        // the page.
        return suspendCancellableCoroutine<JSONObject?> {
            SocialChatClient.getInstance().sendMessage(
                channelId, senderId, messageType, content, extra, at, uuid, receiverIds?.toTypedArray(),
                hasReceiverAssignRead, attachment
            ) { result ->
                if (it.isActive) it.resume(result)
            }
        }
    }

    private suspend fun markMessageReadJson(channelId: String, stamp: Long): JSONObject? {
        return suspendCancellableCoroutine<JSONObject?> {
            SocialChatClient.getInstance().markMessageRead(channelId, stamp) { result ->
                if (it.isActive) it.resume(result)
            }
        }
    }

    private suspend fun createChannelJson(userIds: List<String>, userId: String, archive: Boolean): JSONObject? {
        return suspendCancellableCoroutine<JSONObject?> {
            SocialChatClient.getInstance().createChannel(userIds, userId, archive) { result ->
                if (it.isActive) it.resume(result)
            }
        }
    }

    private suspend fun getChannelListJson(lastId: Int, size: Int): JSONObject? {
        return suspendCancellableCoroutine<JSONObject?> {
            SocialChatClient.getInstance().getChannelList(lastId, size) { result ->
                if (it.isActive) it.resume(result)
            }
        }
    }

    private suspend fun getChannelInfoJson(channelId: String, beforeTime: Long): JSONObject? {
        return suspendCancellableCoroutine<JSONObject?> {
            SocialChatClient.getInstance().getChannelInfo(channelId, beforeTime) { result ->
                if (it.isActive) it.resume(result)
            }
        }
    }

    private fun traceError(eventName: String, errorMsg: String?, errorCode: Int?) {
        val event = TraceEvent("misc", "im异常", true)
        event.setParams(ParamMapBuilder.buildMap {
            put("method", eventName)
            put("error_msg", errorMsg ?: "")
            // A null code is written as the text "null", not an empty string.
            put("error_code", errorCode.toString())
        })
        Analytics.getInstance().trace(event)
    }
}
