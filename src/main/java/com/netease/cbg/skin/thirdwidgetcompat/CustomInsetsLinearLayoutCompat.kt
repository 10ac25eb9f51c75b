/*
 * Lets a CustomInsetsLinearLayout follow skin changes for its background only. skinHelper loads
 * the background attributes at construction, and applySkin has it apply them again.
 * setBackgroundResource sets the resource and then passes the same id to the helper. Both
 * overrides first ask ThunderUtil.canDrop with the static thunder, and when it returns true they
 * call dropVoid and skip the rest.
 */
package com.netease.cbg.skin.thirdwidgetcompat

import android.content.Context
import android.util.AttributeSet
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.widget.CustomInsetsLinearLayout
import skin.support.widget.SkinCompatBackgroundHelper as ScrollBarHelper
import skin.support.widget.SkinCompatSupportable as SkinSupport

class CustomInsetsLinearLayoutCompat @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyle: Int = 0,
) : CustomInsetsLinearLayout(context, attrs, defStyle), SkinSupport {
    private val skinHelper = ScrollBarHelper(this)

    init {
        // Nothing in this class calls applySkin during construction.
        skinHelper.loadFromAttributes(attrs, defStyle)
    }

    override fun applySkin() {
        if (thunder != null
            && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 10338)
        ) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 10338)
            return
        }
        ThunderUtil.canTrace(10338)
        skinHelper.applySkin()
    }

    override fun setBackgroundResource(resid: Int) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(resid), paramTypes, this, thunder, false, 10337)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(resid), paramTypes, this, thunder, false, 10337)
                return
            }
        }
        ThunderUtil.canTrace(10337)
        super.setBackgroundResource(resid)
        skinHelper.onSetBackgroundResource(resid)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
