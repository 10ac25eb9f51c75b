/*
 * Popup wrapping a GiftNumKeyboard for typing a gift count. The base constructor runs initContent,
 * which creates the keyboard and registers this popup as its TextActionListener. The keyboard's
 * confirm and cancel events come back as onPositive and onNegative, which parse the text and pass
 * the number to the StatusListener.
 */
package com.netease.ccgroomsdk.activity.gift.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.activity.gift.listener.TextActionListener;

public class NumKeyboardPopup extends GiftBasePopup implements TextActionListener {
    private GiftNumKeyboard keyboard;

    public NumKeyboardPopup(Context context, int type, int maxNum) {
        super(context, type);
        if (keyboard != null) {
            // The keyboard exists here because initContent ran in the super call; maxNum goes to
            // setDigitNum as a string.
            keyboard.setDigitNum(String.valueOf(maxNum));
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initContent() {
        keyboard = new GiftNumKeyboard(context);
        keyboard.setOnKeyboardEventListener(this);
        this.setContentView(keyboard);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);


    }

    @SuppressLint("RtlHardcoded")
    public void showAboveView(View view, boolean isTopGiftNum) {
        if (view != null) {
            int width = DimenUtils.dpToPx(context, 224f);
            int height = DimenUtils.dpToPx(context, 208f);

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The 224 by 208dp box is centered horizontally on the anchor, and its bottom overlaps
            // the anchor's top by 10dp; x goes negative when an anchor narrower than the box sits
            // near the left edge.
            int x = location[0] + (view.getWidth() - width) / 2;
            int y = location[1] - height + DimenUtils.dpToPx(context, 10f);
            setWidth(width);
            setHeight(height);
            showAtLocation(view, Gravity.NO_GRAVITY, x, y);


        }

    }

    public void setMaxNum(int maxNum) {
        if (keyboard != null) {
            keyboard.setMax(maxNum);
        }
    }

    @Override
    public void onPositive(String text) {
        if (listener != null) {
            listener.onResult(false, parseNum(text), null);
        }
    }

    /**
     * Unlike onPositive, this also closes the popup after reporting.
     */
    @Override
    public void onNegative(String text) {
        if (listener != null) {
            listener.onResult(false, parseNum(text), null);
        }
        dismiss();
    }


    /**
     * Blank or null text gives 0.
     */
    private int parseNum(String text) {
        return StringUtil.isBlankOrNull(text) ? 0 : StringUtil.safeParseInt(text);
    }

}
