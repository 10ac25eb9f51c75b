package com.netease.cbgbase.util;

import java.util.Locale;

/**
 * Prices: the server sends amounts in fen (1/100 yuan); these turn them into yuan text.
 */
public class PriceUtil {

    /** 12345 fen gives "123.45", 12300 gives "123.00"; always two decimals. */
    public static String formatFen(long fen) {
        String sign = fen < 0 ? "-" : "";
        long abs = Math.abs(fen);
        return String.format(Locale.US, "%s%d.%02d", sign, abs / 100, abs % 100);
    }

    /** Yuan text without trailing zero decimals: 12300 gives "123", 12340 gives "123.4". */
    public static String formatPrice(long fen) {
        String text = formatFen(fen);
        if (text.endsWith("00")) {
            return text.substring(0, text.length() - 3);
        }
        if (text.endsWith("0")) {
            return text.substring(0, text.length() - 1);
        }
        return text;
    }
}
