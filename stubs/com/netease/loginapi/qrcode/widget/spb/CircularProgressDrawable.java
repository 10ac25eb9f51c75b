// Stand-in for the SmoothProgressBar circular drawable (castorflex CircularProgressDrawable) that the URS
// SDK repackages as qrcode.widget.spb: an arc that sweeps between a min and max angle while it turns.
package com.netease.loginapi.qrcode.widget.spb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class CircularProgressDrawable extends Drawable implements Animatable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private final float mStrokeWidth;
    private final float mSweepSpeed;
    private final float mRotationSpeed;
    private final int mMinSweepAngle;
    private final int mMaxSweepAngle;
    private boolean mRunning;
    private long mStartTime;

    CircularProgressDrawable(int color, float strokeWidth, float sweepSpeed, float rotationSpeed,
                             int minSweepAngle, int maxSweepAngle) {
        mStrokeWidth = strokeWidth;
        mSweepSpeed = sweepSpeed;
        mRotationSpeed = rotationSpeed;
        mMinSweepAngle = minSweepAngle;
        mMaxSweepAngle = maxSweepAngle;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        long elapsed = mRunning ? SystemClock.uptimeMillis() - mStartTime : 0;
        // one full turn per 2 s at rotation speed 1; the sweep swings between min and max every 600 ms at speed 1
        float angle = (elapsed * 360f * mRotationSpeed / 2000f) % 360f;
        double phase = elapsed * mSweepSpeed / 600.0 * Math.PI;
        float sweep = mMinSweepAngle + (float) ((Math.sin(phase) + 1) / 2) * (mMaxSweepAngle - mMinSweepAngle);
        canvas.drawArc(mBounds, angle, sweep, false, mPaint);
        if (mRunning) {
            invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        float inset = mStrokeWidth / 2f + .5f;
        mBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!mRunning) {
            mRunning = true;
            mStartTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    public static class Builder {
        private final Context mContext;
        private int mColor = 0xff33b5e5;
        private float mStrokeWidth;
        private float mSweepSpeed = 1f;
        private float mRotationSpeed = 1f;
        private int mMinSweepAngle = 20;
        private int mMaxSweepAngle = 300;

        public Builder(Context context) {
            mContext = context;
            mStrokeWidth = 4 * context.getResources().getDisplayMetrics().density;
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        public Builder strokeWidth(float strokeWidth) {
            mStrokeWidth = strokeWidth;
            return this;
        }

        public Builder sweepSpeed(float sweepSpeed) {
            mSweepSpeed = sweepSpeed;
            return this;
        }

        public Builder rotationSpeed(float rotationSpeed) {
            mRotationSpeed = rotationSpeed;
            return this;
        }

        public Builder minSweepAngle(int minSweepAngle) {
            mMinSweepAngle = minSweepAngle;
            return this;
        }

        public Builder maxSweepAngle(int maxSweepAngle) {
            mMaxSweepAngle = maxSweepAngle;
            return this;
        }

        public CircularProgressDrawable build() {
            return new CircularProgressDrawable(mColor, mStrokeWidth, mSweepSpeed, mRotationSpeed,
                    mMinSweepAngle, mMaxSweepAngle);
        }
    }
}
