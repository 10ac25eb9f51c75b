/*
 * Keeps one shared connection to a chat SDK and exposes its channels and messages to native
 * callers and web pages. init registers the network and chat listeners and watches login and
 * game-switch events; each of those events clears the user and counters, then calls
 * tryUpdateConnect. That method runs setup and then login under a mutex and retries every 5
 * seconds while attempts fail. New messages and connection state go out through the shared
 * listeners list, which a web page joins through IMInnerAction. A second path around
 * cbgChatManager caches channels per IM uid plus role id and answers web callbacks through
 * GlobalWebViewManager.
 */
package com.netease.cbg.module.im

import android.app.Activity
import android.content.Context
import android.view.View
import com.netease.cbg.business.exposure.launchInLifecycle
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.UserSession
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.inneraction.InnerAction
import com.netease.cbg.web.WebLifecycleHook
import com.netease.cbgbase.common.LogHelper
import com.netease.cbg.common.CbgIntent as ActionConstants
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.loginapi.ChatEventListener
import com.netease.loginapi.ChatSdkTicker
import com.netease.cbg.common.JsonBuilder
import com.netease.cbg.common.json
import com.netease.cbgbase.utils.JsonUtils as JsonUtil
import com.netease.cbgbase.util.MainThreadHandler
import com.netease.cbg.common.ParamMapBuilder
import com.netease.loginapi.SocialChatClient
import com.netease.loginapi.SocialMatrixClient
import com.netease.loginapi.SocialUserClient
import com.netease.cbg.tracker.action.TrackEvent as TraceEvent
import com.netease.unisdk.socialmatrix.InGameChat.bean.TypingState
import com.netease.unisdk.socialmatrix.InGameChat.ChatManager
import com.netease.unisdk.socialmatrix.InGameChat.ChatManager.LOG_LEVEL_DEBUG
import com.netease.unisdk.socialmatrix.InGameChat.ChatManager.LOG_LEVEL_VERBOSE
import com.netease.unisdk.socialmatrix.InGameChat.callback.ChannelCreateCallback
import com.netease.unisdk.socialmatrix.InGameChat.callback.ChannelFetchCallback
import com.netease.unisdk.socialmatrix.InGameChat.callback.MailBoxCallbackBlock
import com.netease.unisdk.socialmatrix.InGameChat.callback.OnlineChannelMemberFetchCallback
import com.netease.unisdk.socialmatrix.InGameChat.callback.OnlineStatusBlock
import com.netease.unisdk.socialmatrix.InGameChat.callback.OnlineStatusCallback
import com.netease.unisdk.socialmatrix.InGameChat.data.ApnsPushContext
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelDetail
import com.netease.unisdk.socialmatrix.InGameChat.data.MessageCategroy
import com.netease.unisdk.socialmatrix.InGameChat.data.MessageType
import com.netease.unisdk.socialmatrix.InGameChat.data.QueryMode
import com.netease.unisdk.socialmatrix.InGameChat.data.UserOrder
import com.netease.unisdk.socialmatrix.InGameChat.model.AttachCustomTeamMate
import com.netease.unisdk.socialmatrix.InGameChat.model.MessageModelsFactory
import com.netease.cbg.module.im.ImRoleInfo as CbgApp
import com.netease.cbg.module.im.ImDateUtil as DateUtil
import com.netease.cbg.module.im.ImServerConfig as ServerConfig
import com.netease.unisdk.socialmatrix.InGameChat.data.Channel
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelMessage
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelSummary
import com.netease.unisdk.socialmatrix.InGameChat.data.Mail
import com.netease.unisdk.socialmatrix.SocialMatrixNet.callback.ErrorCallback
import com.netease.unisdk.socialmatrix.SocialMatrixNet.state.ISocialMatrixNetClient
import com.netease.unisdk.socialmatrix.SocialMatrixNet.state.ReconnectStatus
import com.netease.unisdk.socialmatrix.SvcUser.data.User
import com.netease.xyqcbg.model.ActionEvent
import java.lang.ref.WeakReference
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

/**
 * The mutable fields below are plain vars, read from SDK callbacks, main-thread runnables and
 * GlobalScope coroutines; only connection attempts are serialized, by connectMutex.
 */
object IMSocialManager {
    private const val IM_TAG = "IMSocialManager"
    /**
     * sendMessage returns this code for an unknown message type and also when channel.sendMessage
     * returns null.
     */
    private const val UNKNOWN_ERROR_CODE = -1000

    /**
     * Written by the login callback and cleared by resetConnectState. A non-empty aid makes
     * tryUpdateConnect skip reconnecting unless forced, and IMInnerAction rejects every event
     * except get_login_user while this is null.
     */
    private var currentUser: User? = null
    /**
     * Set to the application context only when a connection attempt fails, so that the delayed
     * reconnectTask can retry without holding an Activity.
     */
    private var retryContext: Context? = null
    /**
     * A single Runnable instance, so removeCallbacks in tryUpdateConnect can cancel a retry that
     * is still pending before a new attempt starts.
     */
    private val reconnectTask = Runnable { retryContext?.let { tryUpdateConnect(it) } }
    private val connectMutex = Mutex()
    /**
     * Counts attempts since the last success or reset. An attempt runs at counts 0 through 5, so
     * six failures in a row stop further attempts.
     */
    private var connectRetryCount = 0
    /**
     * Raised by each failed attempt and also by the ReconnectFailed handler. Once it passes 5,
     * tryUpdateConnect only sends a failure notification and returns.
     */
    private var connectErrorCount = 0
    /**
     * Subscribers receive an event name and optional JSON. addListener skips duplicates but
     * addEventListener does not, so the same lambda added twice through the latter is called
     * twice.
     */
    private val listeners = arrayListOf<(String, JSONObject?) -> Unit>()

    fun getCurrentUser(): User? = currentUser

    fun getConnectRetryCount(): Int = connectRetryCount

    fun getConnectErrorCount(): Int = connectErrorCount

