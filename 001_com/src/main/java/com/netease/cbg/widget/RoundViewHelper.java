package com.netease.cbg.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view to a rounded rectangle of the given corner radius (0 turns clipping off).
 */
class RoundViewHelper {
    private final View mView;
    private float mCornerRadius;

    RoundViewHelper(View view) {
        mView = view;
    }

    float getCornerRadius() {
        return mCornerRadius;
    }

    void setCornerRadius(float radius) {
        mCornerRadius = radius;
        if (radius <= 0) {
            mView.setClipToOutline(false);
            mView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        } else {
            mView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mCornerRadius);
                }
            });
            mView.setClipToOutline(true);
        }
        mView.invalidateOutline();
    }
}
