/*
 * Gives a RatioFrameLayout skin support for its background. skinHelper loads the background
 * attributes at construction, and applySkin has it apply them again on a skin change.
 * setBackgroundResource sets the resource first and then passes the same id to the helper. When
 * the static thunder is set, both overrides offer the call to ThunderUtil.canDrop, and when that
 * returns true they call dropVoid and return instead of running their body.
 */
package com.netease.cbg.skin.thirdwidgetcompat

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.widget.RatioFrameLayout
import skin.support.widget.SkinCompatBackgroundHelper as ScrollBarHelper
import skin.support.widget.SkinCompatSupportable as SkinSupport

class RatioFrameLayoutCompat @SuppressLint("CustomViewStyleable") @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : RatioFrameLayout(context, attrs, defStyleAttr), SkinSupport {

    private val skinHelper = ScrollBarHelper(this)

    init {
        // Construction only loads the attributes; nothing in this class calls applySkin here.
        skinHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun applySkin() {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls<Any>(0),
                null,
                this,
                thunder,
                false,
                10377
            )
        ) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 10377)
            return
        }
        ThunderUtil.canTrace(10377)
        skinHelper.applySkin()
    }

    override fun setBackgroundResource(resid: Int) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(resid), paramTypes, this, thunder, false, 10376)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(resid), paramTypes, this, thunder, false, 10376)
                return
            }
        }
        ThunderUtil.canTrace(10376)
        super.setBackgroundResource(resid)
        skinHelper.onSetBackgroundResource(resid)
    }

    companion object {
        /**
         * This is shared by every instance; while it is null, both overrides run their normal
         * body.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
