package com.netease.cbg.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A multi-line TextView that cuts its text at maxLines and ends the last line with "…".
 */
public class EllipsizingTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "\u2026";
    private CharSequence mFullText = "";
    private boolean mProgrammaticChange;

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mProgrammaticChange) {
            mFullText = text == null ? "" : text;
        }
        super.setText(text, type);
    }

    public CharSequence getFullText() {
        return mFullText;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        int maxLines = getMaxLines();
        if (layout == null || maxLines <= 0 || layout.getLineCount() <= maxLines) {
            return;
        }
        int end = layout.getLineEnd(maxLines - 1);
        CharSequence shown = mFullText.subSequence(0, Math.max(0, Math.min(end, mFullText.length()) - 1));
        mProgrammaticChange = true;
        setText(shown + ELLIPSIS);
        mProgrammaticChange = false;
    }
}
