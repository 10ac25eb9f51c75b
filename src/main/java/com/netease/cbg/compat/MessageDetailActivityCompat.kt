/*
 * Opens a message's detail page, choosing between an H5 page and a native activity by message type
 * and product line. Public entry points funnel into openMessageDetail, which starts a coroutine on
 * the main dispatcher that runs openMessageDetailSuspend. When the type is unknown (negative), the
 * message is first fetched from a product-specific endpoint by fetchMessageData, and a failed
 * fetch ends with a toast and an error log. For H5 types, the read event is posted through the
 * main-thread handler after the URL is opened.
 */
package com.netease.cbg.compat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.models.BargainRecord
import com.netease.cbg.network.suspendGetWithOptions
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.cbg.exception.CrashLogger as ExceptionLogger
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.util.HandlerUtil as MainThreadHandler
import com.netease.cbg.util.CbgHttpUtil
import action.ToastUtils
import com.netease.xyqcbg.activities.MessageDetailActivity
import com.netease.xyqcbg.model.Message
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 消息详情跳转兼容类，尽可能兼容不同的产品线
 */
object MessageDetailActivityCompat {

    fun openMessageDetail(
        context: Context,
        productFactory: ProductFactory,
        title: String? = "",
        messageId: String? = "",
        messageSn: String? = "",
        messageType: Int = -1,
        messageGroupId: Int = -1,
        serverId: String? = "",
        extras: Bundle? = null
    ) {
        // GlobalScope is used, so the launched work is not cancelled with the caller, and the
        // suspend fetch runs without blocking the caller.
        GlobalScope.launch(Dispatchers.Main) {
            openMessageDetailSuspend(
                context, productFactory, title, messageId, messageType, messageGroupId, messageSn, serverId, extras
            )
        }
    }

