/*
 * Slides the target up from 300 px below its place while fading it in, the fade lasting 1.5 times
 * the duration.
 */
package com.netease.cc.common.anim;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideUpFadeIn extends BaseAnimator {
	@Override
	protected void animateView(View target) {
		// A positive Y start offset means the view rises into place; with 700 ms the fade ends at
		// 1050 ms.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(target, "translationY", 300, 0).setDuration(duration),
				ObjectAnimator.ofFloat(target, "alpha", 0, 1).setDuration(duration * 3 / 2)
		);
	}
}
