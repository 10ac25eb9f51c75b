package com.netease.cc.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose new text can roll in: the old text slides up and out, the new one slides up
 * into place.
 */
public class RollingTextView extends AppCompatTextView {

    private static final long HALF_DURATION = 150L;

    private Animator mRollAnimator;

    public RollingTextView(Context context) {
        super(context);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRollingText(final CharSequence text, boolean animate) {
        if (mRollAnimator != null) {
            mRollAnimator.cancel();
            mRollAnimator = null;
        }
        if (!animate || getHeight() == 0 || text == null || text.toString().contentEquals(getText())) {
            animate().cancel();
            setTranslationY(0f);
            setText(text);
            return;
        }
        final float distance = getHeight();
        ObjectAnimator out = ObjectAnimator.ofFloat(this, "translationY", 0f, -distance);
        out.setDuration(HALF_DURATION);
        out.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCancelled) {
                    return;
                }
                setText(text);
                ObjectAnimator in = ObjectAnimator.ofFloat(RollingTextView.this, "translationY", distance, 0f);
                in.setDuration(HALF_DURATION);
                mRollAnimator = in;
                in.start();
            }
        });
        mRollAnimator = out;
        out.start();
    }
}
