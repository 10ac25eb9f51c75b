/*
 * Makes a BubbleLinearLayout follow skin changes: the background through skinHelper, and the
 * bubble fill color through a resource id read once from BubbleStyle. applySkin runs at the end of
 * construction and again on each later skin change. It resolves the stored id again and sets the
 * fill color whenever the result is non-zero. Each override first offers its call to
 * ThunderUtil.canDrop with the shared static thunder. When that returns true, the call goes to
 * dropVoid and the normal body is skipped.
 */
package com.netease.cbg.skin.thirdwidgetcompat

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.cpiz.android.bubbleview.BubbleLinearLayout
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.skin.ColorHelper
import skin.support.widget.SkinCompatBackgroundHelper as ScrollBarHelper
import skin.support.widget.SkinCompatHelper as SkinResolver
import skin.support.widget.SkinCompatSupportable as SkinSupport

class BubbleLinearLayoutCompat @SuppressLint("CustomViewStyleable") @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : BubbleLinearLayout(context, attrs, defStyleAttr), SkinSupport {
    private val skinHelper = ScrollBarHelper(this)
    /**
     * This holds -1 until construction reads the attribute, and after each applySkin it holds
     * whatever checkResourceId returned.
     */
    private var styleResId = -1

    init {
        skinHelper.loadFromAttributes(attrs, defStyleAttr)
        val array = context.obtainStyledAttributes(attrs, R.styleable.BubbleStyle)
        // resource of the bubble's fill color
        styleResId = array.getResourceId(13, -1)
        array.recycle()
        applySkin()
    }

    override fun applySkin() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 10323)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 10323)
            return
        }
        ThunderUtil.canTrace(10323)
        skinHelper.applySkin()
        styleResId = SkinResolver.checkResourceId(styleResId)
        // A result of 0 leaves the fill color as it was.
        if (styleResId != 0) {
            setFillColor(ColorHelper.ColorResolver.getColor(styleResId))
            invalidate()
        }
    }

    override fun setBackgroundResource(resid: Int) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(resid), paramTypes, this, thunder, false, 10322)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(resid), paramTypes, this, thunder, false, 10322)
                return
            }
        }
        ThunderUtil.canTrace(10322)
        // super runs first, so the view shows the resource before skinHelper receives the same id.
        super.setBackgroundResource(resid)
        skinHelper.onSetBackgroundResource(resid)
    }

    override fun setId(id: Int) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(id), paramTypes, this, thunder, false, 10324)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(id), paramTypes, this, thunder, false, 10324)
                return
            }
        }
        ThunderUtil.canTrace(10324)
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
