/*
 * Draws a vertical strip of index entries, one per row of height mTextArea, and reports which
 * entry the finger is over while it presses or drags. Measuring sizes the strip to rows times
 * pitch plus padding unless the parent fixes the height. Drawing centers each entry in its row,
 * and touch handling maps y back to a row by the same pitch, so drawing and hit-testing agree only
 * through that one field. During a touch the view shades its background and, if a parent
 * ScrollView was given, keeps it from taking the gesture until the finger lifts or the gesture is
 * cancelled.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.common.ThrottledValue;
import com.netease.cbgbase.utils.DensityUtil;

import java.util.Locale;

public class AlphabetView extends View implements View.OnTouchListener {
    /**
     * Static hook shared by all instances; when it is non-null and ThunderUtil.canDrop accepts a
     * call, that call is handed to ThunderUtil.drop or dropVoid instead of running the body that
     * follows.
     */
    public static Thunder thunder;
    /**
     * The default entries are '#' followed by A to Z, which makes 27 rows.
     */
    private static final String[] mDefaltAlphabet = { "#", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z" };

    /**
     * Entries in top-to-bottom order; setAlphabet replaces the reference, and the array must be
     * non-empty with non-null entries, since drawing upper-cases each one and hit-testing indexes
     * alphabet.length - 1.
     */
    private String[] mAlphabet = mDefaltAlphabet;

    private Paint mPaint = new Paint();

    private int mAlphabetColor = Color.GRAY;

    private OnAlphabetTouchedListener mOnAlphabetTouchedListener;

    private ScrollView mParentScrollView = null;

    /**
     * performTouchingEffect calls the listener only when updateIfChanged returns true for the
     * touched entry; the starting value is the string "null" and the value is built with 1000L.
     */
    private ThrottledValue<String> lastAlphabet = new ThrottledValue<String>("null", 1000L);

    /**
     * Row pitch in pixels, 20dp by default; it sets measured height, text size, baseline and
     * hit-testing alike.
     */
    private float mTextArea = DensityUtil.dp2px(getContext(), 20.0F);

    public AlphabetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The view is its own touch listener, so onTouch receives every gesture on it.
        setOnTouchListener(this);
    }

    public AlphabetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphabetView(Context context) {
        super(context);
        // This constructor does not chain through the three-argument one, so it registers the
        // listener itself.
        setOnTouchListener(this);
    }

    public String[] getAlphabet() {
        return mAlphabet;
    }

    public void setAlphabet(String[] alphabet) {
        this.mAlphabet = alphabet;
    }

    public void setOnAlphabetTouchedListener(
            OnAlphabetTouchedListener onAlphabetTouchedListener) {
        this.mOnAlphabetTouchedListener = onAlphabetTouchedListener;
    }

    public void setAlphabetColor(int alphabetColor) {
        this.mAlphabetColor = alphabetColor;
    }

    public void setTextAreaHeight(float textAreaHeight) {
        this.mTextArea = textAreaHeight;
    }

    /**
     * When set, ACTION_DOWN asks this ScrollView not to intercept touches until ACTION_UP or
     * ACTION_CANCEL, so a vertical drag on the strip does not scroll the page.
     */
    public void setParentScrollView(ScrollView parentScrollView) {
        this.mParentScrollView = parentScrollView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{widthMeasureSpec, heightMeasureSpec}, new Class[]{int.class, int.class}, this, thunder, false, 4047)) {
            ThunderUtil.dropVoid(new Object[]{widthMeasureSpec, heightMeasureSpec}, new Class[]{int.class, int.class}, this, thunder, false, 4047);
        } else {
            // Width is the spec size whatever its mode; only height is computed.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measureHeight(heightMeasureSpec));
        }
    }

    /**
     * Returns the spec size under EXACTLY; otherwise rows times pitch plus vertical padding,
     * capped by the spec under AT_MOST. Example: 27 rows at 20px with 10px padding each side gives
     * 560, so an AT_MOST limit of 500 yields 500 and UNSPECIFIED yields 560.
     */
    private int measureHeight(int measureSpec) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{measureSpec}, new Class[]{int.class}, this, thunder, false, 4048)) {
            return ((Integer) ThunderUtil.drop(new Object[]{measureSpec}, new Class[]{int.class}, this, thunder, false, 4048)).intValue();
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int height = MeasureSpec.getSize(measureSpec);
        float h = 0;
        // Measure Height
        if (mode != MeasureSpec.EXACTLY) {
            // The row total is cut to an int before padding is added, so a fractional pitch loses
            // its fraction of the total.
            h = (int) (mTextArea * mAlphabet.length);
            h += getPaddingTop() + getPaddingBottom();

            if (mode == MeasureSpec.AT_MOST) // 若WRAP_CONTENT
                height = (int) Math.min(h, height);
            else// 若UNSPECIFIED
                height = (int) h;
        }

        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{canvas}, new Class[]{Canvas.class}, this, thunder, false, 4049)) {
            ThunderUtil.dropVoid(new Object[]{canvas}, new Class[]{Canvas.class}, this, thunder, false, 4049);
        } else {
            super.onDraw(canvas);
            final int width = getWidth();
            // Text size is 70% of the row pitch, capped at half the width so
            // wide glyphs stay inside the strip.
            float fs2 = mTextArea * 0.7f;

            float threshold = (float) (width * 0.5);
            if (fs2 > threshold) {
                fs2 = width * 0.5f;
            }

            mPaint.setTextSize(fs2);
            mPaint.setColor(mAlphabetColor);
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mPaint.setAntiAlias(true);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < mAlphabet.length; i++) {
                // The center x matches Align.CENTER; width / 2 is integer division, so an odd
                // width rounds down.
                float x = width / 2;
                // The baseline sits three quarters down row i: with a 20px pitch, row 2 has its
                // baseline at 40 + 15 = 55.
                float y = i * mTextArea + mTextArea * 3 / 4;
                canvas.drawText(mAlphabet[i].toUpperCase(Locale.US), x, y, mPaint);
            }
            // Clears the paint so the next draw starts from defaults and sets every value above
            // again.
            mPaint.reset();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{v, event}, new Class[]{View.class, MotionEvent.class}, this, thunder, false, 4050)) {
            return ((Boolean) ThunderUtil.drop(new Object[]{v, event}, new Class[]{View.class, MotionEvent.class}, this, thunder, false, 4050)).booleanValue();
        }
        // The action is compared whole, so pointer actions from a second finger match no case;
        // true is still returned so the view keeps receiving the gesture.
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            if (null != mParentScrollView) {
                mParentScrollView.requestDisallowInterceptTouchEvent(true);
            }
            performTouchingEffect(v, event);
            break;
        case MotionEvent.ACTION_MOVE:
            performTouchingEffect(v, event);
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Removes the highlight set by performTouchingEffect and releases the scroll block,
            // both on a lift and on a cancel.
            v.setBackgroundResource(0);

            if (null != mParentScrollView) {
                mParentScrollView.requestDisallowInterceptTouchEvent(false);
            }
            break;
        }

        return true;
    }

    /**
     * Shades the touched view with darker_gray at alpha 70 of 255, then passes the entry under the
     * finger to the listener when updateIfChanged allows it.
     */
    private void performTouchingEffect(View v, MotionEvent event) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{v, event}, new Class[]{View.class, MotionEvent.class}, this, thunder, false, 4051)) {
            ThunderUtil.dropVoid(new Object[]{v, event}, new Class[]{View.class, MotionEvent.class}, this, thunder, false, 4051);
            return;
        }
        v.setBackgroundResource(android.R.color.darker_gray);
        v.getBackground().setAlpha(70);
        String t = getTouchedAlphabet(v, event);
        if (null != mOnAlphabetTouchedListener && lastAlphabet.updateIfChanged(t)) {
            mOnAlphabetTouchedListener.onAlphabetTouched(t);
        }
    }

    private String getTouchedAlphabet(View v, MotionEvent event) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{v, event}, new Class[]{View.class, MotionEvent.class}, this, thunder, false, 4052)) {
            return (String) ThunderUtil.drop(new Object[]{v, event}, new Class[]{View.class, MotionEvent.class}, this, thunder, false, 4052);
        }
        // The alphabet is read from v cast to AlphabetView, so v must be this kind of view, while
        // the pitch comes from this instance.
        String[] alphabet = ((AlphabetView) v).getAlphabet();
        // Maps y to an entry by the row pitch, e.g. y=300 with a 20px pitch
        // gives index 15; the next two lines clamp drags above or below the strip.
        int index = (int) (event.getY() / mTextArea);
        index = index >= 0 ? index : 0;
        index = index > alphabet.length - 1 ? alphabet.length - 1 : index;
        return alphabet[index];
    }

    /**
     * Receives the entry as stored in the alphabet array, not the upper-cased form that is drawn.
     */
    public interface OnAlphabetTouchedListener {
        public void onAlphabetTouched(String alphabet);
    }
}
