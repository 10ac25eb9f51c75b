/*
 * An ImageView that tints its image from a ColorStateList, read from the nts_game_tint attribute
 * or set in code, and re-tints whenever the view's drawable state changes so that pressed or
 * selected states get their own colour.
 */
package com.netease.ps.gamecenter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 支持{@link ColorStateList}作为tint源的ImageView控件。
 */
public class TintableImageView extends ImageView {
    /**
     * Null when the attribute is absent, in which case state changes apply no tint.
     */
    private ColorStateList tint;

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.NtesPsGameCenter__TintableImageView, defStyle, 0);
        // The TypedArray is recycled right after reading, so the list is the only value kept.
        tint = a.getColorStateList(
                R.styleable.NtesPsGameCenter__TintableImageView_nts_game_tint);
        a.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Only a stateful list needs re-applying; a single-colour list set through setColorFilter
        // keeps the filter it was given.
        if (tint != null && tint.isStateful()) {
            applyTint();
        }
    }

    /**
     * Stores the list for later state changes and applies the colour for the current state at
     * once; tint must be non-null, as it is dereferenced here.
     */
    public void setColorFilter(ColorStateList tint) {
        this.tint = tint;

        super.setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }

    /**
     * Colour 0 is used when no state in the list matches.
     */
    private void applyTint() {
        setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }
}
