@file:JvmName("ViewVisibility")

package com.netease.cbg.helper

import android.view.View

/** Shows the view when visible is true, else takes it out of the layout (GONE). */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
