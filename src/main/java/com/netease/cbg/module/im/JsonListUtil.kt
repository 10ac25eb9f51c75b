package com.netease.cbg.module.im

import com.netease.unisdk.socialmatrix.InGameChat.data.Channel
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelMessage
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelSummary

/** The chat SDK's records of a list in their JSON form, for a JSONArray the pages read. */
object JsonListUtil {
    fun toJsonList(list: List<Any?>): List<Any?> = list.map {
        when (it) {
            is Channel -> it.jsonObject
            is ChannelMessage -> it.jsonObject
            is ChannelSummary -> it.jsonObject
            else -> it
        }
    }
}
