/*
 * Static helpers that run fade and slide view animations, showing the view before it animates in
 * or hiding it once it animates out. A null view is ignored.
 */
package com.netease.cc.common.anim;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public class ViewAnimations {
	/**
	 * Interpolator codes 0 to 7 pick a built-in curve, and any other code keeps the animation's
	 * current interpolator. Duration and start delay are always applied.
	 */
	private static void configure(Animation animation, int interpolator, long duration, long delay) {
		switch (interpolator) {
			case 0:
				animation.setInterpolator(new LinearInterpolator());
				break;
			case 1:
				animation.setInterpolator(new AccelerateInterpolator());
				break;
			case 2:
				animation.setInterpolator(new DecelerateInterpolator());
				break;
			case 3:
				animation.setInterpolator(new AccelerateDecelerateInterpolator());
				break;
			case 4:
				animation.setInterpolator(new BounceInterpolator());
				break;
			case 5:
				animation.setInterpolator(new OvershootInterpolator());
				break;
			case 6:
				animation.setInterpolator(new AnticipateInterpolator());
				break;
			case 7:
				animation.setInterpolator(new AnticipateOvershootInterpolator());
				break;
			default:
				break;
		}

		animation.setDuration(duration);
		animation.setStartOffset(delay);
	}

	private static void showWith(View view, Animation animation, long duration, long delay) {
		if (view != null) {
			// Passing -1 falls through to the default case, so the animation keeps its own
			// interpolator.
			configure(animation, -1, duration, delay);
			// The view is made visible first so that a view that was GONE or INVISIBLE can be seen
			// while it animates in.
			view.setVisibility(View.VISIBLE);
			view.startAnimation(animation);
		}
	}

	private static void hideWith(View view, Animation animation, long duration, long delay) {
		if (view != null) {
			configure(animation, -1, duration, delay);
			// Visibility is left unchanged while the exit animation plays; the listener sets the
			// view to GONE only when the animation ends.
			animation.setAnimationListener(new HideOnEndListener(view));
			view.startAnimation(animation);
		}
	}

	private static class HideOnEndListener implements Animation.AnimationListener {
		private View view;

		public HideOnEndListener(View target) {
			view = target;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			view.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}

	public static void fadeIn(View target, long duration, long delay) {
		showWith(target, new AlphaAnimation(0, 1), duration, delay);
	}

	public static void fadeOut(View target, long duration, long delay) {
		hideWith(target, new AlphaAnimation(1, 0), duration, delay);
	}

	public static void slideUpAndHide(View target, long duration, long delay) {
		// Relative-to-self values move the view from its own position to minus one times its own
		// height, so it slides up by its full height before it is hidden.
		hideWith(target, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1), duration, delay);
	}
}
