package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.netease.epay.sdk.base.R;

/**
 * An input with a clear cross on its right while it holds text (tapping the cross empties it, as
 * CleanUpEditText does); a page may turn the cross off (setShowClearIcon(false), e.g. while the
 * number is fixed) or hide it for now (setClearIconVisible).
 */
public class ClearEditText extends CleanUpEditText {
    private boolean showClearIcon = true;

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the cross may show at all. */
    public void setShowClearIcon(boolean show) {
        showClearIcon = show;
        if (!show) {
            setClearIconVisible(false);
        }
    }

    /** Shows or hides the cross now (it never shows while turned off). */
    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable cross = null;
        if (visible && showClearIcon) {
            cross = ContextCompat.getDrawable(getContext(), R.drawable.epaysdk_icon_cleanup);
            if (cross != null) {
                cross.setBounds(0, 0, cross.getIntrinsicWidth(), cross.getIntrinsicHeight());
            }
        }
        setCompoundDrawables(drawables[0], drawables[1], cross, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (isFocused()) {
            setClearIconVisible(text != null && text.length() > 0);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && getText() != null && getText().length() > 0);
    }
}
