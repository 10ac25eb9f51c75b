/*
 * Builds property animators for views without starting them: horizontal slides, matching X/Y
 * scaling, and a set that runs several animators in parallel.
 */
package com.netease.cc.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.netease.cc.common.log.Log;

public class AnimatorUtils {
    public static AnimatorSet playAnimatorsTogether(Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    /**
     * The slide distance is the view's measured width, so the view must already be measured; an
     * unmeasured view reports 0 and does not move.
     */
    public static Animator slideInFromRight(View view) {
        return ObjectAnimator.ofFloat(view, "translationX", view.getMeasuredWidth(), 0);
    }

    public static Animator slideOutToLeft(View view) {
        return ObjectAnimator.ofFloat(view, "translationX", 0, -view.getMeasuredWidth());
    }

    public static AnimatorSet scaleView(View view, float... values) {
        AnimatorSet set = new AnimatorSet();
        // With no scale values the returned set is empty and only an error is logged.
        if(values == null || values.length == 0){
            Log.error("AnimatorHelper", "scaleView without values params", true);
        }else{
            set.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", values),
                    ObjectAnimator.ofFloat(view, "scaleY", values));
        }
        return set;
    }
    
    public static void  cancelAnimator(Animator animtor){
		if(animtor != null && animtor.isRunning()){
			animtor.cancel();
		}
	}
}
