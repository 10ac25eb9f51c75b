/*
 * Immutable value for a pair of page strings plus a filter flag. Its equals and hashCode are
 * written out over the same three fields so equal objects hash alike. Both first pass through the
 * `thunder` check, and a canDrop result returned by drop replaces the comparison.
 */
package com.netease.cbg.models

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

data class PageInfo(
    val unknownPage: String,
    val fixPage: String,
    val isFilterPage: Boolean = false
) {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    override fun equals(other: Any?): Boolean {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(Any::class.java)
            if (ThunderUtil.canDrop(arrayOf(other), cs, this, thunder, false, 3201)) {
                return ThunderUtil.drop(arrayOf(other), cs, this, thunder, false, 3201) as Boolean
            }
        }
        ThunderUtil.canTrace(3201)
        // Field comparison runs only after canTrace. Any field added to the class must be compared
        // here and hashed below.
        if (this === other) return true
        if (other !is PageInfo) return false
        if (unknownPage != other.unknownPage) return false
        if (fixPage != other.fixPage) return false
        if (isFilterPage != other.isFilterPage) return false
        return true
    }

    override fun hashCode(): Int {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 3200)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 3200) as Int
        }
        ThunderUtil.canTrace(3200)
        // Folds the fields in declaration order with a multiplier of 31. The flag adds 1 or 0
        // last, so two values that differ only in isFilterPage hash one apart.
        var result = unknownPage.hashCode()
        result = 31 * result + fixPage.hashCode()
        result = 31 * result + (if (isFilterPage) 1 else 0)
        return result
    }
}