    /**
     * Keeps the context given to init so that a failed SDK reconnect can rebuild the role channel
     * through createChannel(context).
     */
    private class NetClientListener internal constructor(private val context: Context) : ISocialMatrixNetClient {
        override fun OnServerError(errorCode: Int, errorMsg: String?) {
            LogHelper.log(IM_TAG, "OnServerError,errorCode:$errorCode;errorMsg:$errorMsg")
            // An errorCode of 0 counts as no error, so only non-zero codes reach analytics.
            if (errorCode != 0) {
                reportError("OnServerError", errorMsg, errorCode)
            }
        }

        override fun OnUnhandleServerPush(reqType: Int, dataType: Int, errorCode: Int, errorMsg: String?, data: HashMap<String, Any>?) {
            if (errorCode != 0) {
                reportError("OnUnhandleServerPush", errorMsg, errorCode)
            }
        }

        override fun OnReconnect(status: ReconnectStatus?) {
            LogHelper.log(IM_TAG, "OnReconnect,ReconnectStatus的值是：${status?.value}")
            // Every status, success included, is sent to analytics with a null code, which
            // reportError turns into the text "null".
            reportError("OnReconnect", "status=${status?.value}", null)
            when (status) {
                ReconnectStatus.ReconnectFailed -> {
                    notifyReconnectFailureStatic()
                    ProductFactory.getCurrent()?.let {
                        // connectErrorCount is shared with tryUpdateConnect, so its failures count
                        // toward this limit as well. For example, with a configured maximum of 3,
                        // a count of 3 stops here, while a count of 2 becomes 3 and the channel is
                        // rebuilt.
                        val maxConnectErrorCount = it.config.imConfig.maxReconnectCount.value
                        // 超过最大重连次数后不再重建频道
                        if (maxConnectErrorCount <= connectErrorCount) {
                            // return@let leaves only the let block, so the when branch ends
                            // without rebuilding the channel.
                            return@let
                        }
                        connectErrorCount++
                        createChannel(context)
                    }
                }
                ReconnectStatus.ReconnectSuccess -> {
                    notifyReconnectSuccessStatic()
                }
                else -> {
                }
            }
        }
    }

    private class ChatListener : ChatEventListener {

        companion object{
            /**
             * Called only from a runnable posted to the main thread, so every listener sees new
             * messages on that thread.
             */
            @JvmStatic
            private fun dispatchNewMessage(json: JSONObject) {
                for (listener in listeners) {
                    listener("cbg:im:newMessage", json)
                }
            }
        }

        override fun onUnReadChannel(fetchId: String?, channelList: List<Channel>?, isDone: Boolean) {
            LogHelper.log(IM_TAG, "onUnReadChannel,fetchId =$fetchId")
            LogHelper.log(IM_TAG, "onUnReadChannel,channelList.size =${(channelList?.size ?: 0)}")
            LogHelper.log(IM_TAG, "onUnReadChannel,isDone =$isDone")
        }

        override fun onTypingState(channelId: String?, typingState: TypingState?) {}

        override fun onMessageReceived(channelMessage: ChannelMessage?) {
            if (channelMessage == null) return
            val json = channelMessage.jsonObject
            // Messages whose jsonObject is not a JSONObject are dropped without a log entry.
            if (json !is JSONObject) return
            LogHelper.log(IM_TAG, "onMessageReceived : ${channelMessage.message}")
            // Listeners may touch a WebView, so delivery is moved onto the main thread instead of
            // running on the SDK's callback thread.
            MainThreadHandler.getHandler().post {
                dispatchNewMessage(json)
            }
        }

        override fun onChannelChange(channelId: String?, mask: Int, preSummary: ChannelSummary?, currentSummary: ChannelSummary?) {
            LogHelper.log(IM_TAG, "OnChannelChange : $channelId")
        }

        override fun onChannelEvent(channelId: String?, mask: Int, detail: String?, createdAt: Long) {

        }

        override fun onMailReceived(mail: Mail?) {
            if (mail == null) return
            LogHelper.log(IM_TAG, "OnMailReceived : ${mail.jsonString}")
        }
    }

    /**
     * Ticks the SDK once per run and then re-posts itself, so a single post starts a loop one
     * second apart; removing this same instance from the handler stops it.
     */
    private  class HeartbeatTask : Runnable {
        private val loopIntervalMs = 1000L

        override fun run() {
            ChatSdkTicker.getInstance().tick()
            MainThreadHandler.getHandler().postDelayed(this, loopIntervalMs)
        }
    }

    /**
     * Handles the "send_ai_assistant_event" inner action from web pages. It reads event_name and
     * event_param from the action and answers through InnerAction.sendResult with a success flag
     * and data.
     */
    class IMInnerAction : InnerAction("send_ai_assistant_event") {
        /**
         * Kept per instance and never cleared, so repeated listen requests to the same instance
         * register only one listener.
         */
        private var listening = false

