@file:JvmName("ViewExtKt")

package com.netease.cbg

import android.view.View
import com.netease.cbg.activities.CbgBaseActivity

/**
 * A click listener tied to a screen: a click reaches the block only while the screen is alive, so
 * a late click on a closing page starts nothing.
 */
fun View.setClickListener(activity: CbgBaseActivity, block: (View) -> Unit) {
    setOnClickListener { v ->
        if (!activity.isFinishing && !activity.isDestroyed) {
            block(v)
        }
    }
}
