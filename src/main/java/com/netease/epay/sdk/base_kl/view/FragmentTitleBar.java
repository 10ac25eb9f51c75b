/*
 * A title bar widget that inflates its own layout with a centre title and left and right text
 * slots. The constructor inflates the layout, reads the optional XML attributes into fields, then
 * copies them into the views. Afterwards callers change the title with setTitle and the side slots
 * through getIcon, which wraps the chosen TextView in a fluent IconConfig.
 */
package com.netease.epay.sdk.base_kl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;

import com.netease.epay.sdk.base_kl.R;

public class FragmentTitleBar extends RelativeLayout {

    public static final int ICON_LEFT = 0;
    public static final int ICON_RIGHT = 1;

    /**
     * Through this annotation, lint restricts getIcon arguments to ICON_LEFT or ICON_RIGHT.
     */
    @IntDef({ICON_LEFT, ICON_RIGHT})
    public @interface Icon {
    }

    /**
     * Chainable setters over one title-bar TextView; each returns this so calls can be strung
     * together.
     */
    public static class IconConfig {
        public TextView textView;

        private IconConfig(TextView textView) {
            this.textView = textView;
        }

        /**
         * Sets the left drawable and clears the top, right and bottom ones, so setLeftDrawable
         * followed by setRightDrawable leaves only the right icon.
         */
        public IconConfig setLeftDrawable(@DrawableRes int res) {
            textView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
            return this;
        }

        public IconConfig setRightDrawable(@DrawableRes int res) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
            return this;
        }

        public IconConfig setTextSize(int unit, float size) {
            textView.setTextSize(unit, size);
            return this;
        }

        public IconConfig setColor(@ColorInt int color) {
            textView.setTextColor(color);
            return this;
        }

        public IconConfig setContent(CharSequence content) {
            textView.setText(content);
            return this;
        }

        public IconConfig setOnClickListener(View.OnClickListener listener) {
            textView.setOnClickListener(listener);
            return this;
        }
    }

    /**
     * Filled from XML attributes by parseAttrs; attributes absent from the layout leave these null
     * or false.
     */
    private String title;
    private String leftDesc;
    private String rightDesc;
    private boolean showBack, showClose;

    private TextView tvTitle, tvLeft, tvRight;


    public FragmentTitleBar(Context context) {
        this(context, null);
    }

    public FragmentTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initViews, whose findViewById calls look up the views this
        // layout adds.
        inflate(context, R.layout.klpbase_frag_title, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.klpbase_FragmentTitleBar);
        parseAttrs(typedArray);
        // The array is recycled once parsed; the values needed later are already copied into
        // fields.
        typedArray.recycle();
        initViews();
    }

    private void parseAttrs(TypedArray array) {
        int count = array.getIndexCount();
        // getIndexCount covers only the attributes actually set, so the loop visits just those.
        for (int i = 0; i < count; i++) {
            int index = array.getIndex(i);
            if (index == R.styleable.klpbase_FragmentTitleBar_klpbase_title) {
                title = array.getString(index);
            } else if (index == R.styleable.klpbase_FragmentTitleBar_klpbase_leftdesc) {
                leftDesc = array.getString(index);
            } else if (index == R.styleable.klpbase_FragmentTitleBar_klpbase_rightdesc) {
                rightDesc = array.getString(index);
            } else if (index == R.styleable.klpbase_FragmentTitleBar_klpbase_showback) {
                showBack = array.getBoolean(index, false);
            } else if (index == R.styleable.klpbase_FragmentTitleBar_klpbase_showclose) {
                showClose = array.getBoolean(index, false);
            }
        }
    }


    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tvLeft = findViewById(R.id.tvLeft1);
        tvRight = findViewById(R.id.tvRight1);
        tvTitle.setText(title);
        tvLeft.setText(leftDesc);
        tvRight.setText(rightDesc);
        // Each flag adds an icon beside whatever text that slot already holds from the XML
        // attributes.
        if (showClose) {
            tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.epaysdk_icon_close, 0);
        }
        if (showBack) {
            tvLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.epaysdk_icon_back, 0, 0, 0);
        }
    }

    public void setTitleTextSize(int unit, float size) {
        tvTitle.setTextSize(unit, size);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * id is a string resource id.
     */
    public void setTitle(int id) {
        tvTitle.setText(id);
    }


    /**
     * Each call returns a new IconConfig over tvLeft or tvRight; configs for the same slot share
     * one view, so changes made through any of them show together.
     */
    public IconConfig getIcon(@Icon int type) {
        TextView textView = null;
        switch (type) {
            case ICON_LEFT:
                textView = tvLeft;
                break;
            case ICON_RIGHT:
                textView = tvRight;
                break;

        }
        return new IconConfig(textView);

    }
}
