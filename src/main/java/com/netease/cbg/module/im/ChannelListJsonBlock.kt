/*
 * Writes the result of a get-channel-list call as JSON fields on a JsonBuilder.
 * GetChannelListJsonCallback applies it to a new builder and resumes its coroutine with the
 * output. As in the other blocks, a set thunder hook whose canDrop check passes replaces the body
 * with ThunderUtil.drop.
 */
package com.netease.cbg.module.im

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.common.JsonBuilder
import com.netease.unisdk.socialmatrix.InGameChat.data.Channel
import org.json.JSONArray

/**
 * count and nextCursor are copied through unchanged; nothing here checks them against the size of
 * channels.
 */
class ChannelListJsonBlock internal constructor(
    private val errorCode: Int,
    private val errorMsg: String?,
    private val count: Int,
    private val nextCursor: Int,
    private val channels: List<Channel>?
) : Function1<JsonBuilder, JsonBuilder> {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    override fun invoke(builder: JsonBuilder): JsonBuilder {
        // If the hook handles the call, the drop result is cast to JsonBuilder and returned, and
        // the fields below are skipped.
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
                    20846
                )
            ) {
                return ThunderUtil.drop(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20846
                ) as JsonBuilder
            }
        }
        ThunderUtil.canTrace(20846)
        builder.put("errorCode", errorCode)
        builder.put("errorMsg", errorMsg)
        builder.put("count", count)
        builder.put("nextCursor", nextCursor)
        // The list is written under the key channelList, not channels. A null list is written as
        // an empty array rather than omitted.
        return builder.put("channelList", JSONArray(JsonListUtil.toJsonList(channels ?: ArrayList())))
    }


}
