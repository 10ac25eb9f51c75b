/*
 * Holds one rule for handling caught exceptions: three string keys to match on (package name,
 * activity name, and a stack-trace fragment), plus an error type, an action type and a message.
 * Before any property setter or match runs, it checks the shared companion thunder. If thunder is
 * set and ThunderUtil.canDrop approves the call, ThunderUtil handles the call and the class's own
 * logic is skipped. Otherwise the setter or match runs normally.
 */
package com.netease.cbg.exception

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class ExceptionCatchConfigModel {
    /**
     * Every setter follows the same pattern. If canDrop returns true, the new value goes to
     * dropVoid and the setter returns before `field = value`, so the old value stays.
     */
    var packageName: String = ""
        set(value) {
            if (thunder != null) {
                val type: Class<*> = String::class.java
                val cls: Array<Class<*>> = arrayOf(type)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), cls, this, thunder, false, 10688)) {
                    ThunderUtil.dropVoid(arrayOf(value), cls, this, thunder, false, 10688)
                    return
                }
            }
            field = value
        }
    var activityFullName: String = ""
        /**
         *
         *@property actionType :逻辑类型

         *@property activityFullName :当前活动的限定名

         *@property packageName :来源包名

         *@property stackInfo :堆栈关键字，堆栈信息包含此内容即匹配

         */
        set(value) {
            if (thunder != null) {
                val type: Class<*> = String::class.java
                val cls: Array<Class<*>> = arrayOf(type)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), cls, this, thunder, false, 10689)) {
                    ThunderUtil.dropVoid(arrayOf(value), cls, this, thunder, false, 10689)
                    return
                }
            }
            field = value
        }
    var stackInfo: String = ""
        set(value) {
            if (thunder != null) {
                val type: Class<*> = String::class.java
                val cls: Array<Class<*>> = arrayOf(type)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), cls, this, thunder, false, 10690)) {
                    ThunderUtil.dropVoid(arrayOf(value), cls, this, thunder, false, 10690)
                    return
                }
            }
            field = value
        }
    /**
     * The defaults are "app_exception" and "donothing". A setter can replace them unless a thunder
     * call skips the assignment.
     */
    var errorType: String = "app_exception"
        set(value) {
            if (thunder != null) {
                val type: Class<*> = String::class.java
                val cls: Array<Class<*>> = arrayOf(type)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), cls, this, thunder, false, 10691)) {
                    ThunderUtil.dropVoid(arrayOf(value), cls, this, thunder, false, 10691)
                    return
                }
            }
            field = value
        }
    var actionType: String = "donothing"
        set(value) {
            if (thunder != null) {
                val type: Class<*> = String::class.java
                val cls: Array<Class<*>> = arrayOf(type)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), cls, this, thunder, false, 10692)) {
                    ThunderUtil.dropVoid(arrayOf(value), cls, this, thunder, false, 10692)
                    return
                }
            }
            field = value
        }
    var msg: String = ""
        set(value) {
            if (thunder != null) {
                val type: Class<*> = String::class.java
                val cls: Array<Class<*>> = arrayOf(type)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), cls, this, thunder, false, 10693)) {
                    ThunderUtil.dropVoid(arrayOf(value), cls, this, thunder, false, 10693)
                    return
                }
            }
            field = value
        }

    /**
     * 检测是否满足当前开关状态
     */
    fun match(packageName: String? = null, activityFullName: String? = null, stackTrace: String? = null): Boolean {
        // If canDrop approves, the result of ThunderUtil.drop is cast to Boolean and returned. The
        // matching logic below is skipped.
        if (thunder != null) {
            val type: Class<*> = String::class.java
            val clsArr: Array<Class<*>> = arrayOf(type, type, type)
            if (ThunderUtil.canDrop(arrayOf<Any?>(packageName, activityFullName, stackTrace), clsArr, this, thunder, false, 10694)) {
                return ThunderUtil.drop(
                    arrayOf(packageName, activityFullName, stackTrace),
                    clsArr,
                    this,
                    thunder,
                    false,
                    10694
                ) as Boolean
            }
        }
        // Each key takes part only if it is non-empty, so a rule with all keys at their defaults
        // always returns false. A null argument never matches. Example: if activityFullName is
        // "a.B" and packageName is "", then match(activityFullName = "a.B") returns true. With
        // stackInfo "NPE", any stackTrace containing "NPE" matches.
        if ((this.packageName.length > 0 && this.packageName == packageName) || (this.activityFullName.length > 0 && this.activityFullName == activityFullName) || (stackInfo.length > 0 && stackTrace != null && stackTrace.contains(
                stackInfo
            ))
        ) {
            return true
        }
        return false
    }

    companion object {
        /**
         * This is one static field shared by all instances. While it is null, every setter and
         * match runs its plain logic.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
