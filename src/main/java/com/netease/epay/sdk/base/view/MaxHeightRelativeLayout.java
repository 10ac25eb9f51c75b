/*
 * Caps how tall a RelativeLayout may measure: a pixel limit read from the epaysdk_maxHeight XML
 * attribute shrinks the height spec before normal RelativeLayout measurement runs, and a limit of
 * 0 leaves measurement untouched.
 */
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.epay.sdk.base.R;

public class MaxHeightRelativeLayout extends RelativeLayout {
    /**
     * Height limit in pixels; 0, the value set by the code-only constructor and the attribute
     * default, disables the cap.
     */
    private int maxHeight;

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxHeightRelativeLayout(Context context) {
        super(context);
        maxHeight = 0;
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.epaysdk_MaxHeightRelativeLayout);
        maxHeight = a.getDimensionPixelSize(R.styleable.epaysdk_MaxHeightRelativeLayout_epaysdk_maxHeight, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (maxHeight > 0) {
            // Only a larger offered size is reduced, and its mode is kept, e.g. AT_MOST 800 with
            // maxHeight 300 becomes AT_MOST 300; a size at or below the limit, including 0, passes
            // through unchanged.
            if (maxHeight < measureHeight) {
                int measureMode = View.MeasureSpec.getMode(heightMeasureSpec);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, measureMode);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