        //检验H5传过来的参数是不是正确
        private fun checkEventParamValid(eventName: String, eventParam: String) = try {
            // Unparseable JSON is caught and yields false, and unknown event names pass. For
            // example, mark_message_read with {"channelId":"a","msgTs":0} fails because 0 is not
            // above 0. create_channel only needs the p2p key to exist, whatever its value.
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
            // Without event_name the action returns with no reply at all; a missing event_param is
            // treated as "{}".
            val eventName = actionEvent.params["event_name"] ?: return
            val eventParam = actionEvent.params["event_param"] ?: "{}"
            // get_login_user is allowed before login, so a page can learn that no aid is present
            // yet.
            if (eventName != "get_login_user" && currentUser == null) {
                LogHelper.warn("IMSocialManager", "IM模块未登录，通知前端异常")
                callBackAiAssistantResult(actionEvent, false)
                return
            }
            if (!checkEventParamValid(eventName, eventParam)) {
                LogHelper.warn("IMSocialManager", "send_ai_assistant_event 传参异常，链接 = ${actionEvent.url}")
                callBackAiAssistantResult(actionEvent, false)
                reportError("checkEventParamValid", "$eventName---$eventParam", null)
                return
            }
            // This parse cannot fail, because checkEventParamValid already parsed the same string
            // successfully.
            val param = JSONObject(eventParam)
            when (eventName) {
                "get_login_user" -> callBackAiAssistantResult(actionEvent, true, ParamMapBuilder.buildJson {
                    put("aid", currentUser?.aid)
                })
                "reconnect" -> {
                    val aid = param.optString("aid")
                    // The mismatch is only reported when both aids are non-empty and differ.
                    // Otherwise tryUpdateConnect runs, and with a user already present it just
                    // notifies success. No direct reply is sent; the page learns the result only
                    // through its listener.
                    if (aid.isNotEmpty() && !currentUser?.aid.isNullOrEmpty() && aid != currentUser?.aid) {
                        reportError("reconnect_aid_error", "h5 aid = $aid, app aid = ${currentUser?.aid}", null)
                    } else {
                        tryUpdateConnect(context)
                    }
                }
                "listen_message_receive" -> {
                    // A second request on a listening instance gets no reply at all.
                    if (listening) return
                    // forwards IM events to the page that asked for them
                    val listener: (String, JSONObject?) -> Unit = { name, data ->
                        InnerAction.sendResult(actionEvent, ParamMapBuilder.buildJson {
                            put("event_name", name)
                            put("data", data)
                        })
                    }
                    // Each IM event becomes one more result on this same actionEvent, wrapped as
                    // {event_name, data}.
                    addListener(listener)
                    listening = true
                    // Ties the subscription to the WebView: detaching the view removes this exact
                    // lambda from listeners.
                    actionEvent.webView.addOnAttachStateChangeListener(ViewAttachStateListener(listener))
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
                        // currentUser was checked above, but it is re-read here; an empty aid is
                        // sent if it has been cleared meanwhile. receiverIds and attachment are
                        // always null from this path.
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
                        // A missing userIds array yields an empty list; checkEventParamValid
                        // already required it, so in practice the array is present.
                        val array = param.optJSONArray("userIds")
                        val userIds = mutableListOf<String>()
                        if (array != null) {
                            for (index in 0 until array.length()) {
                                userIds.add(array.optString(index))
                            }
                        }
                        // The request's p2p value is passed as createChannelJson's archive
                        // parameter.
                        val result = createChannelJson(userIds, param.optString("userId"), param.optBoolean("p2p"))
                        callBackAiAssistantResult(actionEvent, result != null, result)
                    }
                }
                "get_channel_info" -> {
                    val channelId = param.optString("channelId")
                    // When beforeTime is absent, the current time is used, so the fetch covers
                    // everything up to now.
                    val beforeTime = param.optLong("beforeTime", System.currentTimeMillis())
                    launchInLifecycle(context) {
                        val result = getChannelInfoJson(channelId, beforeTime)
                        callBackAiAssistantResult(actionEvent, result != null, result)
                    }
                }
            }
        }

        /**
         * Every reply uses the same {success, data} envelope; data may be null.
         */
        private fun callBackAiAssistantResult(event: ActionEvent, success: Boolean, data: JSONObject? = null) {
            InnerAction.sendResult(
                event,
                ParamMapBuilder.buildJson {
                    put("success", success)
                    put("data", data)
                }
            )
        }


        /**
         * Replies with failure for a missing or empty userIds array. Otherwise the reply has
         * success true whatever JSON the SDK returns, and channelName is passed as the userId
         * argument.
         */
        suspend fun performCreateChannel(
            paramJson: JSONObject,
            event: ActionEvent
        ) {
            val userIds = paramJson.optJSONArray("userIds")
            if (userIds == null || userIds.length() == 0) {
                callBackAiAssistantResult(event, false)
            } else {
                // A second emptiness check covers input that parses to no entries even though the
                // JSON array was non-empty.
                val userIdList = JsonUtil.parseList(
                    userIds.toString(),
                    Array<String>::class.java
                )
                if (userIdList.isEmpty()) {
                    callBackAiAssistantResult(event, false)
                } else {
                    // p2p defaults to true here, whereas perform requires the key to exist.
                    val p2p = paramJson.optBoolean("p2p", true)
                    val channelName = paramJson.optString("channelName")
                    IMSocialManager.createChannelJson(
                        userIdList,
                        channelName,
                        p2p
                    ).apply {
                        callBackAiAssistantResult(
                            event,
                            true,
                            this
                        )
                    }
                }
            }
        }

        /**
         * Paging reads cursor and limit, defaulting to 0 and 20; the reply is success true even
         * when the SDK result is null.
         */
        suspend fun performGetChannelList(
            paramJson: JSONObject,
            event: ActionEvent
        ) {
            val cursor = paramJson.optInt("cursor", 0)
            val limit = paramJson.optInt("limit", 20)
            IMSocialManager.getChannelListJson(cursor, limit).apply {
                callBackAiAssistantResult(event, true, this)
            }
        }

        suspend fun performGetChannelInfo(
            channelId: String,
            beforeTime: Long,
            event: ActionEvent
        ) {
            IMSocialManager.getChannelInfoJson(
                channelId,
                beforeTime
            ).apply {
                callBackAiAssistantResult(event, true, this)
            }
        }

        /**
         * Builds an {event_result, event_data} payload, with 1 or 0 standing for isSuccess.
         */
        private class AiResultLambda(
            private val isSuccess: Boolean,
            private val data: JSONObject?
        ) : Function1<JsonBuilder, JsonBuilder> {
            override fun invoke(builder: JsonBuilder): JsonBuilder {
                builder.put("event_result", if (isSuccess) 1 else 0)
                return builder.put("event_data", data)
            }
        }

        /**
         * Reads currentUser on every call, so is_login reflects the state at the time of
         * invocation.
         */
        private object ProfileLambda : Function1<JsonBuilder, JsonBuilder> {
            override fun invoke(builder: JsonBuilder): JsonBuilder {
                builder.put("is_login", if (getCurrentUser() != null) 1 else 0)
                return builder.put("user", getCurrentUser()?.jsonObject)
            }
        }

