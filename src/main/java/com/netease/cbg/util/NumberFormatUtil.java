/*
 * Turns doubles and numeric strings into display text: rounding to an int, picking a Chinese
 * magnitude unit, and formatting with thousands separators and up to two decimals. formatPrice
 * feeds formatTwoDecimals into formatWithCommas and restores the leading zero that the first step
 * drops.
 */
package com.netease.cbg.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormatUtil {

    /**
     * Rounds half up through BigDecimal, which means away from zero: 2.5 gives 3 and -2.5 gives
     * -3. NaN, infinities and results outside the int range throw inside the try, so they give -1.
     */
    public static int toRoundedInt(double d) {
        try {
            return Integer.parseInt(new BigDecimal(d).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String[] unitData = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿"};
    public static int[] unitWhere = {0, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};
    public static int unitCount = 10;

    public static String getUnitName(int num) {
        try {
            // The loop starts at index 3, so anything below 1000, including negatives, gets "百".
            // For 12345 the check against 10000 fails at i=4 and the check against 100000 passes
            // at i=5, which returns unitData[4]. At 1000000000 or above the loop ends and null is
            // returned.
            for (int i = 3; i < unitCount; i++) {
                if (num < unitWhere[i]) {
                    return unitData[i - 1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String formatWithCommas(String value) {
        DecimalFormat decimalFormat = new DecimalFormat("###,##0");
        // The number of digits after the point picks the pattern. "1234567.891" has 3 of them and
        // uses "###,##0.00", giving "1,234,567.89". A point at index 0 counts as no point, so ".5"
        // uses the whole-number pattern. value must be non-null, because it is read before the
        // try.
        if (value.indexOf(".") > 0) {
            int point = value.length() - value.indexOf(".") - 1;
            if (point == 0) {
                decimalFormat = new DecimalFormat("###,##0.");
            } else if (point == 1) {
                decimalFormat = new DecimalFormat("###,##0.0");
            } else {
                decimalFormat = new DecimalFormat("###,##0.00");
            }
        }
        String ret;
        double valueNumber = 0;
        try {
            // If the text cannot be parsed, valueNumber stays 0 and is formatted as zero in the
            // chosen pattern.
            valueNumber = Double.parseDouble(value);
        } catch (Exception e) {
        }
        ret = decimalFormat.format(valueNumber);
        return ret;
    }

    public static String formatTwoDecimals(String value) {
        // The pattern "###.00" has no required integer digit, so 0.5 gives ".50" and unparseable
        // text gives ".00".
        DecimalFormat decimalFormat = new DecimalFormat("###.00");
        String ret;
        double valueNumber = 0;
        try {
            valueNumber = Double.parseDouble(value);
        } catch (Exception e) {
        }
        ret = decimalFormat.format(valueNumber);
        return ret;
    }

    public static String formatPrice(String value) {
        String twoDecimals = formatTwoDecimals(value);
        // Example: "0.5" becomes ".50", then "0.50", which keeps two decimals through
        // formatWithCommas. "1234.5" ends up as "1,234.50".
        if (twoDecimals.startsWith(".")) {
            twoDecimals = "0" + twoDecimals;
        }
        return formatWithCommas(twoDecimals);
    }
}
