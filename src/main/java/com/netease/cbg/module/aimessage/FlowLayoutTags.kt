package com.netease.cbg.module.aimessage

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.netease.cbg.models.Equip
import com.netease.cbg.models.FlowLayoutCommonTags
import com.netease.cbg.util.ViewHelper
import com.netease.cbgbase.widget.FlowLayout

/**
 * Fills the flow layout with one view of [layoutRes] per tag: the tag's name as its text, then the
 * tag's own styling (extraRender). No tags hide the layout.
 */
fun FlowLayout.setFlowTags(tags: List<FlowLayoutCommonTags>?, @LayoutRes layoutRes: Int) {
    removeAllViews()
    if (tags.isNullOrEmpty()) {
        visibility = View.GONE
        return
    }
    visibility = View.VISIBLE
    val inflater = LayoutInflater.from(context)
    tags.forEach { tag ->
        val view = inflater.inflate(layoutRes, this, false)
        if (view is TextView) {
            view.text = tag.name
        }
        tag.extraRender?.invoke(view)
        addView(view)
    }
}

/** The equip's highlight texts in the flow layout (hidden when it has none). */
fun FlowLayout.showEquipHighlights(equip: Equip) {
    ViewHelper.fillHighlights(this, equip.highlights)
}
