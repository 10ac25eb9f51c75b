/*
 * A horizontal list row built from one inflated layout: a left icon, a title with an extra label,
 * sub and third titles, a count badge, a flag label, a state icon, a right icon, a red dot, a slot
 * for extra views and a bottom line. XML attributes set the initial left and right icons, title
 * text, size and color, right-icon visibility and flag text. The setters then change single parts
 * at run time, and several getters hand out child views for further changes. Sub and third title
 * colors come from the skin utility, while the setTextColor group resolves color resource ids with
 * ContextCompat. Most methods first offer the call to the static thunder hook, which can take it
 * over and skip the body.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbgbase.util.ResourceUtil;

import skin.support.widget.SkinCompatLinearLayout;

public class HorizontalItem extends SkinCompatLinearLayout {
    /**
     * Shared by all instances; when non-null, each hooked method asks ThunderUtil.canDrop whether
     * to hand the call to ThunderUtil instead of running its own body.
     */
    public static Thunder thunder;
    private ImageView mImageView;
    private TextView mTextView;
    private TextView mTextViewExtra;
    private TextView mTextSubView;
    private TextView mTextThirdView;
    private TextView mTextTipNum;
    private TextView mTvSubFlag;
    /**
     * Holds views added by addExtraView until removeExtraView clears them.
     */
    private ViewGroup mLayoutExtra;
    private ImageView rightIcon;
    private ImageView ivState;
    /** The red dot beside the title, hidden until a screen shows it (e.g. new bargains). */
    public View redDot;
    private View viewBottomLine;

    /**
     * Only this code-only constructor sets the selectable background and horizontal padding; rows
     * built from XML get neither here.
     */
    public HorizontalItem(Context context) {
        super(context);
        setBackgroundResource(R.drawable.content_select_item_background);
        int padding = ResourceUtil.getDimen(R.dimen.activity_horizontal_margin);
        setPadding(padding, 0, padding, 0);
        init(null, 0);
    }

    public HorizontalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }


    public HorizontalItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The style attribute from this constructor is passed on to init.
        init(attrs, defStyle);
    }

    /**
     * Shared by all constructors; if the hook takes the call, nothing is inflated and every child
     * view field stays null.
     */
    private void init(AttributeSet attrs, int defStyle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{AttributeSet.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{attrs, defStyle}, argTypes, this, thunder, false, 5741)) {
                ThunderUtil.dropVoid(new Object[]{attrs, defStyle}, argTypes, this, thunder, false, 5741);
                return;
            }
        }
        // In the layout editor preview, a new ResourceUtil is given this context before the static
        // ResourceUtil lookups below run.
        if (isInEditMode()) new ResourceUtil().setContext(getContext());
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_horizontal_item, this);

        mImageView = findViewById(R.id.iv_item_icon);
        mTextView = findViewById(R.id.tv_item_title);
        mTextViewExtra = findViewById(R.id.tv_item_title_extra);
        mTextSubView = findViewById(R.id.tv_item_sub_title);
        // Sub title color is taken through the skin utility rather than from the layout.
        mTextSubView.setTextColor(CbgSkinUtil.instance.getColor(getContext(),R.color.textColor2));
        mTextTipNum = findViewById(R.id.tv_item_num_tips);
        mLayoutExtra = findViewById(R.id.layout_item_extra);
        rightIcon = findViewById(R.id.iv_item_right_icon);
        ivState = findViewById(R.id.iv_item_state);
        mTextThirdView = findViewById(R.id.tv_item_third_title);
        mTextThirdView.setTextColor(CbgSkinUtil.instance.getColor(getContext(),R.color.textColor3));
        mTvSubFlag = findViewById(R.id.tv_item_flag);
        redDot = findViewById(R.id.iv_item_red_dot);
        viewBottomLine = findViewById(R.id.v_item_bottom_line);

        // Load attributes
        final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.HorizontalItem, defStyle, 0);
        // Attributes are read by index into the HorizontalItem styleable, as used here: 1 left
        // icon, 2 right icon, 3 right-icon visibility, 5 flag text, 7 title, 8 title color
        // resource, 9 title size; these indices must stay in step with the styleable's attribute
        // order.
        try {
            // The left icon is made visible only when a drawable is given; otherwise it keeps the
            // layout's visibility.
            Drawable drawable = typedArray.getDrawable(1);
            if (drawable != null) {
                mImageView.setImageDrawable(drawable);
                mImageView.setVisibility(VISIBLE);
            }

            Drawable rightDrawable = typedArray.getDrawable(2);
            if (rightDrawable != null) rightIcon.setImageDrawable(rightDrawable);

            String text = typedArray.getString(7);
            // Falls back to the text_size_L dimension in pixels, which is why the size is set with
            // COMPLEX_UNIT_PX.
            int textSize = typedArray
                    .getDimensionPixelSize(9, ResourceUtil.getDimen(R.dimen.text_size_L));
            mTextView.setText(text);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // 0 means no color attribute was given, so the layout's title color is kept.
            int textColor = typedArray.getResourceId(8, 0);
            if (textColor != 0) mTextView
                    .setTextColor(CbgSkinUtil.instance.getColor(getContext(),textColor));

            // The right icon shows unless the attribute is explicitly false.
            boolean rightVisible = typedArray.getBoolean(3, true);
            rightIcon.setVisibility(rightVisible ? VISIBLE : GONE);

            String subFlag = typedArray.getString(5);
            mTvSubFlag.setText(subFlag);
        } finally {
            // Recycled in finally so the array is released even when a read throws.
            typedArray.recycle();
        }

    }


    /**
     * Views accumulate in the extra slot; call removeExtraView to clear them.
     */
    public void addExtraView(View extraView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{extraView}, argTypes, this, thunder, false, 5742)) {
                ThunderUtil.dropVoid(new Object[]{extraView}, argTypes, this, thunder, false, 5742);
                return;
            }
        }
        mLayoutExtra.addView(extraView);
    }

    /**
     * Removes every view added through addExtraView.
     */
    public void removeExtraView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5743)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5743);
            return;
        }
        mLayoutExtra.removeAllViews();
    }

    /**
     * Changes the title text only; size and color stay as set.
     */
    public void setText(CharSequence value) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{CharSequence.class};
            if (ThunderUtil.canDrop(new Object[]{value}, argTypes, this, thunder, false, 5744)) {
                ThunderUtil.dropVoid(new Object[]{value}, argTypes, this, thunder, false, 5744);
                return;
            }
        }
        mTextView.setText(value);
    }

    public void setSubFlagVisibility(int visibility) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{visibility}, argTypes, this, thunder, false, 5745)) {
                ThunderUtil.dropVoid(new Object[]{visibility}, argTypes, this, thunder, false, 5745);
                return;
            }
        }
        mTvSubFlag.setVisibility(visibility);
    }

    public void setSubFlagText(String text) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{text}, argTypes, this, thunder, false, 5746)) {
                ThunderUtil.dropVoid(new Object[]{text}, argTypes, this, thunder, false, 5746);
                return;
            }
        }
        mTvSubFlag.setText(text);
    }

    /**
     * Takes a color value, not a resource id.
     */
    public void setSubFlagTextColor(int color) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{color}, argTypes, this, thunder, false, 5747)) {
                ThunderUtil.dropVoid(new Object[]{color}, argTypes, this, thunder, false, 5747);
                return;
            }
        }
        mTvSubFlag.setTextColor(color);
    }

    /**
     * Takes a drawable resource id for the flag's background.
     */
    public void setSubFlagBackgroundRes(int resId) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{resId}, argTypes, this, thunder, false, 5748)) {
                ThunderUtil.dropVoid(new Object[]{resId}, argTypes, this, thunder, false, 5748);
                return;
            }
        }
        mTvSubFlag.setBackgroundResource(resId);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public TextView getSubTextView() {
        return mTextSubView;
    }

    /**
     * Null or empty text makes the label INVISIBLE, which keeps its space in the row, unlike
     * setSubText, which collapses with GONE.
     */
    public void setTextExtra(String extra) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{extra}, argTypes, this, thunder, false, 5749)) {
                ThunderUtil.dropVoid(new Object[]{extra}, argTypes, this, thunder, false, 5749);
                return;
            }
        }
        mTextViewExtra.setText(extra);
        mTextViewExtra.setVisibility(TextUtils.isEmpty(extra) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Takes a color value, unlike setTextColor, which takes a resource id.
     */
    public void setExtraTextColor(int color) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{color}, argTypes, this, thunder, false, 5750)) {
                ThunderUtil.dropVoid(new Object[]{color}, argTypes, this, thunder, false, 5750);
                return;
            }
        }
        mTextViewExtra.setTextColor(color);
    }

    /**
     * r is a drawable resource id applied as the extra label's background.
     */
    public void setExtraTextBackground(int r) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{r}, argTypes, this, thunder, false, 5751)) {
                ThunderUtil.dropVoid(new Object[]{r}, argTypes, this, thunder, false, 5751);
                return;
            }
        }
        mTextViewExtra.setBackgroundResource(r);
    }

    /**
     * Null or empty text collapses the sub title with GONE; any other text shows it.
     */
    public void setSubText(CharSequence text) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{CharSequence.class};
            if (ThunderUtil.canDrop(new Object[]{text}, argTypes, this, thunder, false, 5752)) {
                ThunderUtil.dropVoid(new Object[]{text}, argTypes, this, thunder, false, 5752);
                return;
            }
        }
        mTextSubView.setText(text);
        mTextSubView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }


    public void setStateIconVisibility(int visibility) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{visibility}, argTypes, this, thunder, false, 5753)) {
                ThunderUtil.dropVoid(new Object[]{visibility}, argTypes, this, thunder, false, 5753);
                return;
            }
        }
        // Does nothing when the layout has no state icon view.
        if (ivState != null) {
            ivState.setVisibility(visibility);
        }
    }

    /**
     * Shows whatever drawable the left icon already has, such as one from the XML attribute.
     */
    public void showIcon() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5754)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5754);
            return;
        }
        mImageView.setVisibility(VISIBLE);
    }

    /**
     * Setting an image also makes the left icon visible.
     */
    public void setIcon(int resId) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{resId}, argTypes, this, thunder, false, 5755)) {
                ThunderUtil.dropVoid(new Object[]{resId}, argTypes, this, thunder, false, 5755);
                return;
            }
        }
        mImageView.setImageResource(resId);
        mImageView.setVisibility(VISIBLE);
    }

    public void setIconSize(int width, int height) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{width, height}, argTypes, this, thunder, false, 5756)) {
                ThunderUtil.dropVoid(new Object[]{width, height}, argTypes, this, thunder, false, 5756);
                return;
            }
        }
        // Zero in either dimension leaves the size unchanged, e.g. setIconSize(48, 0) does
        // nothing; negative values such as MATCH_PARENT pass through.
        if (width == 0 || height == 0) {
            return;
        }
        // Edits the icon's existing layout params in place and reapplies them.
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mImageView.setLayoutParams(layoutParams);
        mImageView.requestLayout();
    }

    public ImageView getIconView() {
        return mImageView;
    }

    /**
     * Leaves visibility alone, so a right icon hidden by the attribute or by hideRightIcon stays
     * hidden.
     */
    public void setRightIcon(int resId) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{resId}, argTypes, this, thunder, false, 5757)) {
                ThunderUtil.dropVoid(new Object[]{resId}, argTypes, this, thunder, false, 5757);
                return;
            }
        }
        rightIcon.setImageResource(resId);
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public void hideRightIcon() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5758)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5758);
            return;
        }
        rightIcon.setVisibility(View.GONE);
    }

    /**
     * Shows counts above zero, capping the text so 5 shows "5" and 1200 shows "999+"; zero or
     * negative clears and hides the badge. Showing also clears the badge's background drawable.
     */
    public void setTipNum(int num) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{num}, argTypes, this, thunder, false, 5759)) {
                ThunderUtil.dropVoid(new Object[]{num}, argTypes, this, thunder, false, 5759);
                return;
            }
        }
        if (num > 0) {
            mTextTipNum.setText(num > 999 ? "999+" : String.valueOf(num));
            mTextTipNum.setVisibility(VISIBLE);
            mTextTipNum.setBackgroundDrawable(null);
        } else {
            mTextTipNum.setText(null);
            mTextTipNum.setVisibility(GONE);
        }
    }


    /**
     * Takes a color resource id and resolves it with ContextCompat, unlike the skin lookup used by
     * init.
     */
    public void setTextColor(int colorResId) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{colorResId}, argTypes, this, thunder, false, 5760)) {
                ThunderUtil.dropVoid(new Object[]{colorResId}, argTypes, this, thunder, false, 5760);
                return;
            }
        }
        mTextView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setSubTextColor(int colorResId) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{colorResId}, argTypes, this, thunder, false, 5761)) {
                ThunderUtil.dropVoid(new Object[]{colorResId}, argTypes, this, thunder, false, 5761);
                return;
            }
        }
        mTextSubView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public TextView getThirdTextView() {
        return mTextThirdView;
    }

    /** The divider under the row; screens hide it under the last row of a group. */
    public View getViewBottomLine() {
        return viewBottomLine;
    }

    /**
     * Unlike setSubText, does not change the third title's visibility.
     */
    public void setThirdText(String text) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{text}, argTypes, this, thunder, false, 5762)) {
                ThunderUtil.dropVoid(new Object[]{text}, argTypes, this, thunder, false, 5762);
                return;
            }
        }
        mTextThirdView.setText(text);
    }

    public void setThirdTextColor(int colorResId) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{colorResId}, argTypes, this, thunder, false, 5763)) {
                ThunderUtil.dropVoid(new Object[]{colorResId}, argTypes, this, thunder, false, 5763);
                return;
            }
        }
        mTextThirdView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    /**
     * Returns this row's direct children in order as a new array; when the hook takes the call,
     * its returned value is used instead.
     */
    public View[] getAllChilds() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5764)) {
            return (View[]) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5764);
        }
        View[] childs = new View[this.getChildCount()];
        for (int i = 0; i < childs.length; i++) {
            childs[i] = this.getChildAt(i);
        }
        return childs;
    }


    /**
     * An inner, non-static class, so creating one needs an enclosing HorizontalItem; it adds
     * nothing beyond the LinearLayout constructors it forwards to.
     */
    public class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }
    }
}
