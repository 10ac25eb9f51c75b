/*
 * Notice model with a type string and an Info holder of counters; assigning info goes through a
 * guard that either hands the value to ThunderUtil or stores it.
 */
package com.netease.xyqcbg.model

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class UserNoticeInfo {

    val type: String = ""

    var info: Info = Info()
        set(value) {
            // When thunder is set and canDrop accepts call 11274, dropVoid receives the value and
            // the backing field keeps its previous Info.
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(value), arrayOf<Class<*>>(Info::class.java), this, thunder, false, 11274)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(value), arrayOf<Class<*>>(Info::class.java), this, thunder, false, 11274)
            } else {
                ThunderUtil.canTrace(11274)
                field = value
            }
        }

    /** The notice's numbers, by its type (change-price tips, pending consignments, exposure, unsalable items). */
    class Info {
        var has_change_price_tips: Boolean = false
        var pending_agent_equip_num: Int = 0
        var exposure_amount: Int = 0
        var unsalable_equip_wait_optimize_count: Int = 0
        /**
         * Nullable, unlike the other fields, which default to false or 0.
         */
        var unsalable_equip_optimize_page_url: String? = null
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
