/*
 * Plain holder for anchor fields, with chainable setters and a static create() for Java callers.
 * When the bean is passed to DmLogData.merge, Gson writes the set fields under the snake_case
 * names in @SerializedName and omits null ones by default.
 */
package com.netease.cc.dmlog.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and starts null, so only the fields a caller sets appear in merged data.
 */
open class DmAnchorBean {

    @SerializedName("anchor_ccid")
    var anchorCcid: Int? = null

    @SerializedName("anchor_id")
    var anchorId: String? = null

    @SerializedName("anchor_level")
    var anchorLevel: Int? = null

    @SerializedName("anchor_name")
    var anchorName: String? = null

    @SerializedName("anchor_uid")
    var anchorUid: Int? = null

    companion object {
        @JvmStatic
        fun create(): DmAnchorBean {
            return DmAnchorBean()
        }
    }

    fun anchorCcid(anchorCcid: Int?): DmAnchorBean {
        this.anchorCcid = anchorCcid
        return this
    }

    fun anchorId(anchorId: String?): DmAnchorBean {
        this.anchorId = anchorId
        return this
    }

    fun anchorLevel(anchorLevel: Int?): DmAnchorBean {
        this.anchorLevel = anchorLevel
        return this
    }

    fun anchorName(anchorName: String?): DmAnchorBean {
        this.anchorName = anchorName
        return this
    }

    fun anchorUid(anchorUid: Int?): DmAnchorBean {
        this.anchorUid = anchorUid
        return this
    }
}
