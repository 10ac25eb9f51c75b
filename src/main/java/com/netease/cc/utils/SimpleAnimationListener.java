package com.netease.cc.utils;

import android.view.animation.Animation;

/**
 * Animation listener whose callbacks default to doing nothing; override the ones needed.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
