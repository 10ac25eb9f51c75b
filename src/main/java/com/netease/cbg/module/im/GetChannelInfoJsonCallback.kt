/*
 * Connects the SDK's get-channel-info callback to a suspended coroutine. onResult passes all six
 * SDK arguments to ChannelInfoJsonBlock, applies the block to a new JsonBuilder and resumes the
 * continuation with the built JSONObject. Nonzero codes are first reported as get_channel_info
 * errors. The thunder hook can intercept the callback before any of this happens, and then nothing
 * is reported or resumed.
 */
package com.netease.cbg.module.im

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.loginapi.GetChannelInfoCallback
import kotlinx.coroutines.CancellableContinuation
import com.netease.unisdk.socialmatrix.InGameChat.data.Channel
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelMessage
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelSummary
import com.netease.cbg.common.JsonBuilder
import org.json.JSONObject

class GetChannelInfoJsonCallback
/**
 * The caller suspends on this continuation and always receives a JSONObject, whether the call
 * succeeded or failed.
 */
internal constructor(private val continuation: CancellableContinuation<JSONObject>) :
    GetChannelInfoCallback {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    override fun onResult(
        errorCode: Int,
        errorMsg: String?,
        channel: Channel?,
        messageList: List<ChannelMessage>?,
        counterChannel: Channel?,
        summary: ChannelSummary?
    ) {
        if (thunder != null) {
            // The order of parameters here matches the onResult signature and the type array
            // below. The hook depends on both arrays lining up position by position.
            val thunderParams = arrayOf<Any?>(
                errorCode,
                errorMsg,
                channel,
                messageList,
                counterChannel,
                summary
            )
            val thunderParamTypes =
                arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!,
                    String::class.java,
                    Channel::class.java,
                    List::class.java,
                    Channel::class.java,
                    ChannelSummary::class.java
                )
            if (ThunderUtil.canDrop(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20849
                )
            ) {
                ThunderUtil.dropVoid(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20849
                )
                return
            }
        }
        // From here on, the callback's own handling runs: report the error, then build the JSON
        // and resume.
        ThunderUtil.canTrace(20849)
        if (errorCode != 0) {
            // Any nonzero errorCode, for example -1, is reported with the tag get_channel_info and
            // the SDK's message. The JSON is still built and delivered afterwards.
            IMSocialManager.reportError("get_channel_info", errorMsg, errorCode)
        }
        // A cancelled or already resumed continuation is skipped, so the JSON is only built when
        // someone is still waiting for it.
        if (continuation.isActive) {
            val result = ChannelInfoJsonBlock(
                    errorCode,
                    errorMsg,
                    channel,
                    messageList,
                    counterChannel,
                    summary
                )(JsonBuilder()).build()
            continuation.resumeWith(Result.success(result))
        }
    }


}
