package com.netease.cbg.module.im

import com.netease.cbg.common.JsonBuilder
import com.netease.unisdk.socialmatrix.InGameChat.data.Channel

/**
 * Writes a create-channel result into a JsonBuilder: the SDK's code and message, and the created
 * channel's JSON form (a JSON null when no channel came back).
 */
class CreateChannelJsonBlock internal constructor(
    private val errorCode: Int,
    private val errorMsg: String?,
    private val channel: Channel?
) : Function1<JsonBuilder, JsonBuilder> {

    override fun invoke(builder: JsonBuilder): JsonBuilder {
        builder.put("errorCode", errorCode)
        builder.put("errorMsg", errorMsg)
        return builder.put("channel", channel?.jsonObject)
    }
}
