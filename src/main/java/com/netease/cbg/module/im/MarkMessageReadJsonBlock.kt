/*
 * Writes the outcome of a mark-message-read call as three JSON fields: errorCode, errorMsg and
 * channelId. MarkMessageReadJsonCallback applies it to a new JsonBuilder. If the static thunder
 * hook is set and canDrop agrees, ThunderUtil.drop supplies the returned builder instead.
 */
package com.netease.cbg.module.im

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.common.JsonBuilder

/**
 * channelId is whatever the SDK passed back and may be null. It is written as it is, with no
 * check.
 */
class MarkMessageReadJsonBlock internal constructor(
    private val errorCode: Int,
    private val errorMsg: String?,
    private val channelId: String?
) : Function1<JsonBuilder, JsonBuilder> {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    override fun invoke(builder: JsonBuilder): JsonBuilder {
        // A hook that accepts the call returns its own builder. In that case none of the three
        // keys are put by this method.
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
                    20854
                )
            ) {
                return ThunderUtil.drop(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20854
                ) as JsonBuilder
            }
        }
        ThunderUtil.canTrace(20854)
        builder.put("errorCode", errorCode)
        builder.put("errorMsg", errorMsg)
        // put returns the builder, so the same builder that was passed in comes back to the caller
        // for build.
        return builder.put("channelId", channelId)
    }


}
