package com.netease.cc.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that shows progress/max as an arc; start() turns it into a spinning arc until stop().
 * Progress style {@link #STYLE_SOLID} fills the sector instead of stroking the arc.
 */
public class CircleProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    public static final int STYLE_SOLID = 1;
    public static final int STYLE_SOLID_LINE = 2;

    private float max = 100;
    private float progress = 0;
    private int progressStyle = STYLE_SOLID_LINE;
    private float spinAngle = 0f;
    private ValueAnimator spinner;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF0093FB);
    }

    public int getMax() {
        return (int) max;
    }

    public void setMax(int max) {
        setMaxProgress(max);
    }

    public float getMaxProgress() {
        return max;
    }

    public void setMaxProgress(float max) {
        this.max = Math.max(1f, max);
        invalidate();
    }

    public int getProgressStyle() {
        return progressStyle;
    }

    public void setProgressStyle(int progressStyle) {
        this.progressStyle = progressStyle;
        Paint.Style style = progressStyle == STYLE_SOLID ? Paint.Style.FILL : Paint.Style.STROKE;
        trackPaint.setStyle(style);
        arcPaint.setStyle(style);
        invalidate();
    }

    public int getProgress() {
        return (int) progress;
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(progress, max));
        invalidate();
    }

    public void start() {
        if (spinner != null) {
            return;
        }
        spinner = ValueAnimator.ofFloat(0f, 360f);
        spinner.setDuration(1000L);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(animation -> {
            spinAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        spinner.start();
    }

    public void stop() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
        invalidate();
    }

    public boolean isSpinning() {
        return spinner != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = arcPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, trackPaint);
        if (spinner != null) {
            canvas.drawArc(oval, spinAngle - 90f, 90f, false, arcPaint);
        } else {
            canvas.drawArc(oval, -90f, 360f * progress / max, progressStyle == STYLE_SOLID, arcPaint);
        }
    }
}
