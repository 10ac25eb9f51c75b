/*
 * Connects the SDK's paged channel-list callback to a suspended coroutine. onResult forwards
 * errorCode, errorMsg, count, nextCursor and channels to ChannelListJsonBlock and resumes the
 * continuation with the JSONObject that the block writes. Nonzero codes are reported as
 * get_channel_list errors before the result is delivered. A set thunder hook that accepts the call
 * replaces all of this.
 */
package com.netease.cbg.module.im

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.loginapi.GetChannelListCallback
import com.netease.cbg.common.JsonBuilder
import kotlinx.coroutines.CancellableContinuation
import com.netease.unisdk.socialmatrix.InGameChat.data.Channel
import org.json.JSONObject

class GetChannelListJsonCallback
internal constructor(private val continuation: CancellableContinuation<JSONObject>) :
    GetChannelListCallback {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    // count and nextCursor arrive as plain ints and are passed on as they are. A null channels
    // list is later written as an empty array by ChannelListJsonBlock.
    override fun onResult(
        errorCode: Int,
        errorMsg: String?,
        count: Int,
        nextCursor: Int,
        channels: List<Channel>?
    ) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any?>(
                errorCode,
                errorMsg,
                count,
                nextCursor,
                channels
            )
            // The two ints are described as primitive int types, matching the boxed values at the
            // same positions in thunderParams.
            val thunderParamTypes =
                arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    List::class.java
                )
            if (ThunderUtil.canDrop(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20845
                )
            ) {
                // dropVoid is used because onResult returns nothing. The explicit return after it
                // keeps the normal path from running as well.
                ThunderUtil.dropVoid(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20845
                )
                return
            }
        }
        ThunderUtil.canTrace(20845)
        if (errorCode != 0) {
            // The report happens before the continuation check, so errors are logged even when the
            // caller has already been cancelled.
            IMSocialManager.reportError("get_channel_list", errorMsg, errorCode)
        }
        // Resuming only while active avoids resuming a continuation that is already finished. When
        // it is not active, the built JSON would simply be unused, so it is not built.
        if (continuation.isActive) {
            val result = ChannelListJsonBlock(
                    errorCode,
                    errorMsg,
                    count,
                    nextCursor,
                    channels
                )(JsonBuilder()).build()
            continuation.resumeWith(Result.success(result))
        }
    }


}
