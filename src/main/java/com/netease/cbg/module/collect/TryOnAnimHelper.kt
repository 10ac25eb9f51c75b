package com.netease.cbg.module.collect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

/** The "added to try-on" animation: a copy of the equip's picture flies into the try-on entrance. */
object TryOnAnimHelper {
    fun playAddAnim(context: Context, source: ImageView, target: View, parent: ViewGroup) {
        val drawable = source.drawable ?: return
        val parentPos = IntArray(2)
        val sourcePos = IntArray(2)
        val targetPos = IntArray(2)
        parent.getLocationOnScreen(parentPos)
        source.getLocationOnScreen(sourcePos)
        target.getLocationOnScreen(targetPos)
        val flying = ImageView(context)
        flying.setImageDrawable(drawable.constantState?.newDrawable() ?: drawable)
        parent.addView(flying, FrameLayout.LayoutParams(source.width, source.height))
        flying.x = (sourcePos[0] - parentPos[0]).toFloat()
        flying.y = (sourcePos[1] - parentPos[1]).toFloat()
        flying.animate()
            .x((targetPos[0] - parentPos[0]).toFloat())
            .y((targetPos[1] - parentPos[1]).toFloat())
            .scaleX(0.2f).scaleY(0.2f).alpha(0.3f)
            .setDuration(500L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    parent.removeView(flying)
                }
            })
            .start()
    }
}
