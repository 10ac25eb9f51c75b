/*
 * A shared callback takes a shortcut id delivered by ShortCutUtil's receiver and posts it to
 * BikeHelper under key_shortcut_created. A set thunder may take over the call.
 */
package com.netease.cbg.util

import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

// Saves the id of a shortcut once the launcher reports it as created.
internal object ShortCutCreatedCallback : (String?) -> Unit {
    @JvmField
    var thunder: Thunder? = null

    override fun invoke(shortcutId: String?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(shortcutId), arrayOf(String::class.java), this, thunder, false, 2983)) {
            ThunderUtil.dropVoid(arrayOf(shortcutId), arrayOf(String::class.java), this, thunder, false, 2983)
            return
        }
        ThunderUtil.canTrace(2983)
        // A null id is posted as the empty string, so BikeHelper always gets a non-null value.
        BikeHelper.post("key_shortcut_created", shortcutId ?: "")
    }
}
