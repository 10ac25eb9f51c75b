/*
 * Numeric keypad view that builds a gift amount string one digit at a time, capped at maxNum, and
 * reports each change to a TextActionListener. Digit and clear keys end in onPositive with the
 * current digits, or "0" when empty, while the ok key calls onNegative with the raw digits.
 * setDigitNum seeds the string, so typing continues from an existing amount.
 */
package com.netease.ccgroomsdk.activity.gift.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.gift.listener.TextActionListener;

public class GiftNumKeyboard extends RelativeLayout implements View.OnClickListener {
    /**
     * Must hold only decimal digits or be empty, because onClick parses it with Integer.valueOf.
     */
    private String digits = "";
    private int maxNum = 9999;
    private TextActionListener keyListener;

    public GiftNumKeyboard(Context context) {
        super(context);
        initViews();
    }

    public void setOnKeyboardEventListener(TextActionListener listener) {
        keyListener = listener;
    }

    public void setMax(int max) {
        this.maxNum = max;
    }

    /**
     * Replaces the working string without checking it against maxNum.
     */
    public void setDigitNum(String num) {
        this.digits=num;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.ccgroomsdk__layout_gift_num_keyboard, this, true);
        findViewById(R.id.ccgroomsdk__btn_key_1).setOnClickListener(this);
        findViewById(R.id.ccgroomsdk__btn_key_2).setOnClickListener(this);
        findViewById(R.id.ccgroomsdk__btn_key_3).setOnClickListener(this);
        findViewById(R.id.ccgroomsdk__btn_key_4).setOnClickListener(this);
        findViewById(R.id.ccgroomsdk__btn_key_5).setOnClickListener(this);
        findViewById(R.id.ccgroomsdk__btn_key_6).setOnClickListener(this);
        findViewById(R.id.ccgroomsdk__btn_key_7).setOnClickListener(this);
        findViewById(R.id.ccgroomsdk__btn_key_8).setOnClickListener(this);
        findViewById(R.id.ccgroomsdk__btn_key_9).setOnClickListener(this);
        findViewById(R.id.ccgroomsdk__btn_key_0).setOnClickListener(this);
        findViewById(R.id.ccgroomsdk__btn_key_c).setOnClickListener(this);
        findViewById(R.id.ccgroomsdk__btn_key_ok).setOnClickListener(this);
    }

    private boolean isDigitKey(int viewId) {
        return viewId == R.id.ccgroomsdk__btn_key_1 || viewId == R.id.ccgroomsdk__btn_key_2
                || viewId == R.id.ccgroomsdk__btn_key_3 || viewId == R.id.ccgroomsdk__btn_key_4
                || viewId == R.id.ccgroomsdk__btn_key_5 || viewId == R.id.ccgroomsdk__btn_key_6
                || viewId == R.id.ccgroomsdk__btn_key_7 || viewId == R.id.ccgroomsdk__btn_key_8
                || viewId == R.id.ccgroomsdk__btn_key_9 || viewId == R.id.ccgroomsdk__btn_key_0;
    }

    @Override
    public void onClick(View v) {
        // Keys outside the twelve wired buttons fall through to the final onPositive call.
        int id = v.getId();
        if (isDigitKey(id)) {
            String digit = ((Button) v).getText().toString();
            // A leading zero is ignored and nothing is reported.
            if (digits.length() == 0 && "0".equals(digit)) {
                return;
            }
            // Going over the cap snaps to maxNum and reports it. Example: maxNum 9999 and digits
            // "9999", pressing 1 gives 99991 > 9999, so "9999" is sent. Without a listener the
            // digits stay unchanged. maxNum must stay below 1,000,000,000, or the next digit can
            // pass int range and make Integer.valueOf throw.
            if (Integer.valueOf(digits + digit) > maxNum) {
                if (keyListener != null) {
                    digits = String.valueOf(maxNum);
                    keyListener.onPositive(digits);
                }
                return;
            }
            digits += digit;
        } else if (id == R.id.ccgroomsdk__btn_key_c) {
            // Clear on an empty string changes nothing and still reports "0".
            if (digits.length() > 0) {
                digits = digits.substring(0, digits.length() - 1);
            }
        } else if (id == R.id.ccgroomsdk__btn_key_ok) {
            if (keyListener != null) {
                // Returns here so ok does not also trigger the onPositive report below.
                keyListener.onNegative(digits);
                return;
            }

        }

        if (keyListener != null) {
            keyListener.onPositive(digits.length() > 0 ? digits : "0");
        }
    }

}
