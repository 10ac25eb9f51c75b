/*
 * A key/value row: init inflates a fixed layout into this LinearLayout and caches its child views,
 * which every setter then writes to. The XML constructor reads the epaysdk_CommonItem attributes
 * only after init, so the cached views exist when minimum height, texts, visibility and gravity
 * are applied. An optional tip icon opens a message dialog holding text set at runtime.
 */
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base_kl.ui.TitleMessageFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UiUtil;

public class CommonItemLayout extends LinearLayout {

    private LinearLayout llItemContent;
    private TextView tvName;
    private TextView tvTips;
    private ImageView ivNext;
    private ImageView ivShowTip;


    public CommonItemLayout(Context context) {
        super(context);
        // This constructor only inflates, so the key and value stay empty and each view keeps the
        // layout's own settings until a setter is called.
        init();
    }

    public CommonItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init has to run first, because every attribute step below writes to a view that it looks
        // up.
        init();
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.epaysdk_CommonItem, 0, 0);
        // A value of 0 means the attribute was absent, and the check below then leaves the
        // layout's own minimum height alone.
        int minHeight = a.getDimensionPixelSize(R.styleable.epaysdk_CommonItem_epaysdk_itemMinHeight, 0);
        String key = a.getString(R.styleable.epaysdk_CommonItem_epaysdk_itemKey);
        boolean keyVisible = a.getBoolean(R.styleable.epaysdk_CommonItem_epaysdk_itemKeyVisible, true);
        boolean keyAlignTop = a.getBoolean(R.styleable.epaysdk_CommonItem_epaysdk_itemKeyAlignTop, false);
        String value = a.getString(R.styleable.epaysdk_CommonItem_epaysdk_itemValue);
        boolean valueVisible = a.getBoolean(R.styleable.epaysdk_CommonItem_epaysdk_itemValueVisible, true);
        boolean valueAlignLeft = a.getBoolean(R.styleable.epaysdk_CommonItem_epaysdk_itemValueAlignLeft, false);
        boolean nextVisible = a.getBoolean(R.styleable.epaysdk_CommonItem_epaysdk_itemNextVisible, false);
        // Every attribute is read into a local before recycling, because the TypedArray must not
        // be used after recycle.
        a.recycle();

        if (minHeight != 0) {
            llItemContent.setMinimumHeight(minHeight);
        }
        tvName.setText(key);
        tvName.setVisibility(keyVisible ? VISIBLE : GONE);
        if (keyAlignTop) {
            tvName.setGravity(Gravity.TOP);
            // Top padding becomes 15dp, left and bottom padding are reset to 0, and the existing
            // right padding is kept.
            int paddingTop = UiUtil.dp2px(getContext(), 15);
            tvName.setPadding(0, paddingTop, tvName.getPaddingRight(), 0);
        } else {
            tvName.setGravity(Gravity.CENTER_VERTICAL);
        }
        tvTips.setText(value);
        tvTips.setVisibility(valueVisible ? VISIBLE : GONE);
        if (valueAlignLeft) {
            tvTips.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            tvTips.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        // The arrow is hidden unless the attribute asks for it, because its default is false.
        ivNext.setVisibility(nextVisible ? VISIBLE : GONE);
    }

    /**
     * Inflating with this as the root attaches the layout's views as children of this row, which
     * is why findViewById on this row finds them.
     */
    private void init() {
        inflate(getContext(), R.layout.epaysdk_item_common, this);
        llItemContent = findViewById(R.id.ll_item_content);
        tvName = findViewById(R.id.tvName);
        tvTips = findViewById(R.id.tvTips);
        ivNext = findViewById(R.id.ivNext);
        ivShowTip = findViewById(R.id.ivShowTip);
    }

    public void setKeyValue(String key, String value) {
        tvName.setText(key);
        tvTips.setText(value);
    }

    public void setKey(String key) {
        tvName.setText(key);
    }

    public void setNextVisible(boolean nextVisible) {
        ivNext.setVisibility(nextVisible ? VISIBLE : GONE);
    }

    public void setValue(String value) {
        tvTips.setText(value);
    }

    /**
     * Null or empty content hides the icon. Other content shows it, and a tap opens a
     * TitleMessageFragment with that text. The tap casts the view's context to FragmentActivity,
     * so the row must sit in one.
     */
    public void setShowTipContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            ivShowTip.setVisibility(VISIBLE);
            ivShowTip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity ctx = (FragmentActivity) v.getContext();
                    TitleMessageFragment fragment = new TitleMessageFragment.Builder().setMsg(content).build();
                    LogicUtil.showFragmentKeepAll(fragment, fragment.getClass().getSimpleName(), ctx);
                }
            });
        } else {
            ivShowTip.setVisibility(GONE);
        }

    }
}
