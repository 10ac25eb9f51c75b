package com.netease.cbgbase.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose height follows its width in the proportions of the image it shows (a cover
 * or banner of any size fills the width without being cut or stretched). Without an image, or
 * with an image of no size, it measures as a plain ImageView.
 */
public class RatioFitImageView extends AppCompatImageView {

    public RatioFitImageView(Context context) {
        super(context);
    }

    public RatioFitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || width <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int height = Math.round(width * (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        setMeasuredDimension(width, height);
    }
}
