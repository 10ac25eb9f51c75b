/*
 * A skin-aware ConstraintLayout whose touch routing can be changed from outside through two
 * properties. intercept decides whether touch events are taken away from child views, and
 * touchEventResult, when set, replaces the answer onTouchEvent would give by default. Both
 * overrides run only after the same Thunder check, which uses the companion's field and can supply
 * the result from drop instead.
 */
package com.netease.xyqcbg.ivas

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import skin.support.widget.SkinCompatConstraintLayout
import kotlin.jvm.functions.Function0 as Supplier

// 将所有事件拦截交给实现者决策
class InterceptView : SkinCompatConstraintLayout {
    /**
     * Asked on every intercept check; true takes the gesture away from the children, while false
     * or null falls back to the default behaviour.
     */
    var intercept: (() -> Boolean)? = null
    /**
     * When it is not null, onTouchEvent returns this value without calling super, which skips the
     * default touch handling; setting it back to null restores that handling.
     */
    var touchEventResult: Boolean? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val thunder = thunder
        return if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(ev),
                arrayOf<Class<*>>(
                    MotionEvent::class.java
                ),
                this,
                thunder,
                false,
                11226
            )
        ) {
            ThunderUtil.drop(
                arrayOf<Any>(ev),
                arrayOf<Class<*>>(MotionEvent::class.java),
                this,
                thunder,
                false,
                11226
            ) as Boolean
        } else {
            ThunderUtil.canTrace(11226)
            val intercept = intercept
            if (intercept != null) {
                // This return leaves onInterceptTouchEvent directly, so super is not called once
                // the callback answers true.
                if (intercept.invoke()) {
                    return true
                }
            }
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val thunder = thunder
        return if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(event),
                arrayOf<Class<*>>(
                    MotionEvent::class.java
                ),
                this,
                thunder,
                false,
                11227
            )
        ) {
            ThunderUtil.drop(
                arrayOf<Any>(event),
                arrayOf<Class<*>>(MotionEvent::class.java),
                this,
                thunder,
                false,
                11227
            ) as Boolean
        } else {
            ThunderUtil.canTrace(11227)
            touchEventResult ?: super.onTouchEvent(event)
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
