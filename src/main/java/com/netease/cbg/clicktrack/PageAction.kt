/*
 * Builds misc-category tracking actions that record how long a page step took. Each factory makes
 * a PageAction whose tid names the event, then adds cost_time and page_name. Before that, when
 * thunder is set and ThunderUtil.canDrop agrees, ThunderUtil.drop supplies the returned action
 * instead.
 */
package com.netease.cbg.clicktrack

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.tracker.action.Action

class PageAction(tid: String) : Action("misc", "", true) {
    init {
        // Every PageAction carries the tid passed in, which here is the event name that each
        // factory picks.
        mParams["tid"] = tid
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * A null pageName is stored as the text "null", and time is stored as its decimal text, so
         * 350 becomes "350".
         */
        fun getContentResViewCost(pageName: String?, time: Long): PageAction {
            if (thunder != null) {
                val argTypes = arrayOf<Class<*>?>(String::class.java, Long::class.javaPrimitiveType)
                val argValues = arrayOf<Any?>(pageName, time)
                if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 10927)) {
                    return ThunderUtil.drop(argValues, argTypes, this, thunder, false, 10927) as PageAction
                }
            }
            val action = PageAction("set_content_view_res")
            action.putParam("cost_time", time.toString())
            action.putParam("page_name", pageName ?: "null")
            return action
        }

        fun getPageEnterCost(pageName: String, time: Long): PageAction {
            if (thunder != null) {
                val argTypes = arrayOf<Class<*>?>(String::class.java, Long::class.javaPrimitiveType)
                val argValues = arrayOf<Any?>(pageName, time)
                if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 10928)) {
                    return ThunderUtil.drop(argValues, argTypes, this, thunder, false, 10928) as PageAction
                }
            }
            val action = PageAction("page_enter")
            action.putParam("cost_time", time.toString())
            action.putParam("page_name", pageName)
            return action
        }
    }
}
