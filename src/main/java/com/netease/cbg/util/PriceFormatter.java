/*
 * Converts prices between yuan text and whole fen (hundredths) held in a long: parse reads a
 * decimal string with at most two decimals into fen, format writes fen back as yuan with optional
 * thousands grouping and decimals, and trimTrailingZeros strips zeros after the point. Each method
 * with a thunder check first lets ThunderUtil take over the call when the static thunder field is
 * set.
 */
package com.netease.cbg.util;

import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.text.DecimalFormat;
import java.util.Locale;

public class PriceFormatter {
    public static Thunder thunder;

    /**
     * Examples: "12.5" gives 1200 + 5 × 10 = 1250, "12.05" gives 1205, "12" gives 1200 and ".5"
     * gives 50; a third decimal, a second point or non-digits give 0. "12." also gives 0, because
     * split drops the trailing empty part and the resulting index error is caught.
     */
    public static long parse(String priceStr) {
        // The accumulator is a long, so no long term is narrowed on +=. The whole-number branch
        // returns a long directly as well.
        long retVal = 0;
        if (thunder != null) {
            Class[] argClass = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{priceStr}, argClass, null, thunder,
                    true, 3477)) {
                return ((Long) ThunderUtil.drop(new Object[]{priceStr}, argClass,
                        null, thunder, true, 3477)).longValue();
            }
        }
        if (TextUtils.isEmpty(priceStr)) return 0;
        try {
            if (priceStr.contains(".")) {
                String[] strings = priceStr.split("\\.");
                if (strings.length > 2) return 0;
                if (!TextUtils.isEmpty(strings[0])) {
                    retVal += Long.parseLong(strings[0]) * 100;
                }

                // 不容许大于2位数
                if (strings[1].length() > 2) {
                    return 0;
                }

                if (strings[1].length() == 1) {
                    retVal += Long.parseLong(strings[1]) * 10;
                } else if (strings[1].length() == 2) {
                    retVal += Long.parseLong(strings[1]);
                }
            } else {
                return Long.parseLong(priceStr) * 100;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return retVal;
    }

    public static String format(long value) {
        if (thunder != null) {
            Class[] argClass = new Class[]{long.class};
            if (ThunderUtil.canDrop(new Object[]{new Long(value)}, argClass, null, thunder,
                    true, 3478)) {
                return (String) ThunderUtil.drop(new Object[]{new Long(value)}, argClass,
                        null, thunder, true, 3478);
            }
        }
        return format(value, true);
    }

    public static String format(long value, boolean hasSeparator) {
        if (thunder != null) {
            Class[] argClass = new Class[]{long.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Long(value), new Boolean(hasSeparator)}, argClass, null, thunder,
                    true, 3479)) {
                return (String) ThunderUtil.drop(new Object[]{new Long(value), new Boolean(hasSeparator)}, argClass,
                        null, thunder, true, 3479);
            }
        }
        return format(value, hasSeparator, false);
    }

    public static String format(long value, boolean hasSeparator, boolean includeDefaultDecimals) {
        if (thunder != null) {
            Class[] argClass = new Class[]{long.class, boolean.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Long(value), new Boolean(hasSeparator), new Boolean(includeDefaultDecimals)}, argClass, null, thunder,
                    true, 3480)) {
                return (String) ThunderUtil.drop(new Object[]{new Long(value), new Boolean(hasSeparator), new Boolean(includeDefaultDecimals)}, argClass,
                        null, thunder, true, 3480);
            }
        }
        // Example: 123456 splits into 1234 and 56, printing 1,234.56 with separators; 100000
        // prints 1,000, or 1,000.00 when includeDefaultDecimals is set.
        long intNum = (value) / 100;
        long floatNum = (value) % 100;

        String intText;
        if (hasSeparator) {
            // DecimalFormat built from a pattern alone takes its grouping character from the
            // default locale.
            DecimalFormat df = new DecimalFormat(",###");
            intText = df.format(intNum);
        } else {
            intText = String.valueOf(intNum);
        }

        if (floatNum == 0 && !includeDefaultDecimals) {
            return intText;
        }

        // %02d pads single-digit fen, so 5 prints as 0.05.
        return String.format(Locale.CHINA, "%s.%02d", intText, floatNum);
    }

    /** Fen as a yuan text without separators: 123456 gives "1234.56", 100000 gives "1000". */
    public static String fen2yuan(long fen) {
        return format(fen, false);
    }

    public static String trimTrailingZeros(String price) {
        if (thunder != null) {
            Class[] argClass = {String.class};
            if (ThunderUtil.canDrop(new Object[]{price}, argClass, null, thunder, true, 3481)) {
                return (String) ThunderUtil.drop(new Object[]{price}, argClass, null, thunder, true, 3481);
            }
        }
        // The input comes back unchanged when it is empty, has no point, or has more than two
        // decimals (1.234 has 5 - 1 = 4 > 3).
        if (TextUtils.isEmpty(price)) {
            return price;
        }
        if (!price.contains(".")) {
            return price;
        }
        int length = price.length();
        int indexPoint = price.indexOf(".");
        if ((length - indexPoint) > 3) {
            // more than 2 decimals
            return price;
        }

        // Each recursive pass drops one trailing zero or a final point: 12.00 becomes 12.0, then
        // 12., then 12, and 12.50 becomes 12.5; digits before the point are never touched, because
        // once the point is gone the no-point check returns.
        if (price.endsWith(".")) {
            // 如：12450. : trim .
            return trimTrailingZeros(price.substring(0, length - 1));
        }
        if (price.endsWith("0")) {
            // remove last 0
            return trimTrailingZeros(price.substring(0, length - 1));
        }
        return price;
    }
}
