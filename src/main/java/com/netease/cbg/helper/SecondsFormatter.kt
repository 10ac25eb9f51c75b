/*
 * Labels the license dialog's countdown button. It ignores the first two values and shows only the
 * seconds, so 7 gives 同意(请阅读7秒). When thunder is set and ThunderUtil accepts the call,
 * ThunderUtil's string is returned instead.
 */
package com.netease.cbg.helper

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.widget.CountDownTextView

object SecondsFormatter : CountDownTextView.TimeFormator {
    var thunder: Thunder? = null

    override fun formatTime(ignoredFirst: Int, ignoredSecond: Int, sec: Int): CharSequence {
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(arrayOf<Any>(ignoredFirst, ignoredSecond, sec), clsArr, this, thunder, false, 9193)) {
                return ThunderUtil.drop(arrayOf<Any>(ignoredFirst, ignoredSecond, sec), clsArr, this, thunder, false, 9193) as String
            }
        }
        return "同意(请阅读" + sec + "秒)"
    }
}
