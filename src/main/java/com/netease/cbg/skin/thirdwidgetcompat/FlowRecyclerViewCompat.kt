/*
 * Gives a FlowRecyclerView skin support for its background, and reports id changes to
 * ColorHelper.ColorResolver. skinHelper loads the background attributes at construction, and
 * applySkin asks it to apply them again. setBackgroundResource sets the resource before handing
 * the id to the helper. setId reads the old id, sets the new one, and then passes both to
 * onIdChanged. Each override first checks the static thunder through ThunderUtil.canDrop, and
 * calls dropVoid in place of its body when that returns true.
 */
package com.netease.cbg.skin.thirdwidgetcompat

import android.content.Context
import android.util.AttributeSet
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.widget.rv.FlowRecyclerView
import com.netease.cbg.skin.ColorHelper
import skin.support.widget.SkinCompatBackgroundHelper as ScrollBarHelper
import skin.support.widget.SkinCompatSupportable as SkinSupport

class FlowRecyclerViewCompat @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FlowRecyclerView(context, attrs, defStyleAttr), SkinSupport {

    private val skinHelper = ScrollBarHelper(this)

    init {
        skinHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun applySkin() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 10353)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 10353)
            return
        }
        ThunderUtil.canTrace(10353)
        skinHelper.applySkin()
    }

    override fun setBackgroundResource(resid: Int) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(resid), paramTypes, this, thunder, false, 10352)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(resid), paramTypes, this, thunder, false, 10352)
                return
            }
        }
        ThunderUtil.canTrace(10352)
        // super runs first, so the view shows the resource before the helper receives its id.
        super.setBackgroundResource(resid)
        skinHelper.onSetBackgroundResource(resid)
    }

    override fun setId(id: Int) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(id), paramTypes, this, thunder, false, 10354)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(id), paramTypes, this, thunder, false, 10354)
                return
            }
        }
        ThunderUtil.canTrace(10354)
        // The id has to be read before super.setId, because afterwards getId returns the new
        // value.
        val oldId = getId()
        super.setId(id)
        ColorHelper.ColorResolver.onIdChanged(oldId, id)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
