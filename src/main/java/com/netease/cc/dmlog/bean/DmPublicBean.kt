/*
 * Holds common client fields for a log: app and OS versions, client, network and device
 * identifiers, and the log time. Each field is nullable and set through a chainable method. The
 * @SerializedName keys are what Gson emits when the bean goes through DmLogData.merge, and unset
 * fields are left out. Two helpers fill values: logtime formats a timestamp and osName has a
 * default.
 */
package com.netease.cc.dmlog.bean

import com.google.gson.annotations.SerializedName

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class DmPublicBean {

    @SerializedName("app_ver")
    var appVer: String? = null

    @SerializedName("client_no")
    var clientNo: String? = null

    @SerializedName("client_type")
    var clientType: Int? = null

    @SerializedName("ip")
    var ip: String? = null

    @SerializedName("logtime")
    var logtime: String? = null

    @SerializedName("mac_addr")
    var macAddr: String? = null

    @SerializedName("nation")
    var nation: Int? = null

    @SerializedName("network")
    var network: String? = null

    @SerializedName("os_name")
    var osName: String? = null

    @SerializedName("os_ver")
    var osVer: String? = null

    @SerializedName("sdk_ver")
    var sdkVer: String? = null

    @SerializedName("udid")
    var udid: String? = null

    companion object {
        @JvmStatic
        fun create(): DmPublicBean {
            return DmPublicBean()
        }
    }

    fun appVer(appVer: String?): DmPublicBean {
        this.appVer = appVer
        return this
    }

    fun clientNo(clientNo: String?): DmPublicBean {
        this.clientNo = clientNo
        return this
    }

    fun clientType(clientType: Int?): DmPublicBean {
        this.clientType = clientType
        return this
    }

    fun ip(ip: String?): DmPublicBean {
        this.ip = ip
        return this
    }

    @JvmOverloads
    fun logtime(
        dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA),
        current: Long = System.currentTimeMillis()
    ): DmPublicBean {
        this.logtime = dateFormat.format(Date(current))
        return this
    }

    fun logtime(logtime: String?): DmPublicBean {
        this.logtime = logtime
        return this
    }

    fun macAddr(macAddr: String?): DmPublicBean {
        this.macAddr = macAddr
        return this
    }

    fun nation(nation: Int?): DmPublicBean {
        this.nation = nation
        return this
    }

    fun network(network: String?): DmPublicBean {
        this.network = network
        return this
    }

    /**
     * Java can call osName() to store "android", while passing null explicitly stores null.
     */
    @JvmOverloads
    fun osName(osName: String? = "android"): DmPublicBean {
        this.osName = osName
        return this
    }

    fun osVer(osVer: String?): DmPublicBean {
        this.osVer = osVer
        return this
    }

    fun sdkVer(sdkVer: String?): DmPublicBean {
        this.sdkVer = sdkVer
        return this
    }

    fun udid(udid: String?): DmPublicBean {
        this.udid = udid
        return this
    }


}