    private suspend fun openMessageDetailSuspend(
        ctx: Context,
        productFactory: ProductFactory,
        title: String?,
        messageId: String?,
        messageType: Int,
        messageGroupId: Int,
        messageSn: String?,
        serverId: String?,
        extras: Bundle?
    ) {
        // Without an id or a serial number, neither the fetch nor the page can identify a message,
        // so the request is dropped silently.
        if (TextUtils.isEmpty(messageId) && TextUtils.isEmpty(messageSn)) {
            return
        }
        var msgType = messageType
        // 未知消息类型时先拉取消息详情
        if (msgType < 0) {
            // A null result covers both a null response and any exception swallowed inside
            // fetchMessageData; either case ends the whole open request here.
            val message = fetchMessageData(
                ctx, productFactory, messageId, messageSn, serverId
            ) ?: kotlin.run {
                ToastUtils.show(
                    ctx,
                    "系统繁忙，请稍后再试"
                )
                Analytics.getInstance().logError(
                    "MessageDetailActivityCompat",
                    Log.getStackTraceString(java.lang.Exception("openMessageDetailSuspend1"))
                )
                return
            }
            msgType = message.msg_type
        }
        // Only types listed in the product config go to H5; every other type, including a fetched
        // type not in that list, goes to a native activity.
        if (productFactory.config.messageH5Types.contains(msgType)) {
            val params = HashMap<String, String>()
            // Non-xyq products addressed by id instead of serial number tell the page which key
            // the path value is and which server it belongs to.
            if (!productFactory.isXyq() && TextUtils.isEmpty(messageSn)) {
                params["message_id_key"] = "msgid"
                params["serverid"] = serverId.toString()
            }
            // For example, group 0 and serial number "A1" on a non-xyq product give path params
            // ("default", "A1"); on xyq the message id is always used.
            productFactory.config.h5AppPathConfig.msgDetail.newBuilder()
                .pathParams(if (messageGroupId > 0) messageGroupId.toString() else "default",
                    if (!TextUtils.isEmpty(messageSn) && !productFactory.isXyq()) messageSn.toString() else messageId.toString())
                .queryParams(params)
                .openUrl(ctx)

            // Uses the same identifier chosen for the path, so the read event matches the page
            // that was opened.
            if (!TextUtils.isEmpty(messageSn) && !productFactory.isXyq()) {
                messageSn?.let { markMessageRead(it) }
            } else {
                messageId?.let { markMessageRead(it) }
            }
        } else {
            if (productFactory.isXyq()) {
                MessageDetailActivity.start(ctx, title, messageId, extras)
            } else {
                val intent = Intent(ctx, com.netease.cbg.activities.MessageDetailActivity::class.java)
                intent.putExtra("key_title", title)
                intent.putExtra("key_msg_id", messageId)
                intent.putExtra("key_msg_sn", messageSn)
                intent.putExtra("key_server_id", serverId)
                if (extras != null) {
                    // Extras are added after the fixed keys, so an extras entry with the same key
                    // replaces them.
                    intent.putExtras(extras)
                }
                // Starting an activity from a non-Activity context needs a new task.
                if (ctx !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                ctx.startActivity(intent)
            }

        }
    }


    /**
     * 通过砍价记录打开消息详情
     */
    fun openBargainMessageDetail(
        context: Context,
        productFactory: ProductFactory,
        bargainRecord: BargainRecord,
        title: String?,
        extras: Bundle?
    ) {
        // The message id is passed positionally, and type -1 forces a detail fetch to learn the
        // real type before routing.
        openMessageDetail(
            context, productFactory, title, bargainRecord.msgid.toString(), messageType = -1, extras = extras
        )
    }

    /**
     * 打开消息对应的详情页
     */
    fun openMessage(
        context: Context,
        productFactory: ProductFactory,
        message: Message,
        title: String?,
        messageGroupId: Int,
        extras: Bundle?
    ) {
        val msgId = message.msgid
        val msgType = message.msg_type
        openMessageDetail(
            context,
            productFactory,
            title,
            msgId,
            message.msg_sn,
            msgType,
            messageGroupId,
            message.serverid,
            extras
        )
    }

    /**
     * Returns the parsed message, or null when the response is null or any step throws, including
     * a missing "msg" or "message_info" field.
     */
    private suspend fun fetchMessageData(
        ctx: Context,
        productFactory: ProductFactory,
        msgId: String?,
        msgSn: String?,
        serverId: String?
    ): Message? {
        return try {
            // xyq queries by message id only; other products use a different endpoint and response
            // field.
            if (productFactory.isXyq()) {
                val b = Bundle()
                b.putString("msgid", msgId)
                val params = CbgHttpUtil.bundleToBodyMap(b)
                (productFactory.http.suspendGetWithOptions(
                        ctx, "app-api/message.py?act=ajax_detail", params
                ) as JSONObject?)?.let {
                    JsonUtils.parse(
                            it.getJSONObject("msg").toString(), Message::class.java
                    )
                }
            } else {
                val b = Bundle()
                // A server id of "0" is treated like an absent one and not sent.
                if (!TextUtils.isEmpty(serverId) && "0" != serverId) {
                    b.putString("serverid", serverId)
                }
                // The serial number takes precedence, and msgid is sent only when no serial number
                // is given.
                if (!TextUtils.isEmpty(msgSn)) {
                    b.putString("msg_sn", msgSn)
                } else {
                    b.putString("msgid", msgId)
                }
                val params = CbgHttpUtil.bundleToBodyMap(b)
                (productFactory.http.suspendGetWithOptions(
                        ctx, "user_info.py?act=rich_msg_detail", params
                ) as JSONObject?)?.let {
                    JsonUtils.parse(
                            it.getJSONObject("message_info").toString(), Message::class.java
                    )
                }
            }
        } catch (e: Exception) {
            ExceptionLogger.log(e)
            null
        }
    }


    private fun markMessageRead(msgId: String) {
        // The task is posted with a 10 ms delay on the main handler rather than run inline.
        MainThreadHandler.getHandler().postDelayed(MarkMessageReadTask(msgId), 10)
    }

    /**
     * Holds only the identifier and posts it under the read-event key when run.
     */
    internal class MarkMessageReadTask(private val msgId: String) : Runnable {
        override fun run() {
            BikeHelper.post("KEY_MESSAGE_READ", msgId)
        }


    }
}
