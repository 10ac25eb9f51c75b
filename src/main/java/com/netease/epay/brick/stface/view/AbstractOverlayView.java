package com.netease.epay.brick.stface.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The mask over the camera preview: the screen dimmed but for the hole the face is to be held in,
 * whose outline takes the mask path colour (grey while searching, yellow once aligned). Subclasses
 * give the hole's shape.
 */
public abstract class AbstractOverlayView extends View {
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect maskBounds;

    public AbstractOverlayView(Context context) {
        this(context, null);
    }

    public AbstractOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(Color.WHITE);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        pathPaint.setColor(Color.LTGRAY);
    }

    /** The hole's bounds in this view, null until the view is laid out. */
    public Rect getMaskBounds() {
        return maskBounds;
    }

    public void setMaskPathColor(int color) {
        pathPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maskBounds = w > 0 && h > 0 ? computeMaskBounds(w, h) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskBounds == null) {
            return;
        }
        Path hole = createMaskPath(maskBounds);
        Path dim = new Path();
        dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dim.op(hole, Path.Op.DIFFERENCE);
        canvas.drawPath(dim, dimPaint);
        canvas.drawPath(hole, pathPaint);
    }

    /** Where the face is to be held in a view of this size. */
    protected abstract Rect computeMaskBounds(int width, int height);

    /** The outline of the hole. */
    protected abstract Path createMaskPath(Rect bounds);
}
