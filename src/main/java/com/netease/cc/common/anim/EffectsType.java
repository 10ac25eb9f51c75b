package com.netease.cc.common.anim;

/**
 * How a dialog's content enters; each type makes a fresh animator.
 */
public enum EffectsType {
    SlideBottom,
    SlideTop,
    SlideLeft,
    SlideRight;

    public BaseAnimator getAnimator() {
        switch (this) {
            case SlideTop:
                return new SlideDownFadeIn();
            case SlideLeft:
                return new SlideInFromLeft();
            case SlideRight:
                return new SlideInFromRight();
            case SlideBottom:
            default:
                return new SlideUpFadeIn();
        }
    }
}
