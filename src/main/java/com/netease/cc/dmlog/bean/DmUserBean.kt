/*
 * Holds account fields and a VIP level, each nullable, with chainable setters and a static
 * create() for Java. Through DmLogData.merge, Gson writes the set fields under the account_ and
 * vip_level keys and drops null ones.
 */
package com.netease.cc.dmlog.bean

import com.google.gson.annotations.SerializedName

open class DmUserBean {

    /**
     * The levels, ccid and uid are Int, so their JSON values are numbers, while accountId and
     * accountName serialize as strings.
     */
    @SerializedName("account_ccid")
    var accountCcid: Int? = null

    @SerializedName("account_id")
    var accountId: String? = null

    @SerializedName("account_level")
    var accountLevel: Int? = null

    @SerializedName("account_name")
    var accountName: String? = null

    @SerializedName("account_uid")
    var accountUid: Int? = null

    @SerializedName("vip_level")
    var vipLevel: Int? = null

    companion object {
        @JvmStatic
        fun create(): DmUserBean {
            return DmUserBean()
        }
    }

    fun accountCcid(accountCcid: Int?): DmUserBean {
        this.accountCcid = accountCcid
        return this
    }

    fun accountId(accountId: String?): DmUserBean {
        this.accountId = accountId
        return this
    }

    fun accountLevel(accountLevel: Int?): DmUserBean {
        this.accountLevel = accountLevel
        return this
    }

    fun accountName(accountName: String?): DmUserBean {
        this.accountName = accountName
        return this
    }

    fun accountUid(accountUid: Int?): DmUserBean {
        this.accountUid = accountUid
        return this
    }

    fun vipLevel(vipLevel: Int?): DmUserBean {
        this.vipLevel = vipLevel
        return this
    }
}
