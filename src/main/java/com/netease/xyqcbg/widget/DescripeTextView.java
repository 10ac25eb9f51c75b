/*
 * Shows a description cut to a set number of lines (two by default) and ending in "...【更多】", or,
 * once extended, in full with "【收起】" appended. A hidden stub TextView is added to the same parent
 * and measures candidate texts so their line counts can be read. onMeasure picks the text,
 * getFixedIndex binary-searches where to cut, and mFixedText caches the chosen text until the
 * measure specs, the source text or the extended flag change. The source text comes from inflation
 * or setOriginText, and toggleExtended switches the mode; both clear the cache and request a
 * layout.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class DescripeTextView extends AppCompatTextView {
    public static Thunder thunder;
    private TextView mTextView;
    private String mOriginText;
    /**
     * Product of the last width and height specs; a different product drops mFixedText so the cut
     * is worked out again.
     */
    private long mLastSize;
    /**
     * Text last placed by this view; when the shown text equals it, onMeasure measures normally
     * without recomputing.
     */
    private String mFixedText;
    private int mDescineCount = 2;
    private boolean mExtended;

    public DescripeTextView(Context context) {
        super(context);
        init();
    }

    public DescripeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DescripeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 8036)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 8036);
            return;
        }
        mTextView = new TextView(getContext());
    }

    @Override
    protected void onFinishInflate() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 8037)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 8037);
            return;
        }
        super.onFinishInflate();
        mOriginText = getText().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (thunder != null) {
            Class[] cs = {int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{widthMeasureSpec, heightMeasureSpec}, cs, this, thunder, false, 8038)) {
                ThunderUtil.dropVoid(new Object[]{widthMeasureSpec, heightMeasureSpec}, cs, this, thunder, false, 8038);
                return;
            }
        }

        // add stub view to test line count
        if (mTextView.getParent() == null) {
            // The stub takes this view's layout params and stays GONE, so it follows the same
            // width rules without being drawn; the cast below needs the parent to be a ViewGroup.
            mTextView.setLayoutParams(getLayoutParams());
            mTextView.setVisibility(GONE);
            ((ViewGroup) getParent()).addView(mTextView);
        }

        // reset width data
        long current = widthMeasureSpec * heightMeasureSpec;
        if (mLastSize != current) {
            mLastSize = current;
            mFixedText = null;
        }

        // set stub test attr
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        // Text size and padding are copied on every pass so the stub wraps lines the way this view
        // would.
        mTextView.setPadding(getPaddingLeft(),
                getPaddingTop(),
                getPaddingRight(),
                getPaddingBottom());

        // set test text
        if (TextUtils.isEmpty(mOriginText) || !TextUtils.isEmpty(getText()) && TextUtils.equals(getText(), mFixedText)) {
            // There is nothing to compute when there is no source text, or when the cached text is
            // already shown.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mTextView.setText(mOriginText);
        mTextView.measure(widthMeasureSpec, heightMeasureSpec);

        // no need to display extra text
        if (mTextView.getLineCount() <= mDescineCount) {
            mFixedText = mOriginText;
            setText(mFixedText);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // extended mode
        if (mExtended) {
            // Extended mode shows the whole text plus the suffix, so no search is needed.
            mFixedText = mOriginText + "【收起】";
            setText(mFixedText);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // need to get fixed text
        int fixedIndex = getFixedIndex(widthMeasureSpec, heightMeasureSpec, 0, mOriginText.length());
        mFixedText = mOriginText.substring(0, fixedIndex) + "...【更多】";
        setText(mFixedText);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Binary search for the longest prefix length in [startSize, endSize) that fits in
     * mDescineCount lines of the stub with "...【展开】" appended. Each step measures the midpoint and
     * halves the range. It stops when fewer than two values remain and returns startSize, which
     * can be 0.
     */
    private int getFixedIndex(int widthMeasureSpec, int heightMeasureSpec, int startSize, int endSize) {
        if (thunder != null) {
            Class[] cs = {int.class, int.class, int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{widthMeasureSpec, heightMeasureSpec, startSize, endSize}, cs,
                    this, thunder, false, 8039)) {
                return (Integer) ThunderUtil.drop(new Object[]{widthMeasureSpec, heightMeasureSpec, startSize,
                        endSize}, cs, this, thunder, false, 8039);
            }
        }

        // the last one, is the right result
        if (endSize - startSize < 2) {
            return startSize;
        }

        // check current center
        int currentSize = (endSize + startSize) / 2;
        mTextView.setText(mOriginText.substring(0, currentSize) + "...【展开】");
        mTextView.measure(widthMeasureSpec, heightMeasureSpec);
        if (mTextView.getLineCount() > mDescineCount) {
            return getFixedIndex(widthMeasureSpec, heightMeasureSpec, startSize, currentSize);
        } else {
            return getFixedIndex(widthMeasureSpec, heightMeasureSpec, currentSize, endSize);
        }
    }

    public void setOriginText(String originText) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{originText}, cs, this, thunder, false, 8040)) {
                ThunderUtil.dropVoid(new Object[]{originText}, cs, this, thunder, false, 8040);
                return;
            }
        }
        mOriginText = originText;
        mFixedText = null;
        // Texts under 10 characters are shown at once and cached, so the next onMeasure skips the
        // search; longer texts wait for onMeasure.
        if (!TextUtils.isEmpty(originText) && originText.length() < 10) {
            mFixedText = originText;
            setText(mFixedText);
        }
        requestLayout();
    }

    public void setDescLineCount(int descLineCount) {
        // Takes effect the next time onMeasure recomputes the text; the cache is not cleared here.
        mDescineCount = descLineCount;
    }

    public void toggleExtended() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 8041)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 8041);
            return;
        }
        toggleExtended(!mExtended);
    }

    public void toggleExtended(boolean extended) {
        if (thunder != null) {
            Class[] cs = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{extended}, cs, this, thunder, false, 8042)) {
                ThunderUtil.dropVoid(new Object[]{extended}, cs, this, thunder, false, 8042);
                return;
            }
        }
        mExtended = extended;
        // Clearing the cache makes the next onMeasure, which requestLayout triggers, rebuild the
        // text for the new mode.
        mFixedText = null;
        requestLayout();
    }
}
