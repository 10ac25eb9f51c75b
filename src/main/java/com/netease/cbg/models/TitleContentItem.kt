/*
 * Holds an optional title and content pair, with equals and hashCode written out so that both
 * depend on the two values. Each method first offers its call to ThunderUtil when the companion
 * thunder is set.
 */
package com.netease.cbg.models

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

data class TitleContentItem(
    val title: String?,
    val content: String?
) {
    /**
     * Two null titles, or two null contents, count as equal; any object that is not a
     * TitleContentItem gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (thunder != null) {
            val paras = arrayOf<Class<*>>(Any::class.java)
            if (ThunderUtil.canDrop(arrayOf(other), paras, this, thunder, false, 3221)) {
                return ThunderUtil.drop(arrayOf(other), paras, this, thunder, false, 3221) as Boolean
            }
        }
        ThunderUtil.canTrace(3221)
        if (this === other) return true
        if (other !is TitleContentItem) return false

        if (title != other.title) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 3220)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 3220) as Int
            }
        }
        ThunderUtil.canTrace(3220)
        // Nulls hash as 0, so a null title with content "a" gives 31*0+97 = 97.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
