/*
 * Wraps a row view together with a NewEquipHolder obtained from that same view at construction.
 */
package com.netease.cbg.module.collect.viewbinder

import android.view.View
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.xyqcbg.viewholders.NewEquipHolder

class XyqCollectEquipHolderNew(view: View) : AbsViewHolder(view) {

    val equipHolder: NewEquipHolder

    init {
        equipHolder = NewEquipHolder.obtain(view)
    }
}
