// Stand-in for the BubbleView library (com.cpiz.android:bubbleview, not on Maven Central): a LinearLayout drawn as a rounded bubble with an arrow on its top edge.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BubbleLinearLayout extends LinearLayout implements BubbleStyle {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float arrowHeight;
    private final float radius;
    private ArrowPosPolicy policy = ArrowPosPolicy.SelfCenter;
    private float arrowDelta;

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        arrowHeight = 6 * density;
        radius = 6 * density;
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setArrowPosPolicy(ArrowPosPolicy policy) {
        this.policy = policy;
        invalidate();
    }

    @Override
    public void setArrowPosDelta(float delta) {
        this.arrowDelta = delta;
        invalidate();
    }

    @Override
    public void setFillColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        rect.set(0, arrowHeight, width, getHeight());
        float arrowX;
        switch (policy) {
            case SelfBegin:
                arrowX = radius + arrowHeight;
                break;
            case SelfEnd:
                arrowX = width - radius - arrowHeight;
                break;
            default:
                arrowX = width / 2;
                break;
        }
        arrowX = Math.max(arrowHeight, Math.min(width - arrowHeight, arrowX + arrowDelta));
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        path.moveTo(arrowX - arrowHeight, arrowHeight);
        path.lineTo(arrowX, 0);
        path.lineTo(arrowX + arrowHeight, arrowHeight);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
