/*
 * Compares exactly like ItemPriorityComparator, putting higher priority first: for priorities 3
 * and 8 it returns compareValues(8, 3), a positive value, so the 8 comes first.
 * FloatLayerNotifyManager.nextItem sorts with it and takes index 0, the highest-priority item.
 * When thunder is set and canDrop accepts the call, ThunderUtil.drop's result is returned instead.
 */
package com.netease.cbg.module.push

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.FloatLayerItem
import java.util.Comparator

class ItemPriorityDescComparator<T> : Comparator<T> {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    override fun compare(o: T, o1: T): Int {
        val thunder: Thunder? = ItemPriorityDescComparator.thunder
        if (thunder != null) {
            val clsArr: Array<Class<*>> = arrayOf(Any::class.java, Any::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(o, o1), clsArr, this, thunder, false, 21491)) {
                return (ThunderUtil.drop(arrayOf<Any?>(o, o1), clsArr, this, ItemPriorityDescComparator.thunder, false, 21491) as Int).toInt()
            }
        }
        ThunderUtil.canTrace(21491)
        return compareValues((o1 as FloatLayerItem).priority, (o as FloatLayerItem).priority)
    }
}
