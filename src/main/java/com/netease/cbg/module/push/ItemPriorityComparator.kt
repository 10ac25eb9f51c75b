/*
 * Orders FloatLayerItems from highest to lowest priority, because it compares the second
 * argument's priority with the first's. For priorities 2 and 7, compareValues(7, 2) is positive,
 * so the 7 sorts first. FloatLayerNotifyManager.addItem relies on this to drop the lowest-priority
 * item from the end. Elements that are not FloatLayerItem fail the cast.
 */
package com.netease.cbg.module.push

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.FloatLayerItem
import java.util.Comparator

class ItemPriorityComparator<T> : Comparator<T> {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    override fun compare(o: T, o1: T): Int {
        val thunder = ItemPriorityComparator.thunder
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>>(Any::class.java, Any::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(o, o1), clsArr, this, thunder, false, 21485)) {
                return (ThunderUtil.drop(arrayOf<Any?>(o, o1), clsArr, this, ItemPriorityComparator.thunder, false, 21485) as Int).toInt()
            }
        }
        ThunderUtil.canTrace(21485)
        return compareValues((o1 as FloatLayerItem).priority, (o as FloatLayerItem).priority)
    }
}