        // Unregisters the listener once the view leaves the window.
        private class ViewAttachStateListener(
            private val listener: (String, JSONObject?) -> Unit
        ) : View.OnAttachStateChangeListener {
            /**
             * Re-attaching does nothing, so a view that detaches and comes back no longer receives
             * events.
             */
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                removeListener(listener)
            }
        }


        /**
         * sendMessageJo is the message body, and paramJson supplies the type, push fields, @
         * targets and extra. The whole build runs inside the given scope.
         */
        fun performSendMessage(scope: CoroutineScope, event: ActionEvent, paramJson: JSONObject, channelId: String, sendMessageJo: String) {
            scope.launch {
                val messageType = paramJson.optInt("messageType")
                val pushTitle = paramJson.optString("pushTitle")
                val pushContent = paramJson.optString("pushContent")
                val pushDisable = paramJson.optBoolean("pushDisable")
                val pushExtra = paramJson.optString("pushExtra")
                val atAidsArray = paramJson.optJSONArray("atAids")
                var atAids: List<String>? = null
                if (atAidsArray != null) {
                    // When atAids is absent the list stays null, meaning no specific aids are
                    // @-mentioned.
                    atAids = JsonUtil.parseList(atAidsArray.toString(), Array<String>::class.java)
                }
                val extra = paramJson.optString("extra")
                val atAll = paramJson.optBoolean("atAll")
                val serverExt = HashMap<String, String>()
                // extra 解析失败时忽略，按空扩展信息发送
                runCatching {
                    // optString stores each value as text, so a nested object in extra becomes its
                    // JSON string inside serverExt.
                    val extraJo = JSONObject(extra)
                    extraJo.keys().forEach {
                        serverExt[it] = extraJo.optString(it)
                    }
                }
                // sendMessage always returns a JSONObject, so the reply is success true and the
                // outcome is carried by errorCode inside the result.
                val result = sendMessage(channelId, sendMessageJo, messageType, pushTitle, pushContent, pushDisable, pushExtra, atAids, atAll, serverExt)
                callBackAiAssistantResult(event, true, result)
            }
        }

        fun performMarkRead(scope: CoroutineScope, event: ActionEvent, channelId: String, msgTs: Long) {
            scope.launch {
                val result = markMessageReadJson(channelId, msgTs)
                callBackAiAssistantResult(event, true, result)
            }
        }

        /**
         * Returns a listener for a web page. New messages are pushed into notifyNewMessage by
         * inlining the JSON text, and other events go through WebLifecycleHook.
         */
        fun createEventListener(event: ActionEvent): (String, JSONObject?) -> Unit = { eventDesc, data ->
            if (eventDesc == "cbg:im:newMessage") {
                // A null data value is inlined as the literal null, so the call becomes
                // notifyNewMessage(null).
                event.webView?.evaluateJavascript("javascript:notifyNewMessage($data);", null)
            } else {
                event.webView?.let {
                    WebLifecycleHook.dispatchEvent(it, eventDesc, data)
                }
            }
        }
    }

    /**
     * Holds strong references keyed by getIMUid() plus role id, so channels in it stay reachable
     * through the weak map too. Both maps are cleared by logOut.
     */
    private val channelMap = mutableMapOf<String, Channel>() // key = uid + roleId
    /**
     * Keyed by the channel id string. An entry only resolves while something else, usually
     * channelMap, still holds the channel.
     */
    private val channelWeakMap = mutableMapOf<String, WeakReference<Channel>>() // key = 频道id
    /**
     * Created eagerly with the object; its loop starts only when it is posted to the main handler.
     */
    private val heartbeatTask = HeartbeatTask()

    /**
     * Once ensureInit has run, later calls skip it. createChannel clears the flag to force the log
     * level to be applied again.
     */
    private var isInitialized = false
    /**
     * Makes ensureServerResultIfNeeded a one-shot per process; logOut does not clear it.
     */
    private var isCheckedServerResult = false
    private var isLogVLevelEnabled = false

    @Deprecated(message = "请使用ServiceFacade的注册方法")
    fun addEventListener(listener: (String, JSONObject?) -> Unit) {
        listeners.add(listener)
    }

    /**
     * 记得解注册，否则监听集合会不断增长
     */
    @Deprecated(message = "请使用ServiceFacade的反注册方法")
    fun removeEventListener(listener: (String, JSONObject?) -> Unit) {
        listeners.remove(listener)
    }

    /**
     * Clears both channel caches after the SDK logout, but keeps currentUser and the connect
     * counters. A later tryUpdateConnect without force still sees the old aid.
     */
    fun logOut(context: Context) {
        isInitialized = false
        cbgChatManager.logout()
        channelWeakMap.clear()
        channelMap.clear()
    }

    fun ensureServerResultIfNeeded() {
        if (isCheckedServerResult) return
        isCheckedServerResult = true
        // The flag is set before the call, so a second call returns early even if this one throws.
        ChatManager.getInstance().registerNetClientListener(null)
    }

    /**
     * Resolves the current role's channel and reports it to the "cbg:im:createChannel" web
     * callback with errorCode 0. With reConnection the cached channel's id is looked up in the
     * weak map; otherwise the role id is looked up in channelMap. On a miss, getChannel creates a
     * channel through the SDK.
     */
    fun createChannel(context: Context, reConnection: Boolean = false) {
        // This strong-map lookup is used only to get a channel id for the reConnection path; the
        // other path replaces it.
        var channel = channelMap[getIMUid() + CbgApp.getRoleId()]
        ensureInit(context)
        if (reConnection) {
            channel = channelWeakMap[channel?.channelId]?.get()
        } else {
            channel = find(CbgApp.getRoleId())
        }
        if (channel != null) {
            createChannelJson(0, null, channel, "cbg:im:createChannel")
        } else {
            // Clearing the flag makes the next ensureInit apply the log level again before a
            // channel is created.
            isInitialized = false
            ensureInit(context)
            getChannel(CbgApp.getRoleId(), 0, true, true, null, "cbg:im:createChannel")
        }
    }

    /**
     * Synchronized so that concurrent callers cannot both pass the flag check.
     */
    @Synchronized
    private fun ensureInit(context: Context) {
        if (isInitialized) return
        isInitialized = true
        logState()
    }

    /**
     * On a miss it notifies noneChannel and sends errorCode -1 with a null channel. On a hit the
     * callback fires immediately, and with canNotify it may fire again with the channel from the
     * fetched detail; web callers get only the first, synchronous answer.
     */
    fun getChannel(roleId: String, channelId: Int, createIfNeeded: Boolean, canNotify: Boolean, channelFetchCallback: ChannelFetchCallback?, callBackIdentify: String?) {
        val j = findById(roleId, channelId, createIfNeeded)
        if (j == null) {
            channelFetchCallback?.noneChannel(roleId)
            createChannelJson(-1, "获取ChannelDetail失败", j, callBackIdentify)
            return
        }
        channelFetchCallback?.onChannelFound(j)
        createChannelJson(0, null, j, callBackIdentify)
        if (canNotify) {
            getChannelDetail(j, channelFetchCallback)
        }
    }

    /**
     * Looks first in the weak map under the numeric id as text, so 0 becomes "0", then in
     * channelMap by uid plus role id, and only then creates a channel if allowed.
     */
    private fun findById(roleId: String, channelId: Int, createIfNeeded: Boolean): Channel? {
        var re = channelWeakMap[channelId.toString()]?.get()
        if (re != null) return re
        re = channelMap[getIMUid() + roleId]
        if (re != null) {
            // Refreshes the weak-map entry so that later lookups by channel id hit directly.
            channelWeakMap[re.channelId] = WeakReference(re)
            return re
        }
        var c: Channel? = null
        if (createIfNeeded) {
            c = createChannel(roleId)
        }
        return c
    }

    /**
     * Without a callback there is no one to notify, so the second SDK fetch is skipped entirely.
     */
    private fun channelDetailBlock(channelDetail: ChannelDetail, channelFetchCallback: ChannelFetchCallback?) {
        if (channelFetchCallback == null) return
        channelDetail.getChannel { i, s, channel ->
            if (channel != null) {
                channelFetchCallback.onChannelFound(channel)
            } else {
                channelFetchCallback.onChannelError(i, s)
            }
        }

    }

    private fun getChannelDetail(channel: Channel, channelFetchCallback: ChannelFetchCallback?) {
        channel.getDetail { i, s, channelDetail ->
            if (channelDetail != null) {
                channelDetailBlock(channelDetail, channelFetchCallback)
            } else {
                channelFetchCallback?.onChannelError(i, s)
            }
        }
    }

    /**
     * Builds {errorCode, errorMsg, channel} and hands it to the web callback named by
     * callBackIdentify. This overload is distinct from the suspending createChannelJson by its
     * parameters.
     */
    private fun createChannelJson(errorCode: Int, errorMsg: String?, channel: Channel?, callBackIdentify: String?) {
        val createChannelJson = json {
            put("errorCode", errorCode)
            put("errorMsg", errorMsg)
            put("channel", channel?.jsonObject)
        }
        GlobalWebViewManager.triggerCallback(callBackIdentify, createChannelJson)
    }

    /**
     * As a side effect, a hit is also registered in the weak map by its channel id.
     */
    private fun find(roleid: String): Channel? {
        val channel = channelMap[getIMUid() + roleid] ?: return null
        channelWeakMap[channel.channelId] = WeakReference(channel)
        return channel
    }

    /**
     * Reuses the cached channel when present; otherwise it asks the SDK for a new channel named
     * from CbgApp and records it in both maps.
     */
    private fun createChannel(roleId: String): Channel? {
        var channel = channelMap[getIMUid() + roleId]
        if (channel != null) {
            channelWeakMap[channel.channelId] = WeakReference(channel)
            return channel
        }
        channel = cbgChatManager.createMyChannel(CbgApp.getChannelName(), "", null, null)
        channelWeakMap[channel.channelId] = WeakReference(channel)
        channelMap[getIMUid() + roleId] = channel
        return channel
    }

    /**
     * Calls listeners synchronously on the caller's thread with an empty JSON object.
     * notifyReconnectFailure, by contrast, posts to the main thread with a different event name
     * and null data.
     */
    private fun notifyReconnectFailureStatic() {
        for (listener in listeners) {
            listener("cbg:im:on_net_state_check_failure", json().build())
        }
    }

    /**
     * Same contract as the failure variant above: synchronous, with an empty JSON object as data.
     */
    private fun notifyReconnectSuccessStatic() {
        for (listener in listeners) {
            listener("cbg:im:on_net_state_check_success", json().build())
        }
    }

    /**
     * The SDK log level is verbose when enabled and debug otherwise.
     */
    private fun logState() {
        ChatManager.setVLevel(if (isLogVLevelEnabled) LOG_LEVEL_VERBOSE else LOG_LEVEL_DEBUG)
    }


    /**
     * 设置跨游戏渠道信道信息
     * @param channelId 跨游戏渠道id
     * @param additionalInfo 其他需要设置的额外信息
     */
    fun setCrossServerChannel(channelId: String, additionalInfo: String?) {
        // Looks up the channel named by the current game info, using "" when there is none, and
        // does nothing if no channel matches. For example, channelId "42" with additionalInfo
        // "\"a\": 1" produces {"<remote key>": "42", "a": 1}.
        val channel = getChannel(CbgApp.getGameInfo()?.channel ?: "") ?: return
        // additionalInfo is spliced in as raw JSON members after the remote key. It must be
        // comma-separable "key": value text. A null value adds no extra members.
        channel.setDetail("{\"${CbgImChatSenderProducer.xyqremote}\": \"$channelId\"${additionalInfo?.let { ", $it" } ?: ""}}")
    }

    /**
     * 获取当前在线状态
     */
    fun getMyOnlineStatus(callback: OnlineStatusCallback?, callBackIdentify: String?) {
        // A native callback takes priority; only without one does the result go to the web
        // callback as {errorCode, errorMsg, status}.
        getMyOnlineStatus { i, s, status ->
            if (callback != null) {
                callback.onOnlineStatusCallback(i, s, status)
            } else {
                GlobalWebViewManager.triggerCallback(callBackIdentify, json().put("errorCode", i).put("errorMsg", s).put("status", status).build())
            }
        }
    }

    /**
     * 获取当前在线状态
     * @param block OnlineStatusBlock i: err_code s： err_msg status: 在线状态 true:在线 false:离线
     */
    fun getMyOnlineStatus(block: OnlineStatusBlock) {
        cbgChatManager.getOnlineStatus(block)
    }

    /**
     * 设置当前用户在线状态
     * @param isOnline 当前在线状态 true:在线 false:离线
     * @param block 回调
     */
    fun setMyOnlineStatus(isOnline: Boolean, block: OnlineStatusBlock?) {
        cbgChatManager.setMyOnlineStatus(isOnline, block)
    }

    /**
     * 发送消息
     * @param channelId 频道id
     * @param message 消息内容
     * @param messageType 消息类型
     * @param pushTitle APNS推送标题
     * @param pushContent APNS推送正文
     * @param pushDisable push 是否关闭
     * @param pushExtra APNS推送扩展信息
     * @param atAids 需要@的aid列表
     * @param atAll 是否@所有人
     * @param serverExt 服务器扩展信息
     * @return errorCode 0:发送成功 -1:频道不存在 -2:禁言状态 -1000:未知消息类型或发送失败
     */
    private suspend fun sendMessage(channelId: String, message: String, messageType: Int, pushTitle: String, pushContent: String, pushDisable: Boolean, pushExtra: String, atAids: List<String>?, atAll: Boolean, serverExt: HashMap<String, String>) :JSONObject {
        // Returns errorCode -1 without creating a message when the SDK knows no channel with this
        // id.
        val channel = getChannel(channelId) ?: return json()
            .put("errorCode", -1)
            .put("errorMsg","channelId is null")
            .build()
        val messageInstance = cbgChatManager.createMessage(MessageCategroy.CUSTOM)
        // The same map is set as the message's local ext and, below, as its server ext.
        messageInstance.setLocalExt(serverExt)
        cbgChatManager.setMessageCustomServerCategory(messageInstance, messageType)
        cbgChatManager.setApnsPush(messageInstance,
            ApnsPushContext().apply {
                this.pushTitle = pushTitle
                this.pushContent = pushContent
                this.push = pushDisable
                this.pushExtra = pushExtra
            })
        cbgChatManager.setMessageServerExt(messageInstance, serverExt)
        //禁言逻辑
        channel.getDetailSync(QueryMode.QUERY_MODE_FORCEDNET)?.let {
            // The mute check forces a network fetch of the channel detail; a null detail skips the
            // check and the message is sent.
            val isMute = json(it.serverExt).optBoolean("state")
            val now = System.currentTimeMillis()
            if(isMute){
                val muteReasonJsonObject = json(it.serverExt).optJSONObject("silent")
                muteReasonJsonObject?.let {
                    // Both times are read as seconds and multiplied by 1000. For example, type "0"
                    // gives 0 ms, which blocks sending with no end, and startTime 100 gives 100000
                    // ms.
                    val expireTime = it.optString("type")
                    val startTime = it.optLong("startTime") * 1000L
                    val expireTimeInMills = expireTime.toLong() * 1000L
                    val expireDateString = DateUtil.getDateTime(Date(expireTimeInMills), "yyyy-MM-dd HH:mm:ss")
                    val startDateString = DateUtil.getDateTime(Date(startTime), "yyyy-MM-dd HH:mm:ss")
                    val content = "抱歉，您的账号于\"$startDateString\"触犯幻想领域社区规则，账号被禁言直到：\"$expireDateString\"，请合理发言。"
                    // A past expiry does not block at this step, but the isMute key below can
                    // still block the message.
                    if(expireTimeInMills == 0L || expireTimeInMills > now){
                        return json()
                            .put("errorCode", -2)
                            .put("errorMsg",content)
                            .build()
                    }
                }
                // isMute 标记
                if (it.serverExt.containsKey("isMute")) {
                    // With the state flag on, an isMute key in serverExt rejects the message
                    // whatever its value.
                    return json()
                            .put("errorCode", -2)
                            .put("errorMsg","该消息被服务器拒绝了")
                            .build()
                }
            }
        }
        // Only the four listed types are sent; any other type returns UNKNOWN_ERROR_CODE before
        // any network send.
        when(messageType){
            MessageType.MESSAGE_CUSTOM_SERVER_TEXT -> run {
                messageInstance.message = message
                messageInstance.category = MessageCategroy.CUSTOM
            }
            MessageType.MESSAGE_CUSTOM_SERVER_INVITE_TEAM_MATE ->run {
                // The raw message becomes the attachment's bytes and a quote-escaped copy becomes
                // its append text. The display text uses the parsed roleName, or an empty name if
                // the message does not parse.
                val acrossEvent = CbgInvitationEvent.fromMessage(message)
                val messageModel = MessageModelsFactory.getInstance(AttachCustomTeamMate().mMessageType, "").apply {
                    this.extentions = message.toByteArray()
                    this.append = message.replace("\"" ,"\\\"").reset()
                }
                messageInstance.setAppendData(messageModel.serialize())
                messageInstance.message = "【大师邀请】${acrossEvent?.roleName ?:""}邀请你参与组队"
            }
            // The message JSON must have an "info" field holding JSON with a "url";
            // setImageContent turns that into the append data.
            MessageType.MESSAGE_CUSTOM_SERVER_IMAGE -> run {
                messageInstance.message = message
                val jsonObject = json(message)
                val pictureInfo = jsonObject.optString("info")
                val imageInfo = json(pictureInfo)
                setImageContent(imageInfo).apply {
                    messageInstance.setAppendData(this)
                }
                // The text set earlier is replaced with this fixed caption, so the image itself
                // travels only in the append data.
                messageInstance.message = "我们圆满的家庭也装下幻想空间的小家"
                messageInstance.category = MessageCategroy.CUSTOM
            }
            MessageType.MESSAGE_CUSTOM_ASSOCIATION -> run{
                messageInstance.message = message
                messageInstance.category = MessageCategroy.CUSTOM
            }
            else ->{ // 未知消息类型
                return json()
                        .put("errorCode", UNKNOWN_ERROR_CODE)
                        .put("errorMsg", "未知消息类型! len:" + message.length)
                        .build()
            }
        }
        // Any non-null return from the channel counts as sent; null falls through to the generic
        // failure result.
        channel.sendMessage(messageInstance, atAids, atAll)?.let {
            return json()
                .put("errorCode",0)
                .put("errorMsg", "发送成功")
                .build()
        }
        return json()
            .put("errorCode", UNKNOWN_ERROR_CODE)
            .put("errorMsg","自定义错误码,非SDK,请检查重试")
            .build()
    }

    /**
     * Uses the same url for lowRes, actionInfo and info.url. getString throws JSONException if
     * "url" is missing, and that exception propagates into sendMessage.
     */
    private fun setImageContent(imageFields: JSONObject): String {
        return json().put("type", 1)
                .put("version", "2.9.23")
                .put("lowRes", imageFields.getString("url"))
                .put("actionInfo", imageFields.getString("url"))
                .put("info", json()
                        .put("name", "临时照片")
                        .put("url", imageFields.getString("url"))
                        .build())
                .build().toString()
    }

    /**
     * 获取mailbox列表
     * @param block MailBoxCallbackBlock i: err_code s： err_msg ListMailBox: mail box列表
     */
    fun getMailBoxList(block: MailBoxCallbackBlock?, channelId: String?, callBackIdentify: String?){
        // A null channelId is looked up as "". When no channel matches, neither the block nor the
        // web callback is called.
        val channel = this.getChannel(channelId?:"")
        // A native block takes priority; without one, the result goes to the web callback as
        // {errorCode, errorMsg, mailBoxes}.
        if(block ==null && channel != null){
            channel.getAllMailBox{
                i ,m ,mailboxes->
                return@getAllMailBox GlobalWebViewManager.triggerCallback(callBackIdentify, json().put("errorCode", i).put("errorMsg", m).put("mailBoxes",mailboxes).build())
            }
        }else if(channel != null){
            channel.getAllMailBox(block)
        }
    }

    /**
     * 取得给定ID对应的channel
     * @return Channel
     */
    fun getChannel(channelId: String): Channel? {
        return cbgChatManager.getChannelById(channelId)
    }

    /**
     * 获取频道详情
     * 请改用 getChannel(app_channel_id: String, block: ChannelFetchCallback)
     */
    @Deprecated("兼容之前的接口，易混淆")
    fun getChannel(channelId: String, block: ChannelFetchCallback?, callBackIdentify: String?){
        // With no matching channel nothing is called. A non-null block receives only the detail,
        // never the error code or message.
        this.getChannel(channelId)?.getDetail{
            i, m, channelDetail ->
            if(block ==null){
                GlobalWebViewManager.triggerCallback(callBackIdentify, json().put("errorCode",i).put("errorMsg",m).put("channel",channelDetail).build())
            }else{
                block.onChannelFound(channelDetail)
            }
        }
    }

    /**
     * 获取频道详情
     * @param app_channel_id 频道id
     */
    fun getChannel(app_channel_id: String, block: ChannelFetchCallback?) {
        cbgChatManager.getChannel(app_channel_id,block)
    }

    /**
     * 创建一个channel
     * @param name 频道名称
     * @param block ChannelCreateCallback i: err_code s： err_msg channel: 返回创建的频道
     */
    fun createChannel(name :String ,publicMember :Boolean,block: ChannelCreateCallback) {
        cbgChatManager.createTeamChannel(name,publicMember,block)
    }


    /**
     * 获取在线成员
     */
    fun getChannelOnlineMember(channelId: String, block: OnlineChannelMemberFetchCallback?, callBackIdentify: String?) {
        // Same pattern as above: no channel means no callback. Without a block, the members go to
        // the web callback with default order and only online members.
        this.getChannel(channelId)?.getOnlineMember(UserOrder.DEFAULT, false,
                OnlineChannelMemberFetchCallback { i, s, members ->
            if (block == null) {
                GlobalWebViewManager.triggerCallback(callBackIdentify, json().put("errorCode", i).put("errorMsg", s).put("members", members).build())
            } else {
                block.onOnlineChannelMemberFound(i, s, members)
            }
        })
    }

    /**
     * 获取在线成员
     * @param channelId channel id
     * @param userOrder 用户排列顺序
     * @param includeOffline 是否包括离线成员
     * @param block OnlineChannelMemberFetchCallback i: err_code s： err_msg onlineChannelMembers: 在线成员列表
     */
    fun getChannelOnlineMember(channelId: String, userOrder: Int, includeOffline: Boolean, block: OnlineChannelMemberFetchCallback) {
        this.getChannel(channelId)?.getOnlineMember(userOrder, includeOffline, block)
    }

    /**
     * Applied at once through logState, so it does not wait for the next ensureInit.
     */
    fun setLogVLevelEnabled(logVLevelEnabled: Boolean) {
        isLogVLevelEnabled = logVLevelEnabled
        logState()
    }

    fun searchChannels(keyword: String, includePublic: Boolean, includePublicMember: Boolean, block: ChannelFetchCallback) {

        cbgChatManager.searchChannels(keyword, includePublic, includePublicMember,block )
    }


    /**
     * Call once before connecting. Both observers reset the user and counters and then reconnect
     * with the context given here, so each new login or game switch starts with fresh retry
     * limits.
     */
    fun init(context: Context) {
        SocialMatrixClient.getInstance().setAppKey("YOUR_SOCIAL_MATRIX_KEY")
        SocialMatrixClient.getInstance().setNetListener(NetClientListener(context))

        SocialChatClient.getInstance().setChatListener(ChatListener())
        // resetConnectState comes first so that tryUpdateConnect does not short-circuit on the
        // previous account's aid.
        BikeHelper.observe("login_state_changed") { _: String ->
            resetConnectState()
            tryUpdateConnect(context)
        }
        BikeHelper.observe(ActionConstants.ACTION_SWITCH_GAME_SUCCESS) { _: Int? ->
            resetConnectState()
            tryUpdateConnect(context)
        }
    }

    /**
     * Lambdas compare by identity, so the same instance must be passed to removeListener to
     * unsubscribe.
     */
    fun addListener(listener: (String, JSONObject?) -> Unit) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: (String, JSONObject?) -> Unit) {
        listeners.remove(listener)
    }

    /**
     * Clearing currentUser makes the next tryUpdateConnect attempt a real connection, and zeroing
     * both counters lifts the retry limits.
     */
    private fun resetConnectState() {
        currentUser = null
        connectRetryCount = 0
        connectErrorCount = 0
    }

    /**
     * Posts to the main thread, so listeners run there, after the mutex-held coroutine has moved
     * on.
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

    /**
     * Turns the SDK's setup callback into a suspend call that returns true only for errorCode 0.
     */
    @JvmStatic
    private suspend fun setupSocialMatrix(appId: String?): Boolean {
        // A null or empty app id fails at once without calling the SDK, which makes
        // tryUpdateConnect count a failure.
        if (appId.isNullOrEmpty()) return false
        return suspendCancellableCoroutine<Boolean> {
            SocialMatrixClient.getInstance().setup(
                appId,
                ErrorCallback { errorCode, errormsg ->
                    if (errorCode != 0) {
                        reportError("setup", errormsg, errorCode)
                    }
                    // A callback after cancellation is not resumed, although its error has already
                    // been reported above.
                    if (it.isActive) {
                        LogHelper.info("IMSocialManager", "setup cb errorCode={$errorCode},errormsg={$errormsg}")
                        it.resume(errorCode == 0)
                    }
                }
            )
        }
    }

    /**
     * Turns the SDK login callback into a suspend call returning whether errorCode was 0.
     */
    @JvmStatic
    private suspend fun login(): Boolean {
        return suspendCancellableCoroutine<Boolean> {
            SocialUserClient.getInstance().login { errorCode, errormsg, user ->
                if (errorCode != 0) {
                    reportError("login", errormsg, errorCode)
                }
                if (it.isActive) {
                    LogHelper.info("IMSocialManager", "login cb errorCode={$errorCode},errormsg={$errormsg},user={$user}")
                    // The user from the callback is stored even when errorCode is non-zero, as
                    // long as the coroutine is still active.
                    currentUser = user
                    it.resume(errorCode == 0)
                }
            }
        }
    }

    //连接失败时尝试重新连接
    fun tryUpdateConnect(context: Context, force: Boolean = false) {
        // Cancelling a pending retry first keeps a scheduled reconnectTask from running alongside
        // this call.
        MainThreadHandler.getHandler().removeCallbacks(reconnectTask)
        // Without an app login nothing happens, and no listener is notified.
        if (!UserSession.getInstance().isLogin()) return
        // An Activity context is attached on every call, before the asynchronous part.
        if (context is Activity) SocialMatrixClient.getInstance().attachActivity(context)
        // Calls queue on the mutex and each re-checks the state inside it. A call waiting behind a
        // successful attempt sees the aid and only notifies success.
        GlobalScope.launch { connectMutex.withLock {
            // force bypasses this check, so a new setup and login run even with a user present.
            if (!force && currentUser?.aid?.isNotEmpty() == true) {
                notifyReconnectSuccess()
                return@launch
            }
            // Checked before the retry limit, so after six straight failures the caller gets a
            // failure event rather than only an analytics report.
            if (connectErrorCount > 5) {
                notifyReconnectFailure()
                return@launch
            }
            // Reaching this branch means only an analytics report is sent; listeners hear nothing.
            if (connectRetryCount > 5) {
                reportError("tryUpdateConnect_retry_max", "重试次数 = $connectRetryCount", null)
                return@launch
            }
            // Counted before the attempt. && short-circuits, so login runs only if setup
            // succeeded.
            connectRetryCount++
            val result = setupSocialMatrix(ServerConfig.get(context).simAppId) && login()
            // On success both counters return to 0, restoring the full allowance of six attempts.
            if (result) {
                connectErrorCount = 0
                connectRetryCount = 0
                notifyReconnectSuccess()
            } else {
                connectErrorCount++
                LogHelper.info("IMSocialManager", "连接失败，5秒后重试")
                // Only the application context is kept for the retry, so the retry cannot attach
                // an Activity.
                retryContext = context.applicationContext
                // The retry calls tryUpdateConnect without force, so it stops early if a user is
                // present by then.
                MainThreadHandler.getHandler().postDelayed(reconnectTask, 5000L)
            }
        } }
    }

    /**
     * Like the four wrappers below, it resumes with the SDK's JSON result, possibly null, and
     * ignores a callback that arrives after cancellation.
     */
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
        // A null receiverIds list is passed to the SDK as a null array.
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

    /**
     * The archive argument receives the request's p2p flag from IMInnerAction.
     */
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

    /**
     * Sends one analytics event per call under a fixed category, with method, message and code as
     * text.
     */
    fun reportError(eventName: String, errorMsg: String?, errorCode: Int?) {
        val event = TraceEvent("misc", "im异常", true)
        event.putAllParams(ParamMapBuilder.buildMap {
            put("method", eventName)
            put("error_msg", errorMsg ?: "")
            // Kotlin's nullable toString turns a null code into the text "null", so -5 becomes
            // "-5" and null becomes "null".
            put("error_code", errorCode.toString())
        })
        Analytics.getInstance().trace(event)
    }
}
