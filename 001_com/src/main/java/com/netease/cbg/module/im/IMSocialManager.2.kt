package com.netease.cbg.module.im

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.web.WebLifecycleHook
import com.netease.cbgbase.common.LogHelper
import com.netease.loginapi.ChatEventListener
import com.netease.loginapi.ChatSdkTicker
import com.netease.loginapi.JsonUtil
import com.netease.loginapi.MainThreadHandler
import com.netease.xyqcbg.model.ActionEvent
import com.netease.unisdk.socialmatrix.SocialMatrixNet.state.ISocialMatrixNetClient
import com.netease.unisdk.socialmatrix.SocialMatrixNet.state.ReconnectStatus
import com.netease.unisdk.socialmatrix.InGameChat.bean.TypingState
import com.netease.unisdk.socialmatrix.InGameChat.data.Channel
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelMessage
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelSummary
import com.netease.unisdk.socialmatrix.InGameChat.data.Mail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Date

object IMSocialManager {
    private const val IM_TAG = "IMSocialManager"
    private const val UNKNOWN_ERROR_CODE = -1000

    private class NetClientListener internal constructor(private val context: Context) : ISocialMatrixNetClient {
        override fun OnServerError(errorCode: Int, errorMsg: String?) {
            LogHelper.h(IM_TAG, "OnServerError,errorCode:$errorCode;errorMsg:$errorMsg")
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
            LogHelper.h(IM_TAG, "OnReconnect,ReconnectStatus的值是：${status?.value}")
            // Every reconnect status is reported, including success. The null error code keeps it
            // apart from real server errors.
            reportError("OnReconnect", "status=${status?.value}", null)
            when (status) {
                ReconnectStatus.ReconnectFailed -> {
                    notifyReconnectFailureStatic()
                    ProductFactory.getCurrent()?.let {
                        val maxConnectErrorCount = it.config.imConfig.maxReconnectCount.value
                        // 超过最大重连次数后不再重建频道
                        if (maxConnectErrorCount <= connectErrorCount) {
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
            @JvmStatic
            private fun dispatchNewMessage(json: JSONObject) {
                for (listener in listeners) {
                    listener("cbg:im:newMessage", json)
                }
            }
        }

        override fun onUnReadChannel(fetchId: String?, channelList: List<Channel>?, isDone: Boolean) {
            LogHelper.h(IM_TAG, "onUnReadChannel,fetchId =$fetchId")
            LogHelper.h(IM_TAG, "onUnReadChannel,channelList.size =${(channelList?.size ?: 0)}")
            LogHelper.h(IM_TAG, "onUnReadChannel,isDone =$isDone")
        }

        override fun onTypingState(channelId: String?, typingState: TypingState?) {}

        override fun onMessageReceived(channelMessage: ChannelMessage?) {
            if (channelMessage == null) return
            val json = channelMessage.jsonObject
            if (json !is JSONObject) return
            LogHelper.h(IM_TAG, "onMessageReceived : ${channelMessage.message}")
            // The SDK can call this off the main thread. Listeners are only ever run from the main
            // handler so the web view can evaluate JS and the HashSet is not iterated on two
            // threads.
            MainThreadHandler.getHandler().post {
                dispatchNewMessage(json)
            }
        }

        override fun onChannelChange(channelId: String?, mask: Int, preSummary: ChannelSummary?, currentSummary: ChannelSummary?) {
            LogHelper.h(IM_TAG, "OnChannelChange : $channelId")
        }

        override fun onChannelEvent(channelId: String?, mask: Int, detail: String?, createdAt: Long) {

        }

        override fun onMailReceived(mail: Mail?) {
            if (mail == null) return
            LogHelper.h(IM_TAG, "OnMailReceived : ${mail.jsonString}")
        }
    }

    private  class HeartbeatTask : Runnable {
        private val loopIntervalMs = 1000L

        override fun run() {
            ChatSdkTicker.getInstance().tick()
            // The task reposts itself every second and never stops on its own. Removing it needs
            // the same instance, which is why heartbeatTask is a single shared field.
            MainThreadHandler.getHandler().postDelayed(this, loopIntervalMs)
        }
    }

    class IMInnerAction {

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
                    atAids = JsonUtil.parseList(atAidsArray.toString(), Array<String>::class.java)
                }
                val extra = paramJson.optString("extra")
                val atAll = paramJson.optBoolean("atAll")
                val serverExt = HashMap<String, String>()
                // extra 解析失败时忽略，按空扩展信息发送
                runCatching {
                    val extraJo = JSONObject(extra)
                    extraJo.keys().forEach {
                        serverExt[it] = extraJo.optString(it)
                    }
                }
                val result = sendMessage(channelId, sendMessageJo, messageType, pushTitle, pushContent, pushDisable, pushExtra, atAids, atAll, serverExt)
                // The boolean is always true, even when result carries a non-zero errorCode.
                // Callers must read errorCode inside result.
                callbackResult(event, true, result)
            }
        }

        fun performMarkRead(scope: CoroutineScope, event: ActionEvent, channelId: String, msgTs: Long) {
            scope.launch {
                val result = markMessageRead(channelId, msgTs)
                callbackResult(event, true, result)
            }
        }

        /**
         * Only new messages go through the page's global notifyNewMessage function. Every other
         * event is routed through WebLifecycleHook. With no webView, events are dropped silently.
         */
        fun createEventListener(event: ActionEvent): (String, JSONObject) -> Unit = { eventDesc, data ->
            if (eventDesc == "cbg:im:newMessage") {
                event.webView?.evaluateJs("javascript:notifyNewMessage($data);", null)
            } else {
                event.webView?.let {
                    WebLifecycleHook.dispatchEvent(it, eventDesc, data)
                }
            }
        }
    }

