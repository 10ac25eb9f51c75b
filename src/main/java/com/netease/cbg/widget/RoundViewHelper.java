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
    /** Which corners are rounded: RoundRectLayout.ROUND_ALL or one of the single-corner modes. */
    private int mRoundMode;

    RoundViewHelper(View view) {
        mView = view;
    }

    float getCornerRadius() {
        return mCornerRadius;
    }

    int getRoundMode() {
        return mRoundMode;
    }

    void setRoundMode(int roundMode) {
        mRoundMode = roundMode;
        setCornerRadius(mCornerRadius);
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
                    // A single rounded corner: the outline runs past the view by the radius on the
                    // sides of the other corners, so only the chosen one shows rounded.
                    int w = view.getWidth();
                    int h = view.getHeight();
                    int r = (int) Math.ceil(mCornerRadius);
                    switch (mRoundMode) {
                        case RoundRectLayout.ROUND_TOP_LEFT:
                            outline.setRoundRect(0, 0, w + r, h + r, mCornerRadius);
                            break;
                        case RoundRectLayout.ROUND_TOP_RIGHT:
                            outline.setRoundRect(-r, 0, w, h + r, mCornerRadius);
                            break;
                        case RoundRectLayout.ROUND_BOTTOM_LEFT:
                            outline.setRoundRect(0, -r, w + r, h, mCornerRadius);
                            break;
                        case RoundRectLayout.ROUND_BOTTOM_RIGHT:
                            outline.setRoundRect(-r, -r, w, h, mCornerRadius);
                            break;
                        case RoundRectLayout.ROUND_TOP:
                            outline.setRoundRect(0, 0, w, h + r, mCornerRadius);
                            break;
                        case RoundRectLayout.ROUND_BOTTOM:
                            outline.setRoundRect(0, -r, w, h, mCornerRadius);
                            break;
                        default:
                            outline.setRoundRect(0, 0, w, h, mCornerRadius);
                            break;
                    }
                }
            });
            mView.setClipToOutline(true);
        }
        mView.invalidateOutline();
    }
}
