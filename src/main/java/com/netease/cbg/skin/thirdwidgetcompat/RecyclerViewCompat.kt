/*
 * A RecyclerView that takes part in skin switching: ScrollBarHelper reads the background from the
 * layout attributes at construction, is told of each later background resource, and applies the
 * skin when applySkin is called. Each override first offers its call to ThunderUtil. It skips its
 * own body when thunder is set and canDrop returns true.
 */
package com.netease.cbg.skin.thirdwidgetcompat

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.skin.ColorHelper
import skin.support.widget.SkinCompatBackgroundHelper as ScrollBarHelper
import skin.support.widget.SkinCompatSupportable as SkinSupport

class RecyclerViewCompat @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), SkinSupport {


    private val skinHelper: ScrollBarHelper

    init {
        // The helper is created and loaded in the constructor, so the overrides below can use it.
        skinHelper = ScrollBarHelper(this)
        skinHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun applySkin() {

        if (thunder != null && ThunderUtil.canDrop(arrayOf(),null,this, thunder,false,10379)) {
            ThunderUtil.dropVoid(arrayOf(),null,this, thunder,false,10379)
            return
        }
        ThunderUtil.canTrace(10379)
        skinHelper.applySkin()
    }

    override fun setBackgroundResource(resid: Int) {

        if (thunder != null && ThunderUtil.canDrop(arrayOf(resid), arrayOf(Integer.TYPE), this, thunder, false, 10378)) {
            ThunderUtil.dropVoid(arrayOf(resid), arrayOf(Integer.TYPE), this, thunder, false, 10378)
            return
        }
        ThunderUtil.canTrace(10378)
        super.setBackgroundResource(resid)
        // The helper is told only after super has set the background, so the view and the helper
        // hold the same resource id.
        skinHelper.onSetBackgroundResource(resid)
    }

    override fun setId(id: Int) {

        if (thunder != null && ThunderUtil.canDrop(arrayOf(id), arrayOf(Integer.TYPE), this, thunder, false, 10380)) {
            ThunderUtil.dropVoid(arrayOf(id), arrayOf(Integer.TYPE), this, thunder, false, 10380)
            return
        }
        ThunderUtil.canTrace(10380)
        // The old id has to be read before super.setId replaces it, so ColorHelper gets both ids,
        // for example the previous View.NO_ID (-1) and the new one.
        val old = getId()
        super.setId(id)
        ColorHelper.onIdChanged(old, id)
    }
    companion object {
        // Hot-patch hook; when set, it may take over the methods above.
        @JvmField
        var thunder: Thunder? = null
    }
}
