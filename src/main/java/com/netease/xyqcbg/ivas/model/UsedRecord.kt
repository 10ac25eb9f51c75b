/*
 * Equip record extended with a consumption time string, declared as a data class over that single
 * constructor property.
 */
package com.netease.xyqcbg.ivas.model

import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip

data class UsedRecord(val consume_time: String) : Equip() {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
