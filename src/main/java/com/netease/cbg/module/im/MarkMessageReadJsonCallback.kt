/*
 * Connects the SDK's mark-message-read callback to a suspended coroutine. Unlike the other
 * callbacks here, the interface method is invoke, not onResult. It reports nonzero codes as
 * mark_message_read errors, then builds JSON with MarkMessageReadJsonBlock and resumes the
 * continuation with it while that continuation is still active.
 */
package com.netease.cbg.module.im

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.loginapi.MarkMessageReadCallback
import com.netease.cbg.common.JsonBuilder
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

class MarkMessageReadJsonCallback
internal constructor(private val continuation: CancellableContinuation<JSONObject>) :
    MarkMessageReadCallback {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }


    // Called once per SDK response. Both the error report and the resume depend on the arguments
    // of this call alone.
    override fun invoke(errorCode: Int, errorMsg: String?, channelId: String?) {
        if (thunder != null) {
            // thunderParams and thunderParamTypes are built only when the hook is set, so the
            // normal path does not allocate them.
            val thunderParams = arrayOf(errorCode, errorMsg, channelId)
            val thunderParamTypes =
                arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!,
                    String::class.java,
                    String::class.java
                )
            if (ThunderUtil.canDrop(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20853
                )
            ) {
                ThunderUtil.dropVoid(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20853
                )
                return
            }
        }
        ThunderUtil.canTrace(20853)
        // Every nonzero errorCode is reported, including positive values.
        if (errorCode != 0) {
            IMSocialManager.reportError("mark_message_read", errorMsg, errorCode)
        }
        // After a cancel, isActive is false and the response is dropped without building any JSON.
        if (continuation.isActive) {
            val result = MarkMessageReadJsonBlock(
                    errorCode,
                    errorMsg,
                    channelId
                )(JsonBuilder()).build()
            continuation.resumeWith(Result.success(result))
        }
    }


}
