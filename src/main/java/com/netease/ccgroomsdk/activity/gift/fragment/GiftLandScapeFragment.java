/*
 * Landscape gift panel, created through newInstance2 with the room and category ids in its
 * arguments. It replaces the base enter and exit animations with horizontal view-Animation slides
 * and always reports side layout to the count popups.
 */
package com.netease.ccgroomsdk.activity.gift.fragment;

import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.netease.cc.utils.SimpleAnimationListener;

/**
 * 横排礼物赠送框.
 */
public class GiftLandScapeFragment extends GiftFragment {

    public static GiftLandScapeFragment newInstance2(int roomId, int topCid, int subCid) {
        Bundle args = new Bundle();
        // The keys are the ARG_ constants shared with GiftBaseFragment.
        args.putInt(ARG_ROOMID, roomId);
        args.putInt(ARG_TOPCID, topCid);
        args.putInt(ARG_SUBCID, subCid);

        GiftLandScapeFragment fragment = new GiftLandScapeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void dismiss() {

        // Same re-entry guard as the base dismiss; it is set only once the slide starts.
        if (isDismissing) {
            return;
        }

        // The panel slides right by its own width while the mask fades out linearly, both over 400
        // ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(400);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(400);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isDismissing = true;
                onDismissStart();
                // The listener gets the dialog at the start of the exit, before dismissSafely runs
                // at the end.
                if (dismissListener != null) {
                    dismissListener.onDismiss(getDialog());
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                dismissSafely();
            }
        });

        panelLayout.startAnimation(translateAnimation);
        maskLayout.startAnimation(alphaAnimation);
    }

    @Override
    protected void playEnterAnimation() {
        // Slides in from one panel width to the right; isAnimating follows this slide, so taps are
        // ignored until it ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(400);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(400);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;

                onEnterAnimationEnd();
            }
        });

        panelLayout.startAnimation(translateAnimation);
        maskLayout.startAnimation(alphaAnimation);
    }

    @Override
    protected boolean isSideLayout() {
        // Always true regardless of device orientation, so both count popups always receive the
        // side-layout flag.
        return true;
    }
}
