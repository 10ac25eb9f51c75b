package com.netease.cbg.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.netease.cc.utils.SimpleAnimationListener;

/**
 * Small view animations: a fade between two alpha values that stays at its end value.
 */
public class AnimationUtil {

    public static Animation createAnimation(float fromAlpha, float toAlpha, long durationMillis) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(durationMillis);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * An AnimationListener for callers that want one or two of its callbacks (the listener with
     * do-nothing defaults the app already has).
     */
    public static class AnimationListenerAdapter extends SimpleAnimationListener {
    }
}
