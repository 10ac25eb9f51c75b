/*
 * Draws one line of text at the largest pixel size between two limits that fits the width, and at
 * the smallest limit ellipsizes the text when even that is too wide. The XML constructor reads the
 * limits, onMeasure derives a fallback height from the maximum, and onDraw paints the text itself
 * using a shared Rect.
 */
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.netease.epay.sdk.base.R;

/**
 * 实现 文字在给定的大小、长度下 自适应
 */
public class AdjustTextSizeTextView extends TextView {


    /**
     * Pixel limits that stay 0 unless the XML constructor sets them.
     */
    private int maxTextSize;
    private int minTextSize;

    private Rect bounds;


    public AdjustTextSizeTextView(Context context) {
        super(context);
        bounds = new Rect();
    }

    public AdjustTextSizeTextView(Context context, AttributeSet ats) {
        super(context, ats);

        // set attributes
        parseAttributes(context.obtainStyledAttributes(ats, R.styleable.epaysdk_AdjustTextSizeTextView));
    }


    private void parseAttributes(TypedArray attrs) {

        // Both fields are still 0 here, so an attribute missing from XML leaves its limit at 0.
        final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // 设置默认值
        maxTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, maxTextSize, metrics);
        minTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSize, metrics);

        // 从xml中获取配置
        maxTextSize = (int) attrs.getDimension(R.styleable.epaysdk_AdjustTextSizeTextView_epaysdk_maxTextSize, maxTextSize);
        // getDimension already returns pixels; the cast truncates, e.g. 15.75 becomes 15.
        minTextSize = (int) attrs.getDimension(R.styleable.epaysdk_AdjustTextSizeTextView_epaysdk_minTextSize, minTextSize);


        // 回收
        attrs.recycle();
        bounds = new Rect();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fallback height for any mode other than EXACTLY: padding plus the maximum size plus 8,
        // e.g. 10 + 40 + 10 + 8 = 68.
        final int w;
        // 未指定确切高度时，高度由最大字号决定
        w = getPaddingTop() + maxTextSize + getPaddingBottom() + 8;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(widthSize, (heightMode == MeasureSpec.EXACTLY) ? heightSize : w);

    }

    /**
     * 重写onDraw 只画上text(如果超出边界，则以...结尾)
     */
    @Override
    protected void onDraw(Canvas canvas) {

        final Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // Tries sizes from max down to min, one pixel at a time, and draws at the first size whose
        // text bounds fit the view's width inside its left and right padding.
        for (int size = maxTextSize; size >= minTextSize; size--) {
            paint.setTextSize(size);
            paint.getTextBounds(getText().toString(), 0, getText().toString().length(), bounds);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // The room is the view width minus the compound paddings, which also cover any
            // compound drawables.
            if (bounds.width() <= getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight()) {
                // The baseline sits one descent above the bottom padding, e.g. height 68, bottom
                // padding 10 and descent 9 give 49.
                canvas.drawText(getText().toString(), getCompoundPaddingLeft()
                        , getMeasuredHeight() - getPaddingBottom() - fontMetrics.descent, paint);
                break;

            }
            if (size == minTextSize) {
                // At minTextSize, "abcd" tries "abc...", "ab...", "a..." and "..." in turn; if
                // none fits, nothing is drawn.
                for (int len = getText().toString().length() - 1; len >= 0; len--) {
                    paint.getTextBounds(getText().toString().substring(0, len) + "...", 0, len + 3, bounds);
                    if (bounds.width() <= getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight()) {
                        canvas.drawText(getText().toString().substring(0, len) + "...", getCompoundPaddingLeft()
                                , getMeasuredHeight() - getPaddingBottom() - fontMetrics.descent, paint);
                        // Exits only the inner loop; the outer one then ends as size falls below
                        // minTextSize.
                        break;
                    }
                }
            }

        }

    }

}
