/*
 * Equip card holder in the new home style, with quick buy turned off when the holder is
 * constructed.
 */
package com.netease.cbg.viewholder.newhome

import android.view.View

class HomeEquipNewStyleCardViewHolder(
    view: View,
    private val highLightMaxLine: Int
) : HomeEquipNewStyleHolder(view) {
    private val cardView: View = view

    init {
        setQuickBuyEnabled(false)
    }
}
