package com.netease.cbg.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A description (the video feed row's tv_video_desc) folded to its first lines until tapped: a tap
 * shows the whole text, another folds it again. A row resets it with setInitState before it sets new
 * text, so the expansion of an earlier item does not carry over.
 */
public class ExpandableTextView extends AppCompatTextView {
    public static final int STATE_COLLAPSED = 0;
    public static final int STATE_EXPANDED = 1;
    private static final int COLLAPSED_LINES = 2;

    private int state = STATE_COLLAPSED;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        applyState();
        setOnClickListener(v -> setInitState(state == STATE_EXPANDED ? STATE_COLLAPSED : STATE_EXPANDED));
    }

    /** STATE_COLLAPSED (the first lines, ending in an ellipsis) or STATE_EXPANDED (all of it). */
    public void setInitState(int state) {
        this.state = state;
        applyState();
    }

    public void setDescription(CharSequence description) {
        setText(description);
    }

    private void applyState() {
        setMaxLines(state == STATE_EXPANDED ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
