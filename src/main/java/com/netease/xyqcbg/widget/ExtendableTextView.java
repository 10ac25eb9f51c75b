/*
 * Subclasses AppCompatTextView with only the three standard view constructors and adds no behavior
 * of its own.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ExtendableTextView extends AppCompatTextView {

    public ExtendableTextView(Context context) {
        super(context);
    }

    public ExtendableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
