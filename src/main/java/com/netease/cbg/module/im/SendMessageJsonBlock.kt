/*
 * Writes the outcome of a send-message call as JSON fields: errorCode, errorMsg, isDone and
 * messageId. SendMessageJsonCallback applies it to a fresh JsonBuilder and resumes its coroutine
 * with the built object. A set thunder hook can take over invoke through ThunderUtil.drop.
 */
package com.netease.cbg.module.im

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.common.JsonBuilder

/**
 * isDone is a primitive Boolean, so it is always written as true or false. messageId may be null.
 */
class SendMessageJsonBlock internal constructor(
    private val errorCode: Int,
    private val errorMsg: String?,
    private val isDone: Boolean,
    private val messageId: String?
) : Function1<JsonBuilder, JsonBuilder> {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    override fun invoke(builder: JsonBuilder): JsonBuilder {
        // Only when thunder is non-null and canDrop returns true does the drop result replace this
        // body. The cast assumes drop returns a JsonBuilder.
        if (thunder != null) {
            val thunderParams = arrayOf<Any?>(builder)
            val thunderParamTypes =
                arrayOf<Class<*>>(JsonBuilder::class.java)
            if (ThunderUtil.canDrop(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20852
                )
            ) {
                return ThunderUtil.drop(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20852
                ) as JsonBuilder
            }
        }
        ThunderUtil.canTrace(20852)
        builder.put("errorCode", errorCode)
        builder.put("errorMsg", errorMsg)
        // isDone is copied as the SDK reported it. It is not derived from errorCode, so a caller
        // should read both fields.
        builder.put("isDone", isDone)
        return builder.put("messageId", messageId)
    }


}
