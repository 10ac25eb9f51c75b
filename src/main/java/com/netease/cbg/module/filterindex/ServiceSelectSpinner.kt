/*
 * A spinner that calls its OnItemSelectedListener even when setSelection picks the position that
 * is already selected, in both setSelection overloads. Each overload first offers the call to the
 * static thunder hook. If ThunderUtil.canDrop accepts it, dropVoid handles the call and the body
 * is skipped. Otherwise canTrace runs with the same id and normal selection follows.
 */
package com.netease.cbg.module.filterindex

import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import skin.support.widget.SkinCompatSpinner

class ServiceSelectSpinner(context: Context, attrs: AttributeSet?) : SkinCompatSpinner(context, attrs) {
    override fun setSelection(position: Int, animate: Boolean) {
        if (thunder != null) {
            val result = ThunderUtil.canDrop(arrayOf<Any>(position, animate), arrayOf(Int::class.java, Boolean::class.java), this, thunder, false, 7224)
            if (result) {
                ThunderUtil.dropVoid(arrayOf<Any>(position, animate), arrayOf(Int::class.java, Boolean::class.java), this, thunder, false, 7224)
                return
            }
        }
        ThunderUtil.canTrace(7224)
        // Compare before calling super, because super updates selectedItemPosition; e.g. current 2
        // and setSelection(2, true) gives true, so the listener is invoked by hand below.
        var sameSelected = position == selectedItemPosition
        super.setSelection(position, animate)
        if (sameSelected && onItemSelectedListener != null) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            onItemSelectedListener!!.onItemSelected(this, selectedView, position, selectedItemId)
        }
    }


    override fun setSelection(position: Int) {
        if (thunder != null) {
            val result = ThunderUtil.canDrop(arrayOf<Any>(position), arrayOf(Int::class.java), this, thunder, false, 7225)
            if (result) {
                ThunderUtil.dropVoid(arrayOf<Any>(position), arrayOf(Int::class.java), this, thunder, false, 7225)
                return
            }
        }
        ThunderUtil.canTrace(7225)
        // Same check as the two-argument overload; it must be taken before super changes the
        // selection.
        val sameSelected = position == selectedItemPosition
        super.setSelection(position)
        if (sameSelected && onItemSelectedListener != null) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            onItemSelectedListener!!.onItemSelected(this, selectedView, position, selectedItemId)
        }
    }

    /**
     * One hook shared by every instance; while it is null, both overloads always run their own
     * bodies.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
