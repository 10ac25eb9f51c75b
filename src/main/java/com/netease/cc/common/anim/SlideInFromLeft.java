/*
 * Slides the target 300 px in from the left while fading it in, the fade lasting 1.5 times the
 * duration.
 */
package com.netease.cc.common.anim;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInFromLeft extends BaseAnimator {
	@Override
	protected void animateView(View target) {
		// With the default 700 ms duration, the slide takes 700 ms and the fade takes 1050 ms.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(target, "translationX", -300, 0).setDuration(duration),
				ObjectAnimator.ofFloat(target, "alpha", 0, 1).setDuration(duration * 3 / 2)
		);
	}
}
