/*
 * Turns the result of a get-channel-info call into JSON fields on a JsonBuilder.
 * GetChannelInfoJsonCallback builds one from the SDK arguments, applies it to a fresh JsonBuilder
 * and resumes its coroutine with the built object. Before writing anything, invoke checks the
 * shared static thunder hook, and ThunderUtil.drop may take over the whole call.
 */
package com.netease.cbg.module.im

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.common.JsonBuilder
import com.netease.unisdk.socialmatrix.InGameChat.data.Channel
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelMessage
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelSummary
import org.json.JSONArray

/**
 * Holds the values of one response. Each one is written under a key that matches its parameter
 * name, so these key strings are what readers of the resulting JSONObject must look up.
 */
class ChannelInfoJsonBlock internal constructor(
    private val errorCode: Int,
    private val errorMsg: String?,
    private val channel: Channel?,
    private val messageList: List<ChannelMessage>?,
    private val counterChannel: Channel?,
    private val summary: ChannelSummary?
) : Function1<JsonBuilder, JsonBuilder> {
    companion object {
        /**
         * Shared by every instance and null unless set from outside; while null, invoke always
         * runs its own body.
         */
        @JvmField
        var thunder: Thunder? = null
    }

    override fun invoke(builder: JsonBuilder): JsonBuilder {
        // When thunder is set and canDrop returns true, the value from ThunderUtil.drop is
        // returned in place of this body and none of the fields below are written. The same
        // constant goes to canDrop, drop and canTrace.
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
                    20850
                )
            ) {
                return ThunderUtil.drop(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20850
                ) as JsonBuilder
            }
        }
        ThunderUtil.canTrace(20850)
        builder.put("errorCode", errorCode)
        builder.put("errorMsg", errorMsg)
        builder.put("channel", channel?.jsonObject)
        // A null messageList becomes an empty JSON array, so this key always holds an array. A
        // null channel, counterChannel or summary is passed to put as null instead.
        builder.put("messageList", JSONArray(JsonListUtil.toJsonList(messageList ?: ArrayList())))
        builder.put("counterChannel", counterChannel?.jsonObject)
        return builder.put("summary", summary?.jsonObject)
    }


}
