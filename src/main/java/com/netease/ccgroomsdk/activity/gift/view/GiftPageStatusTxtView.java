/*
 * Text view that shows a gift list's loading, load-failed and empty states, and hides itself once
 * content is available. setStatus maps 0 to loading, -1 to failed, 1 to empty and 2 to hidden;
 * other values change nothing. The click listener is only stored and is attached just in the
 * failed state, so taps respond there alone. setIsGiftPage picks which empty text state 1 shows
 * and, when true, hides the view.
 */
package com.netease.ccgroomsdk.activity.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.R;

public class GiftPageStatusTxtView extends AppCompatTextView {
    private boolean isGiftPage = false;
    private OnClickListener clickListener;

    public GiftPageStatusTxtView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftPageStatusTxtView(Context context) {
        this(context, null);
    }

    private void initView() {
        setTextColor(ResourceUtils.getColor(R.color.color_999999));
        setTextSize(14);
        setGravity(Gravity.CENTER);
        // Every instance starts in the loading state.
        setStatus(0);
    }

    public void setIsGiftPage(boolean isGiftPage) {
        this.isGiftPage = isGiftPage;
        // Passing false only changes the empty text; the view stays in its current state.
        if (isGiftPage) {
            setStatus(2);
        }
    }

    /**
     * Storing instead of attaching keeps the view unclickable outside the failed state. A listener
     * set later takes effect at the next setStatus(-1).
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void setStatus(int status) {
        switch (status) {
            case 0:
                setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ccgroomsdk__img_loading, 0, 0);
                setText(R.string.ccgroomsdk__tip_loading);
                setVisibility(View.VISIBLE);
                super.setOnClickListener(null);
                break;
            case -1:
                setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ccgroomsdk__img_page_load_failed, 0, 0);
                setText(R.string.ccgroomsdk__tip_load_data_fail);
                setVisibility(View.VISIBLE);
                // Calls the superclass directly, because this class's own setOnClickListener only
                // stores the listener.
                super.setOnClickListener(clickListener);
                break;
            case 2:
                // Acts only when visible, so a view that is already hidden keeps whatever click
                // listener it had.
                if (getVisibility() == View.VISIBLE) {
                    setVisibility(View.GONE);
                    super.setOnClickListener(null);
                }
                break;
            case 1:
                setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ccgroomsdk__gift_empty_140, 0, 0);
                // Gift pages and package pages use different empty messages.
                setText(isGiftPage ? R.string.ccgroomsdk__txt_gift_empty : R.string.ccgroomsdk__txt_gift_package_empty);
                setVisibility(View.VISIBLE);
                super.setOnClickListener(null);
                break;
            default:
                break;
        }
    }
}
