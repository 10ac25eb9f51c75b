package com.netease.xyqcbg.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbgbase.utils.DensityUtil

/**
 * Puts the given space (in dp) around every item of the list, by an item decoration that takes the
 * place of the one set before by this call.
 */
fun RecyclerView.setSpacing(left: Int, top: Int, right: Int, bottom: Int) {
    for (i in itemDecorationCount - 1 downTo 0) {
        if (getItemDecorationAt(i) is SpacingDecoration) {
            removeItemDecorationAt(i)
        }
    }
    addItemDecoration(
        SpacingDecoration(
            DensityUtil.dp2px(context, left.toFloat()), DensityUtil.dp2px(context, top.toFloat()),
            DensityUtil.dp2px(context, right.toFloat()), DensityUtil.dp2px(context, bottom.toFloat())
        )
    )
}

private class SpacingDecoration(val left: Int, val top: Int, val right: Int, val bottom: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
