/*
 * Describes an unconfirmed order shown as a ProfileFlipperInfo item, with checkInvalid reporting
 * whether any required field is missing.
 */
package com.netease.cbg.models

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

open class UnConfirmedOrderWithReportInfo : ProfileFlipperInfo {
    var orderid: String? = ""
    var icon: String? = ""
    var orderid_to_epay: String? = ""
    var subject: String? = ""
    var expired_remain_seconds: Int? = 0
    override val type = "unconfirmed_order_with_report_into"
    var serverid: Int? = 0
    var create_time: String? = ""
    /**
     * True if icon, subject, orderid or orderid_to_epay is null or empty, or if serverid or
     * expired_remain_seconds is null, zero or negative. create_time is not checked.
     */
    fun checkInvalid(): Boolean {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 3146)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 3146) as Boolean
            }
        }
        ThunderUtil.canTrace(3146)
        return icon.isNullOrEmpty() || subject.isNullOrEmpty() || orderid.isNullOrEmpty() || (serverid ?: 0) <= 0 || orderid_to_epay.isNullOrEmpty() || (expired_remain_seconds ?: 0) <= 0
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
