/*
 * Three round dots whose colors rotate through a palette while the view is attached to a window.
 * init reads the palette, dot size, spacing and period from attributes, then adds the dots. A
 * repeating linear ValueAnimator produces an offset that updateDotColors maps onto each dot. The
 * animator is built on attach and cancelled and dropped on detach, and startAnimation returns
 * early if one is already running.
 */
package com.netease.epay.sdk.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base0.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 渐变点状loading动画组件
 */
public class DotLoadingView extends LinearLayout {

    private static final int DEFAULT_DURATION = 1500; // ms
    private static final int[] DEFAULT_COLORS = {Color.RED, Color.YELLOW, Color.BLUE};
    private static final int DEFAULT_SIZE = 16;
    private static final int DEFAULT_SPACING = 8;
    private final List<View> mDots = new ArrayList<>();
    /**
     * The palette needs at least one entry, because createDotView reads index 0 and
     * updateDotColors takes a modulo by its length.
     */
    private int[] mColors;
    private int mDuration;
    private ValueAnimator mAnimator;

    public DotLoadingView(Context context) {
        this(context, null);
    }

    public DotLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.epaysdk_DotLoadingView);

        int colorsArrayRes = a.getResourceId(R.styleable.epaysdk_DotLoadingView_epaysdk_dotColors, 0);
        if (colorsArrayRes != 0) {
            // A color array resource set in XML replaces the three default colors, and any length
            // of one or more works.
            mColors = getResources().getIntArray(colorsArrayRes);
        } else {
            mColors = DEFAULT_COLORS;
        }

        int size = a.getDimensionPixelSize(R.styleable.epaysdk_DotLoadingView_epaysdk_dotSize, UiUtil.dp2px(context, DEFAULT_SIZE));
        int spacing = a.getDimensionPixelSize(R.styleable.epaysdk_DotLoadingView_epaysdk_dotSpacing, UiUtil.dp2px(context, DEFAULT_SPACING));
        // Milliseconds for one full pass of the offset from 0 to the palette length, default 1500.
        mDuration = a.getInteger(R.styleable.epaysdk_DotLoadingView_epaysdk_animationDuration, DEFAULT_DURATION);

        a.recycle();

        // Always three dots, independent of the number of colors
        int dotCount = 3;
        for (int i = 0; i < dotCount; i++) {

            final View dotView = createDotView(size);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            // Each dot gets the margin on both sides, so neighbours are 2×spacing apart and the
            // row has one spacing at each end.
            layoutParams.setMargins(spacing, 0, spacing, 0);

            addView(dotView, layoutParams);
            mDots.add(dotView);
        }

    }

    private View createDotView(int size) {
        View dot = new View(getContext());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // Each dot has its own GradientDrawable, so updateDotColors can recolor the dots one at a
        // time. All dots start with the first color.
        drawable.setColor(mColors[0]);
        dot.setBackground(drawable);
        return dot;
    }

    private void updateDotColors(int offset) {
        for (int i = 0; i < mDots.size(); i++) {
            // Adding the length keeps the left operand non-negative for any offset up to the
            // length. With 3 colors and offset 1: dot 0 gets (0-1+3)%3 = 2, dot 1 gets 0 and dot 2
            // gets 1, so each step shifts the colors one dot to the right.
            int colorIndex = (i - offset + mColors.length) % mColors.length;
            GradientDrawable drawable = (GradientDrawable) mDots.get(i).getBackground();
            drawable.setColor(mColors[colorIndex]);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    public void startAnimation() {
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }

        // Values run from 0 to the palette length inclusive. The end value gives the same colors
        // as 0, because (i-len+len)%len = i, so the cycle repeats without a jump.
        mAnimator = ValueAnimator.ofInt(0, mColors.length);
        mAnimator.setDuration(mDuration);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());

        mAnimator.addUpdateListener(animation -> {
            // The listener runs on every animation frame, so the same offset is reapplied until
            // the integer value changes.
            final Integer value = (Integer) animation.getAnimatedValue();
            updateDotColors(value);
        });

        mAnimator.start();
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Clearing the field makes the next startAnimation, such as on reattach, build a new
            // animator with its own listener.
            mAnimator = null;
        }
    }
}