    /**
     * The key is the IM uid joined to the role id with no separator, so each account/role pair
     * keeps a strong reference to one channel.
     */
    private val channelMap = mutableMapOf<String, Channel>() // key = uid + roleId
    /**
     * Entries are keyed by channelId and only cache channels that channelMap already holds
     * strongly. Both maps are cleared together on logout.
     */
    private val channelWeakMap = mutableMapOf<String, WeakReference<Channel>>() // key = 频道id
    private val heartbeatTask = HeartbeatTask()
    private val listeners = HashSet<(String, JSONObject) -> Unit>()

    private var isInitialized = false
    private var isCheckedServerResult = false
    private var isLogVLevelEnabled = false
    private var connectErrorCount = 0

    @Deprecated(message = "请使用ServiceFacade的注册方法")
    fun addEventListener(listener: (String, JSONObject) -> Unit) {
        listeners.add(listener)
    }

    /**
     * 记得解注册，否则监听集合会不断增长
     */
    @Deprecated(message = "请使用ServiceFacade的反注册方法")
    fun removeEventListener(listener: (String, JSONObject) -> Unit) {
        listeners.remove(listener)
    }

    fun logOut(context: Context) {
        // The flag is cleared before logout so the next createChannel or init runs ensureInit
        // again, which reapplies the log level.
        isInitialized = false
        cbgChatManager.logout()
        channelWeakMap.clear()
        channelMap.clear()
    }

    fun ensureServerResultIfNeeded() {
        // The flag is set before registering, so later calls do nothing even if registration
        // fails. The flag is not cleared on logout.
        if (isCheckedServerResult) return
        isCheckedServerResult = true
        ChatManager.getInstance().registerNetClientListener(null)
    }

    fun createChannel(context: Context, reConnection: Boolean = false) {
        // This lookup is only used in reconnect mode, to get the channelId for the weak map
        // lookup. The non-reconnect branch overwrites it.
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
            // The flag is reset and init runs again so the log level is reapplied before the
            // channel is rebuilt. Notification is turned on so the detail is fetched afterwards.
            isInitialized = false
            ensureInit(context)
            getChannel(CbgApp.getRoleId(), 0, true, true, null, "cbg:im:createChannel")
        }
    }

    @Synchronized
    private fun ensureInit(context: Context) {
        if (isInitialized) return
        isInitialized = true
        logState()
    }

    fun getChannel(roleId: String, channelId: Int, createIfNeeded: Boolean, canNotify: Boolean, channelFetchCallback: ChannelFetchCallback?, callBackIdentify: String?) {
        // A missing channel reports -1 to the web callback with a null channel, after the native
        // callback's noneChannel.
        val j = findById(roleId, channelId, createIfNeeded)
        if (j == null) {
            channelFetchCallback?.noneChannel(roleId)
            // j is always null here, so the "channel" field is null.
            createChannelJson(-1, "获取ChannelDetail失败", j, callBackIdentify)
            return
        }
        channelFetchCallback?.onChannelFound(j)
        createChannelJson(0, null, j, callBackIdentify)
        // When notifying, the callback's onChannelFound may run twice: once now with the cached
        // channel and again when the detail returns.
        if (canNotify) {
            getChannelDetail(j, channelFetchCallback)
        }
    }

