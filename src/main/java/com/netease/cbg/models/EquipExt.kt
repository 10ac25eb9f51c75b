/*
 * Adds an isCrossTestServer property to Equip. It reads the Equip's TestServerAttribute and
 * returns that attribute's answer, or false when the attribute is missing. The top-level thunder
 * hook can supply the result first.
 */
package com.netease.cbg.models

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.attributes.equip.TestServerAttribute

// Patch hook checked through ThunderUtil; a dropped call skips the normal body.
@JvmField
var thunder: Thunder? = null

val Equip.isCrossTestServer: Boolean
    get() {
        if (thunder != null) {
            val thunderParams = arrayOf<Any?>(this)
            val parameterTypes = arrayOf<Class<*>>(Equip::class.java)
            // An extension has no receiver object, so null is passed as the receiver and the Equip
            // travels in thunderParams.
            if (ThunderUtil.canDrop(thunderParams, parameterTypes, null as Any?, thunder, true, 3156)) {
                return ThunderUtil.drop(thunderParams, parameterTypes, null as Any?, thunder, true, 3156) as Boolean
            }
        }
        ThunderUtil.canTrace(3156)

        // A null from getAttribute short-circuits the chain, and the elvis operator turns it into
        // false.
        return getAttribute(TestServerAttribute::class.java)?.isCrossTestServer()?:false
    }
