/*
 * Draws one vertical dashed line down the left edge of the view, as tall as the view. Color,
 * stroke thickness and dash length are read once from the epaysdk_DottedLineView XML attributes
 * and set into a single Paint. onSizeChanged records the height, and onDraw then strokes a path
 * from the top to that height.
 */
package com.netease.epay.sdk.base_pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base_pay.R;

/*在左边缘画一条竖虚线*/
public class DottedLineView extends View {

    private int mLineColor;
    private Paint mPaint;
    private Path mPath;
    /**
     * Height in pixels from the last onSizeChanged; it stays zero until the first layout, so any
     * earlier draw covers no length.
     */
    private int mHeight;
    private float mLineStrokeWidth;
    /**
     * Dash length in whole pixels, truncated from the attribute's dimension; the gap is derived
     * from it in initStyle.
     */
    private int mDottedLineWidth;

    public DottedLineView(Context context) {
        this(context, null);
    }

    public DottedLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DottedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must come before initStyle, because the Paint is built from the color, stroke width
        // and dash length that init reads.
        init(attrs);
        initStyle();
    }

    public void setLineColor(@ColorInt int color) {
        this.mLineColor = color;
        // The color is also written into the Paint, because onDraw strokes with the Paint and
        // never reads mLineColor; invalidate schedules the redraw.
        mPaint.setColor(mLineColor);
        invalidate();
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.epaysdk_DottedLineView);
        mLineColor = ta.getColor(R.styleable.epaysdk_DottedLineView_epaysdk_line_color, Color.BLACK);
        mLineStrokeWidth = ta.getDimension(R.styleable.epaysdk_DottedLineView_epaysdk_line_stroke_width, UiUtil.dp2px(getContext(), 1));
        // Defaults to 4dp when the attribute is absent, and the stroke width defaults to 1dp.
        mDottedLineWidth = (int) ta.getDimension(R.styleable.epaysdk_DottedLineView_epaysdk_dotted_line_width, UiUtil.dp2px(getContext(), 4));
        ta.recycle();
    }

    private void initStyle() {
        mPaint = new Paint();
        // 消除锯齿
        mPaint.setAntiAlias(true);
        // 描边
        mPaint.setStyle(Paint.Style.STROKE);
        // 设置描边线条粗细
        mPaint.setStrokeWidth(mLineStrokeWidth);
        // 设置画笔颜色
        mPaint.setColor(mLineColor);
        //绘制虚线会用到这个
        DashPathEffect pathEffect = new DashPathEffect(new float[]{mDottedLineWidth, mDottedLineWidth / 2}, 0);
        mPaint.setPathEffect(pathEffect);
        mPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.moveTo(0, 0);
        mPath.lineTo(0, mHeight);
        canvas.drawPath(mPath, mPaint);
    }
}
