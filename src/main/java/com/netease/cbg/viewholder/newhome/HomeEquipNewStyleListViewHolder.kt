/*
 * Sets up the shared home equipment holder as a non-selectable, non-compact list row, with a
 * highlight line limit chosen by the caller and a background reapplied after every bind.
 */
package com.netease.cbg.viewholder.newhome

import android.view.View
import com.netease.cbg.R
import com.netease.cbg.models.Equip

class HomeEquipNewStyleListViewHolder constructor(
        view: View,
        private val highLightMaxLine: Int = -1,
        private val backgroundRes: Int = R.drawable.content_background_gray_6dp
) : HomeEquipNewStyleHolder(view) {
    init {
        selectable = false
    }

    override fun reset() {}
    override fun getHighLightMaxLine(): Int {
        return highLightMaxLine
    }

    override fun isCompact(): Boolean {
        return false
    }

    override fun bindEquip(equip: Equip, isNew: Boolean, pos: Int): Boolean {
        val ret = super.bindEquip(equip, isNew, pos)
        // A backgroundRes of zero or less skips this call, so the background is not changed here.
        // The parent bind's result is still returned.
        if (backgroundRes > 0) {
            this.setBackgroundRes(backgroundRes)
        }
        return ret
    }

}
