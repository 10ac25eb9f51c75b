/*
 * Connects the SDK's send-message callback to a suspended coroutine. onResult reports nonzero
 * codes as send_message errors, builds JSON through SendMessageJsonBlock and resumes the
 * continuation if it is still active. A send error reaches the caller as a normal JSONObject with
 * a nonzero errorCode, not as an exception.
 */
package com.netease.cbg.module.im

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.common.JsonBuilder
import kotlinx.coroutines.CancellableContinuation
import com.netease.loginapi.SendMessageCallback
import org.json.JSONObject

class SendMessageJsonCallback
internal constructor(private val continuation: CancellableContinuation<JSONObject>) :
    SendMessageCallback {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    // This may be called without isDone being true. The value is passed on unchanged for the
    // caller to interpret.
    override fun onResult(
        errorCode: Int,
        errorMsg: String?,
        isDone: Boolean,
        messageId: String?
    ) {
        if (thunder != null) {
            val thunderParams = arrayOf(errorCode, errorMsg, isDone, messageId)
            // The Boolean parameter is described by its primitive class to match the onResult
            // signature that the hook is checked against.
            val thunderParamTypes =
                arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!,
                    String::class.java,
                    Boolean::class.javaPrimitiveType!!,
                    String::class.java
                )
            if (ThunderUtil.canDrop(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20851
                )
            ) {
                // When the hook takes the call, this method returns right after dropVoid. No
                // report is made and the continuation is left alone.
                ThunderUtil.dropVoid(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20851
                )
                return
            }
        }
        ThunderUtil.canTrace(20851)
        if (errorCode != 0) {
            // The error is reported before the JSON is built, so the report does not depend on
            // whether the caller is still waiting.
            IMSocialManager.reportError("send_message", errorMsg, errorCode)
        }
        // isActive guards against resuming a cancelled or already completed continuation, which
        // would otherwise throw.
        if (continuation.isActive) {
            val result = SendMessageJsonBlock(
                    errorCode,
                    errorMsg,
                    isDone,
                    messageId
                )(JsonBuilder()).build()
            continuation.resumeWith(Result.success(result))
        }
    }


}