    private fun findById(roleId: String, channelId: Int, createIfNeeded: Boolean): Channel? {
        // The weak map is keyed by the channel's own id, so an Int id only hits if the SDK's
        // channelId is its decimal string.
        var re = channelWeakMap[channelId.toString()]?.get()
        if (re != null) return re
        re = channelMap[getIMUid() + roleId]
        if (re != null) {
            channelWeakMap[re.channelId] = WeakReference(re)
            return re
        }
        var c: Channel? = null
        if (createIfNeeded) {
            c = createChannel(roleId)
        }
        return c
    }

    private fun channelDetailBlock(channelDetail: ChannelDetail, channelFetchCallback: ChannelFetchCallback?) {
        if (channelFetchCallback == null) return
        // This is reached only when channelFetchCallback is non-null, so errors from the nested
        // fetch go to the same callback.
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

    private fun createChannelJson(errorCode: Int, errorMsg: String?, channel: Channel?, callBackIdentify: String?) {
        val createChannelJson = json {
            put("errorCode", errorCode)
            put("errorMsg", errorMsg)
            put("channel", channel?.jsonObject)
        }
        GlobalWebViewManager.triggerCallback(callBackIdentify, createChannelJson)
    }

    private fun find(roleid: String): Channel? {
        // On a hit this also refreshes the weak map, so later reconnect lookups by channelId find
        // the channel.
        val channel = channelMap[getIMUid() + roleid] ?: return null
        channelWeakMap[channel.channelId] = WeakReference(channel)
        return channel
    }

    private fun createChannel(roleId: String): Channel? {
        var channel = channelMap[getIMUid() + roleId]
        if (channel != null) {
            channelWeakMap[channel.channelId] = WeakReference(channel)
            return channel
        }
        // The channel is registered in both maps straight away, so repeat calls for the same role
        // return the same instance and don't create a second one.
        channel = cbgChatManager.createMyChannel(CbgApp.getChannelName(), "", null, null)
        channelWeakMap[channel.channelId] = WeakReference(channel)
        channelMap[getIMUid() + roleId] = channel
        return channel
    }

    private fun notifyReconnectFailureStatic() {
        for (listener in listeners) {
            // Each listener gets a fresh empty object. Listeners added or removed during dispatch
            // would break the iteration.
            listener("cbg:im:on_net_state_check_failure", json().build())
        }
    }

    private fun notifyReconnectSuccessStatic() {
        for (listener in listeners) {
            listener("cbg:im:on_net_state_check_success", json().build())
        }
    }

    private fun logState() {
        ChatManager.setVLevel(if (isLogVLevelEnabled) LOG_LEVEL_VERBOSE else LOG_LEVEL_DEBUG)
    }


    /**
     * 设置跨游戏渠道信道信息
     * @param channelId 跨游戏渠道id
     * @param additionalInfo 其他需要设置的额外信息
     */
    fun setCrossServerChannel(channelId: String, additionalInfo: String?) {
        // With no game info the empty-string id is passed on, and a missing channel makes this
        // call do nothing.
        val channel = getChannel(CbgApp.getGameInfo()?.channel ?: "") ?: return
        // additionalInfo is spliced in as raw JSON members after the remote key. It must be
        // comma-separable "key": value text. A null value is inserted as the literal text null.
        channel.setDetail("{\"${CbgImChatSenderProducer.xyqremote}\": \"$channelId\", $additionalInfo}")
    }

    /**
     * 初始化im
     * @param othersLoginInfo 游戏相关登录信息(角色信息)
     */
    fun init(context: Context, othersLoginInfo: String?, productId: String?, clientId: String?, openId: String?, uid: String?, token: String?) {
        // The order matters: shared state and native libs must be ready before the SDK listener is
        // registered and login params are passed on.
        ensureInitIMShared()
        ensureInit(context)
        SnsJniIm.ensureJniLib()

        //im建立连接
        ChatManager.getInstance()?.registerNetClientListener(
            NetClientListener(context)
        )
        // This runs after the real listener is registered. It only has an effect on the first
        // call.
        ensureServerResultIfNeeded()
        IMPluginManager.initIMParams(context, othersLoginInfo, productId, clientId, openId, uid, token)
    }

    /**
     * 获取当前在线状态
     */
    fun getMyOnlineStatus(callback: OnlineStatusCallback?, callBackIdentify: String?) {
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
        // A failed lookup returns -1 before any SDK message is built.
        val channel = getChannel(channelId) ?: return json()
            .put("errorCode", -1)
            .put("errorMsg","channelId is null")
            .build()
        val messageInstance = cbgChatManager.createMessage(MessageCategroy.CUSTOM)
        messageInstance.setLocalExt(serverExt)
        cbgChatManager.setMessageCustomServerCategory(messageInstance, messageType)
        cbgChatManager.setApnsPush(messageInstance,
            ApnsPushContext().apply {
                this.pushTitle = pushTitle
                this.pushContent = pushContent
                // push takes the pushDisable value as is.
                this.push = pushDisable
                this.pushExtra = pushExtra
            })
        cbgChatManager.setMessageServerExt(messageInstance, serverExt)
        //禁言逻辑
        channel.getDetailSync(QueryMode.QUERY_MODE_FORCEDNET)?.let {
            val isMute = json(it.serverExt).optBoolean("state")
            val now = System.currentTimeMillis()
            if(isMute){
                val muteReasonJsonObject = json(it.serverExt).optJSONObject("silent")
                muteReasonJsonObject?.let {
                    val expireTime = it.optString("type")
                    val startTime = it.optLong("startTime") * 1000L
                    val expireTimeInMills = expireTime.toLong() * 1000L
                    val expireDateString = DateUtil.getDateTime(Date(expireTimeInMills), "yyyy-MM-dd HH:mm:ss")
                    val startDateString = DateUtil.getDateTime(Date(startTime), "yyyy-MM-dd HH:mm:ss")
                    val content = "抱歉，您的账号于\"$startDateString\"触犯幻想领域社区规则，账号被禁言直到：\"$expireDateString\"，请合理发言。"
                    // A mute only blocks sending if it has no end time (0) or its end time is
                    // still in the future. Both timestamps are in seconds and are multiplied by
                    // 1000 before use, so "type" = 1700000000 becomes 1700000000000 ms. A
                    // non-numeric "type" makes toLong() throw out of this coroutine.
                    if(expireTimeInMills == 0L || expireTimeInMills > now){
                        return json()
                            .put("errorCode", -2)
                            .put("errorMsg",content)
                            .build()
                    }
                }
                // isMute 标记
                if (it.serverExt.containsKey("isMute")) {
                    return json()
                            .put("errorCode", -2)
                            .put("errorMsg","该消息被服务器拒绝了")
                            .build()
                }
            }
        }
        when(messageType){
            MessageType.MESSAGE_CUSTOM_SERVER_TEXT -> run {
                messageInstance.message = message
                messageInstance.category = MessageCategroy.CUSTOM
            }
            MessageType.MESSAGE_CUSTOM_SERVER_INVITE_TEAM_MATE ->run {
                val acrossEvent = CbgInvitationEvent.fromMessage(message)
                val messageModel = MessageModelsFactory.getInstance(AttachCustomTeamMate().mMessageType, "").apply {
                    this.extentions = message.toByteArray()
                    // Quotes are escaped so the raw message can be embedded inside a JSON string
                    // when appended.
                    this.append = message.replace("\"" ,"\\\"").reset()
                }
                messageInstance.setAppendData(messageModel.serialize())
                messageInstance.message = "【大师邀请】${acrossEvent?.roleName ?:""}邀请你参与组队"
            }
            MessageType.MESSAGE_CUSTOM_SERVER_IMAGE -> run {
                messageInstance.message = message
                val jsonObject = json(message)
                val pictureInfo = jsonObject.optString("info")
                val imageInfo = json(pictureInfo)
                setImageContent(imageInfo).apply {
                    messageInstance.setAppendData(this)
                }
                // The first assignment is overwritten: image messages always show this fixed text,
                // and the real content travels in the append data.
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
        val channel = this.getChannel(channelId?:"")
        // A web callback is used only when no block is given. An unknown channel gets no callback
        // at all.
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

    fun setLogVLevelEnabled(logVLevelEnabled: Boolean) {
        isLogVLevelEnabled = logVLevelEnabled
        logState()
    }

    fun searchChannels(keyword: String, includePublic: Boolean, includePublicMember: Boolean, block: ChannelFetchCallback) {

        cbgChatManager.searchChannels(keyword, includePublic, includePublicMember,block )
    }

}
