/*
 * Null-tolerant string helpers: number, color and JSON parsing with fallbacks, blank checks,
 * joining, truncation and count formatting. Most of the parsers catch their own exceptions and
 * return a default or null instead of throwing. Several of the blank checks treat the literal text
 * "null" as empty, and only isBlankOrNull ignores case when doing so.
 */
package com.netease.cc.utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.ColorInt;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** Concatenates the parts; null parts are left out. */
    public static String joinStrings(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (part != null) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    public static int parseInt(String value) {
        return safeParseInt(value, 0);
    }

    public static int toInt(String value) {
        return safeParseInt(value, 0);
    }

    public static int parseIntOrDefault(String value, int defaultVal) {
        return safeParseInt(value, defaultVal);
    }

    /** The text as a json object, or null when it is none. */
    public static org.json.JSONObject toJsonObject(String json) {
        if (isEmpty(json)) {
            return null;
        }
        try {
            return new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /**
     * 检测字符串是否是数字
     */
    public static boolean isDigitsOnly(String str) {
        // A null argument throws here, and an empty string returns true because the loop never
        // runs.
        final int len = str.length();
        for (int cp, i = 0; i < len; i += Character.charCount(cp)) {
            cp = str.charAt(i);
            if (!Character.isDigit(cp)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测字符串是否有效
     */
    public static boolean isValidString(String str) {
        // Only the exact lowercase text "null" is rejected; " null" and "NULL" pass.
        return !TextUtils.isEmpty(str) && !"null".equals(str);
    }


    /**
     * 对于RRGGBB或者AARRGGBB的字符串进行转换
     */
    public static int parseColor(String color) {
        // The fallback -1 is the ARGB value of opaque white.
        return safeParseColor(color, -1);
    }

    @SuppressLint("ParseXXXLint")
    public static int safeParseColor(String value, @ColorInt int defultColor) {
        try {
            if (isBlank(value)) {
                Log.i("StringUtil", "safeParseColor with null or empty");
                return defultColor;
            }
            // Color.parseColor reads hex only after a leading '#'; other text is looked up as a
            // color name, and anything it rejects falls back to the default.
            return Color.parseColor(value);
        } catch (Exception throwable) {
            Log.w(String.format("Color.parse: %s exception", value), throwable);
            return defultColor;
        }
    }

    /**
     * 验证字符串是否是 IP 地址
     */
    public static boolean isIpAddress(String str) {
        // Each octet alternative covers 0–99 (one or two digits, since the lookahead forbids a
        // third), 100–199, 200–249 and 250–255, so an octet such as 256 fails all four; matches()
        // needs the whole string to fit, and a null argument throws.
        String regex = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\." + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\." + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\." + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * String长度过长时截取后面拼接...
     */
    public static String truncate(String str, int max) {
        if (isBlankOrNull(str)) {
            return "";
        }
        int len = str.length();
        // Example: "abcdef" with max 3 gives "abc...", so the result can be up to three characters
        // longer than max.
        if (len > max) {
            return String.format("%s...", str.substring(0, max));
        } else {
            return str;
        }
    }

    /**
     * 拼接若干字符串，跳过null和空串
     */
    public static String concat(String... strs) {
        if (strs == null || strs.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String str : strs) {
            if (str != null && str.length() > 0) {
                sb.append(str);
            }
        }
        return sb.toString();
    }

    public static String join(List<String> list, String delim) {
        if (list == null) {
            return null;
        }

        // A null delimiter joins with nothing, while null elements are appended as the text
        // "null".
        if (delim == null) {
            delim = "";
        }
        StringBuilder sb = new StringBuilder();

        final int listCount = list.size();
        for (int i = 0; i < listCount; ++i) {
            if (i > 0) {
                sb.append(delim);
            }

            sb.append(list.get(i));
        }

        return sb.toString();
    }

    public static int safeParseInt(final String value) {
        return safeParseInt(value, 0);
    }

    public static int safeParseInt(final String value, int defaultVal) {
        try {
            if (isBlank(value)) {
                Log.i("StringUtil", "safe case int with null or empty");
                return defaultVal;
            }
            // Surrounding spaces are trimmed; values outside the int range, such as "3000000000",
            // throw and return the default.
            return Integer.parseInt(value.trim());// 去除空格
        } catch (final Exception throwable) {
            Log.w(String.format("cast %s exception", value), throwable);
            return defaultVal;
        }
    }

    /**
     * 安全地将字符串转化成BigDecimal类型
     */
    public static BigDecimal safeParseDecimal(final String value) {
        try {
            if (isBlank(value)) {
                Log.i("StringUtil", "safe2Decimal with null or empty");
                // -1 is the fallback for blank or unparseable input; unlike the int and long
                // parsers the value is not trimmed, so " 1" also yields -1.
                return new BigDecimal("-1");
            }
            return new BigDecimal(value);
        } catch (final Exception throwable) {
            return new BigDecimal("-1");
        }
    }

    public static long safeParseLong(final String value, long defaultVal) {
        try {
            if (isBlank(value)) {
                Log.i("StringUtil", "safe case long with null or empty");
                return defaultVal;
            }
            return Long.parseLong(value.trim());// 去除空格
        } catch (final Exception throwable) {
            Log.w(String.format("cast %s exception", value), throwable);
            return defaultVal;
        }
    }

    /**
     * 计算若干字符串的字符总和
     */
    public static int totalLength(String... gift) {
        if (gift == null || gift.length == 0) {
            return 0;
        }

        int total = 0;
        for (String str : gift) {
            if (str != null) {
                // Lengths are counted in UTF-16 chars, and null entries add nothing.
                total = total + str.length();
            }
        }

        return total;
    }

    /**
     * 检查字符串是否为null或者空白
     */
    public static boolean isBlank(String str) {
        // Trims before comparing, so "  " and " null " count as blank, but "NULL" does not.
        return str == null || "".equals(str.trim()) || "null".equals(str.trim());
    }


    public static JSONObject parseJsonObject(String contents) {
        JSONObject jsonObject = null;
        try {
            if (isValidString(contents)) {
                jsonObject = new JSONObject(contents);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONArray parseJsonArray(String contents) {
        JSONArray jsonArray = null;
        try {
            if (isValidString(contents)) {
                jsonArray = new JSONArray(contents);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return jsonArray;
    }


    /**
     * 使用默认Locale格式化字符串
     */
    public static String format(String format, Object... args) {
        // Digits and separators follow the device's default locale, so "%.1f" may print a comma.
        return String.format(Locale.getDefault(), format, args);
    }

    public static String formatCount(final long count) {
        // Example: 999999 stays as it is; 1234567 becomes "1234K", because the division drops the
        // remainder.
        if (count < 1000000 && count > -1000000) {
            return String.valueOf(count);
        } else {
            return StringUtil.format("%dK", count / 1000);
        }
    }

    /**
     * 移除语言里面RTL
     */
    public static String removeRtlCharacters(String text) {
        if (text == null)
            return text;

        char[] textArr = text.toCharArray();
        if (textArr.length <= 0)
            return text;

        char finalCh;
        StringBuilder sBuilder = new StringBuilder();
        for (char ch : textArr) {
            // The two ranges are the Hebrew (U+0590–U+05FF) and Arabic (U+0600–U+06FF) Unicode
            // blocks; characters in them are dropped and all others are kept.
            boolean isRTLEBIS = ch >= 0x0590 && ch <= 0x05FF;
            boolean isRTLARABIC = ch >= 0x0600 && ch <= 0x06FF;
            if (!(isRTLEBIS || isRTLARABIC)) {
                finalCh = ch;
                sBuilder.append(finalCh);
            }
        }

        return sBuilder.toString();
    }

    /**
     * 是否为空
     */
    public static boolean isBlankOrNull(String str) {
        // Unlike isBlank, the "null" check ignores case, so "NULL" and " Null " count as blank.
        return str == null || "".equals(str) || "".equals(str.trim()) || "null".equals(str.trim().toLowerCase()) || str.trim().length() == 0;
    }

    public static boolean isEmptyOrNull(String str) {
        // The empty check does not trim, so "   " is not counted as empty, while " null " is.
        return str == null || "".equals(str) || "null".equals(str.trim());
    }

    /**
     * 隐藏手机号中间四位
     */
    public static String maskPhoneNumber(String phoneNumber) {
        if (isEmptyOrNull(phoneNumber) || phoneNumber.length() < 11) {
            return phoneNumber;
        }
        // Every run of eleven digits has its middle four replaced, so "12345678901" gives
        // "123****8901"; input without such a run is returned unchanged.
        return phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 根据数量来格式化 超过指定数值后，用万字显示
     */
    public static String formatWanCount(long max, long count) {
        if (count < max) {
            return String.valueOf(count);
        } else {
            // Example: max 10000 and count 12345 give "1.2万", using the decimal separator of the
            // default locale.
            return String.format(Locale.getDefault(), "%.1f万", count / 10000f);
        }
    }

    public static String urlDecode(String urlStr) {
        try {
            // Also turns '+' into a space; a malformed escape or a null input throws, and the
            // input is returned unchanged.
            String decodeStr = URLDecoder.decode(urlStr, "utf-8");
            return decodeStr;
        } catch (Exception ex) {
            return urlStr;
        }
    }

}
