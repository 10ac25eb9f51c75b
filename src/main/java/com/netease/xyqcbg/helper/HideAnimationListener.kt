/*
 * Hides the given image view completely once an animation using this listener finishes.
 */
package com.netease.xyqcbg.helper

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.netease.cbg.util.AnimationUtil

internal class HideAnimationListener(private val view: ImageView) : AnimationUtil.AnimationListenerAdapter() {
    override fun onAnimationEnd(animation: Animation) {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        view.visibility = View.GONE
    }
}
