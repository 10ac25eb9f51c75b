package com.netease.cc.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.ImageView;

/**
 * An ImageView that grows out of the thumbnail it was opened from (transformIn) and shrinks back
 * into it (transformOut). Listeners hear mode 1 when the grow ends and mode 2 when the shrink ends.
 */
public class SmoothImageView extends ImageView {

    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;

    public interface OnTransformListener {
        void onTransform(int mode);
    }

    private static final long DURATION = 300L;

    private int thumbWidth;
    private int thumbHeight;
    private int thumbX;
    private int thumbY;
    private Window window;
    private OnTransformListener transformListener;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The thumbnail's size and screen position; the window tells where this view sits on screen. */
    public void setOriginalInfo(int width, int height, int x, int y, Window window) {
        this.thumbWidth = width;
        this.thumbHeight = height;
        this.thumbX = x;
        this.thumbY = y;
        this.window = window;
    }

    public void setOnTransformListener(OnTransformListener listener) {
        this.transformListener = listener;
    }

    public void transformIn() {
        animateBetween(0f, 1f, STATE_TRANSFORM_IN);
    }

    public void transformOut() {
        animateBetween(1f, 0f, STATE_TRANSFORM_OUT);
    }

    private void animateBetween(float from, float to, final int mode) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (transformListener != null) {
                    transformListener.onTransform(mode);
                }
            }
        });
        animator.start();
    }

    /** progress 0 shows the image over the thumbnail, 1 at full size. */
    private void applyProgress(float progress) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || thumbWidth <= 0 || thumbHeight <= 0) {
            return;
        }
        int offsetY = 0;
        if (window != null) {
            Rect frame = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(frame);
            offsetY = frame.top;
        }
        float startScaleX = (float) thumbWidth / width;
        float startScaleY = (float) thumbHeight / height;
        float startX = thumbX + thumbWidth / 2f - width / 2f;
        float startY = thumbY - offsetY + thumbHeight / 2f - height / 2f;
        setPivotX(width / 2f);
        setPivotY(height / 2f);
        setScaleX(startScaleX + (1f - startScaleX) * progress);
        setScaleY(startScaleY + (1f - startScaleY) * progress);
        setTranslationX(startX * (1f - progress));
        setTranslationY(startY * (1f - progress));
    }
}
