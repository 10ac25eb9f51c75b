/*
 * Gives a RatioFitImageView skin support for its background, through skinHelper, and for its
 * image, through shapeHelper. Both helpers load their attributes in the init block, and applySkin
 * asks each helper that exists to apply its skin again. setImageResource passes the id only to
 * shapeHelper, and setId reports the old and new id to ColorHelper. Each override first checks the
 * static thunder through ThunderUtil.canDrop, and calls dropVoid instead of its body when that
 * returns true.
 */
package com.netease.cbg.skin.thirdwidgetcompat

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.widget.RatioFitImageView
import com.netease.cbg.skin.ColorHelper
import skin.support.widget.SkinCompatBackgroundHelper as ScrollBarHelper
import skin.support.widget.SkinCompatImageHelper as ShapeSkinHelper
import skin.support.widget.SkinCompatSupportable as SkinSupport

class RatioFitImageViewCompat @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0
) : RatioFitImageView(context, attrs, defStyleAttr), SkinSupport {
    // the helpers are still null while the super constructor runs
    private var skinHelper: ScrollBarHelper? = ScrollBarHelper(this)
    /**
     * This is created in the init block, after skinHelper has loaded its attributes.
     */
    private var shapeHelper: ShapeSkinHelper? = null

    override fun applySkin() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 10374)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 10374)
            return
        }
        ThunderUtil.canTrace(10374)
        // The ?. calls turn a call made before the helpers exist into a no-op.
        skinHelper?.applySkin()
        shapeHelper?.applySkin()
    }

    override fun setBackgroundResource(@DrawableRes resId: Int) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(resId), paramTypes, this, thunder, false, 10372)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(resId), paramTypes, this, thunder, false, 10372)
                return
            }
        }
        ThunderUtil.canTrace(10372)
        super.setBackgroundResource(resId)
        skinHelper?.onSetBackgroundResource(resId)
    }

    override fun setId(id: Int) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(id), paramTypes, this, thunder, false, 10375)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(id), paramTypes, this, thunder, false, 10375)
                return
            }
        }
        ThunderUtil.canTrace(10375)
        val oldId = getId()
        super.setId(id)
        ColorHelper.onIdChanged(oldId, id)
    }

    override fun setImageResource(@DrawableRes resId: Int) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(resId), paramTypes, this, thunder, false, 10373)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(resId), paramTypes, this, thunder, false, 10373)
                return
            }
        }
        ThunderUtil.canTrace(10373)
        // super.setImageResource is not called here; the image change goes only through
        // shapeHelper.
        shapeHelper?.setImageResource(resId)
    }

    init {
        // Kotlin runs this block after all the property initializers above it, so skinHelper is
        // already set, and shapeHelper is created only at this point.
        skinHelper!!.loadFromAttributes(attrs, defStyleAttr)
        shapeHelper = ShapeSkinHelper(this)
        shapeHelper!!.loadFromAttributes(attrs, defStyleAttr)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
