package com.netease.cbg.activities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The bargain price input: a price in yuan, digits with at most one decimal point and two
 * decimals (to the fen); an edit that would break this is refused. Built with a maximum (whole
 * yuan, 0 for none; the distribution fee's MoneyInputFilter(0)), an amount above it is refused too.
 */
public class PriceInputFilter implements InputFilter {
    private final int maxYuan;

    public PriceInputFilter() {
        this(0);
    }

    public PriceInputFilter(int maxYuan) {
        this.maxYuan = maxYuan;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.matches("\\d*(\\.\\d{0,2})?")
                && (maxYuan <= 0 || result.isEmpty() || result.equals(".") || Double.parseDouble(result) <= maxYuan)) {
            return null;
        }
        return "";
    }
}
