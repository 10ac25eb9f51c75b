package com.netease.cc.common.anim;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Subclasses add animators to the shared set in animateView; play runs them around the view's
 * center.
 */
public abstract class BaseAnimator {
	protected abstract void animateView(View target);

	private AnimatorSet animatorSet;
	long duration;

	/**
	 * Default duration is 700 ms. Each play call starts from a fresh AnimatorSet, so only the
	 * children added for that call run.
	 */
	public BaseAnimator() {
		duration = 700;
		animatorSet = new AnimatorSet();
	}

	public void play(View target) {
		centerPivot(target);
		animatorSet = new AnimatorSet();
		animateView(target);
		animatorSet.start();
	}

	private void centerPivot(View target) {
		// Pivot uses measured size, so it is only centered after the view has been measured.
		target.setPivotX(target.getMeasuredWidth() / 2.0F);
		target.setPivotY(target.getMeasuredHeight() / 2.0F);
	}

	AnimatorSet getAnimatorSet() {
		return animatorSet;
	}

	public void setDuration2(long duration) {
		this.duration = duration;
	}
}
