/*
 * LinearLayout that caps its own measured height at a maximum read from XML. init reads the
 * dimension once at construction. onMeasure then rewrites the incoming height spec so the
 * inherited measuring never gets more room than the cap. A cap of 0 leaves measuring unchanged.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.R;

public class MaxHeightLinearLayout extends LinearLayout {
    public static Thunder thunder;
    /**
     * Height cap in pixels; 0, the default, means no cap.
     */
    private int mMaxHeight;

    public MaxHeightLinearLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{AttributeSet.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{attrs, defStyleAttr}, argTypes, this, thunder, false, 4388)) {
                ThunderUtil.dropVoid(new Object[]{attrs, defStyleAttr}, argTypes, this, thunder, false, 4388);
                return;
            }
        }
        // Any exception while reading attributes is printed and swallowed, leaving mMaxHeight at
        // 0; getDimension returns pixels as a float and the cast truncates, so 200.7 becomes 200.
        try {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs, R.styleable.MaxHeightLinearLayout, defStyleAttr, 0);
            int maxHeight = (int) a.getDimension(0, 0);
            // Zero or negative values are ignored, so the view stays uncapped.
            if (maxHeight > 0) {
                mMaxHeight = maxHeight;
            }
            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{widthMeasureSpec, heightMeasureSpec}, argTypes, this, thunder, false, 4389)) {
                ThunderUtil.dropVoid(new Object[]{widthMeasureSpec, heightMeasureSpec}, argTypes, this, thunder, false, 4389);
                return;
            }
        }
        // With a 300px cap, EXACTLY 500 becomes EXACTLY 300, AT_MOST 200 stays AT_MOST 200, and
        // UNSPECIFIED becomes AT_MOST 300.
        if (mMaxHeight > 0) {
            int measureSpecH = MeasureSpec.getSize(heightMeasureSpec);
            int measureMode = MeasureSpec.getMode(heightMeasureSpec);
            switch (measureMode) {
                case MeasureSpec.EXACTLY:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(measureSpecH, mMaxHeight), MeasureSpec.EXACTLY);
                    break;
                case MeasureSpec.AT_MOST:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(measureSpecH, mMaxHeight), MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    // UNSPECIFIED carries no usable size, so the cap itself becomes the upper
                    // bound while content may still measure shorter.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
                    break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
