/*
 * Connects the SDK's create-channel callback to a suspended coroutine. onResult reports any
 * nonzero error code through IMSocialManager, then builds a JSONObject with CreateChannelJsonBlock
 * and resumes the continuation with it. A failure therefore reaches the caller as a successful
 * result that carries errorCode and errorMsg, not as an exception.
 */
package com.netease.cbg.module.im

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.loginapi.CreateChannelCallback
import com.netease.cbg.common.JsonBuilder
import kotlinx.coroutines.CancellableContinuation
import com.netease.unisdk.socialmatrix.InGameChat.data.Channel
import org.json.JSONObject

class CreateChannelJsonCallback
/**
 * The continuation is owned by the suspending caller. This object only resumes it, at most once
 * per onResult call that finds it active.
 */
internal constructor(private val continuation: CancellableContinuation<JSONObject>) :
    CreateChannelCallback {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    override fun onResult(errorCode: Int, errorMsg: String?, channel: Channel?) {
        if (thunder != null) {
            val thunderParams = arrayOf(errorCode, errorMsg, channel)
            // The type array matches the parameter array one to one. Int::class.javaPrimitiveType
            // stands for the int parameter, not the boxed Integer.
            val thunderParamTypes =
                arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!,
                    String::class.java,
                    Channel::class.java
                )
            if (ThunderUtil.canDrop(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20847
                )
            ) {
                // When the hook handles the call, onResult returns at once. No error is reported
                // and the continuation is not resumed by this method.
                ThunderUtil.dropVoid(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20847
                )
                return
            }
        }
        ThunderUtil.canTrace(20847)
        // Only 0 is treated as success. The report is sent even if the coroutine is no longer
        // waiting.
        if (errorCode != 0) {
            IMSocialManager.reportError("create_channel", errorMsg, errorCode)
        }
        // isActive is false once the continuation has been cancelled or completed. A late or
        // repeated callback is dropped here instead of resuming it a second time.
        if (continuation.isActive) {
            val result = CreateChannelJsonBlock(
                    errorCode,
                    errorMsg,
                    channel
                )(JsonBuilder()).build()
            continuation.resumeWith(Result.success(result))
        }
    }


}
