package com.netease.cbgbase.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The string helpers (StringUtils) under the name the screens use, with the forms they call.
 */
public class StringUtil extends StringUtils {

    /** Gives the text an item stands for in a joined list. */
    public interface Filter<T> extends Filter2<T> {
    }

    /** Maps an item to its text for joinMapped. */
    public interface Mapper<T> {
        String map(T item);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** An amount in fen written in yuan, e.g. 1234 gives "12.34". */
    public static String formatPrice(long fen) {
        return formatCents(fen);
    }

    /** query is "k=v&..." and is added after "?" or "&". */
    public static String appendUrlParams(String url, String query) {
        return appendQuery(url, query);
    }

    public static <T> String joinMapped(List<T> items, String delim, Mapper<T> mapper) {
        List<String> texts = new ArrayList<>(items.size());
        for (T item : items) {
            texts.add(mapper.map(item));
        }
        return join(texts, delim);
    }
}
