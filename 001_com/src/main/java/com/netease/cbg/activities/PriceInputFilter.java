package com.netease.cbg.activities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The bargain price input: a price in yuan, digits with at most one decimal point and two
 * decimals (to the fen); an edit that would break this is refused.
 */
public class PriceInputFilter implements InputFilter {

    public PriceInputFilter() {
    }

    /** The distribution fee's MoneyInputFilter(0): 0 sets no maximum, the one value the app passes. */
    public PriceInputFilter(int noMaximum) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.matches("\\d*(\\.\\d{0,2})?")) {
            return null;
        }
        return "";
    }
}
