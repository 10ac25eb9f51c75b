package com.netease.cc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image clipped to a circle, with an optional border ring.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0f);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        if (borderPaint.getStrokeWidth() == 0f) {
            borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        }
        invalidate();
    }

    public void setBorderWidth(int widthPx) {
        borderPaint.setStrokeWidth(widthPx);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderPaint.getStrokeWidth() > 0f) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - borderPaint.getStrokeWidth() / 2f, borderPaint);
        }
    }
}
