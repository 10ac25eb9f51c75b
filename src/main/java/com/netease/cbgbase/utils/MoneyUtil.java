package com.netease.cbgbase.utils;

import com.netease.cbgbase.util.StringUtils;

import java.util.Map;

/**
 * Amounts in fen written as yuan ("1234" fen gives "12.34"), and the url and join helpers of
 * StringUtils, under the name the screens use.
 */
public class MoneyUtil extends StringUtils {

    public static String fenToYuan(long fen) {
        return formatCents(fen);
    }

    public static String formatFen(long fen) {
        return formatCents(fen);
    }

    public static String formatMoney(long fen) {
        return formatCents(fen);
    }

    public static String formatPrice(long fen) {
        return formatCents(fen);
    }

    /** query is "k=v&..." and is added after "?" or "&". */
    public static String appendUrlParams(String url, String query) {
        return appendQuery(url, query);
    }

    public static String appendUrlParams(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    public static String buildUrl(String baseUrl, Map<String, String> params) {
        return appendParams(baseUrl, params);
    }
}
