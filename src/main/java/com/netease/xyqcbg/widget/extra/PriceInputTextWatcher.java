package com.netease.xyqcbg.widget.extra;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a price typed in yuan well formed while it is typed: no leading point, no run of leading
 * zeros and at most two digits after the point (the same rules as DecimalEditText).
 */
public class PriceInputTextWatcher implements TextWatcher {
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.startsWith(".")) {
            s.delete(0, 1);
            return;
        }
        // "00", "05": a leading zero is only kept in front of the point.
        if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
            s.delete(0, 1);
            return;
        }
        int point = text.indexOf('.');
        if (point >= 0 && text.length() - point - 1 > DECIMAL_DIGITS) {
            s.delete(point + 1 + DECIMAL_DIGITS, text.length());
        }
    }
}
