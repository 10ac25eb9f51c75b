package com.netease.epay.sdk.face.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The captured ID card picture on the OCR result page, shown whole at the card's proportions (85.6 x 54 mm). */
public class IDCardCaptureView extends ImageView {
    private static final float CARD_RATIO = 54f / 85.6f;

    public IDCardCaptureView(Context context) {
        this(context, null);
    }

    public IDCardCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, Math.round(width * CARD_RATIO));
    }
}
