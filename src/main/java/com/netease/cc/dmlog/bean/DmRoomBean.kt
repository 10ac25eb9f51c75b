/*
 * Holds room fields, with chainable setters and a static create(), and all values start null. When
 * the bean is merged through DmLogData.merge, Gson emits only the set fields, under
 * @SerializedName keys such as room_id and game_type.
 */
package com.netease.cc.dmlog.bean

import com.google.gson.annotations.SerializedName

open class DmRoomBean {

    @SerializedName("channel_id")
    var channelId: Int? = null

    @SerializedName("game_type")
    var gameType: Int? = null

    /**
     * roomId is a String while channelId, gameType and template are Int, so the JSON carries
     * roomId quoted.
     */
    @SerializedName("room_id")
    var roomId: String? = null

    @SerializedName("room_name")
    var roomName: String? = null

    @SerializedName("template")
    var template: Int? = null

    companion object {
        @JvmStatic
        fun create(): DmRoomBean {
            return DmRoomBean()
        }
    }

    fun channelId(channelId: Int?): DmRoomBean {
        this.channelId = channelId
        return this
    }

    fun gameType(gameType: Int?): DmRoomBean {
        this.gameType = gameType
        return this
    }

    fun roomId(roomId: String?): DmRoomBean {
        this.roomId = roomId
        return this
    }

    fun roomName(roomName: String?): DmRoomBean {
        this.roomName = roomName
        return this
    }

    fun template(template: Int?): DmRoomBean {
        this.template = template
        return this
    }

}
