package com.netease.urs.android.http.utils;

/**
 * Text helpers of the http library.
 */
public class Strings {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String implode(String glue, Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (sb.length() > 0) {
                    sb.append(glue);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    public static String implode(String glue, Object[] items) {
        return items == null ? "" : implode(glue, java.util.Arrays.asList(items));
    }

    /** Joins items[from] to items[to], both included. */
    public static String implode(String glue, Object[] items, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; items != null && i <= to && i < items.length; i++) {
            if (i > from) {
                sb.append(glue);
            }
            sb.append(items[i]);
        }
        return sb.toString();
    }
}
