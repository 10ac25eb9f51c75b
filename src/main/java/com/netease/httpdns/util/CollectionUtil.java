/*
 * Null-tolerant helpers that walk an Iterable once and hand each element to a caller-supplied
 * callback: to visit it with its position, to map it to a string and join the results with a
 * separator, or to map it into a new list. A null callback or a null input makes a method return
 * null, or do nothing, instead of throwing. isEmpty treats null and empty collections the same
 * way.
 */
package com.netease.httpdns.util;

import androidx.annotation.Nullable;

import com.netease.android.extension.func.NFunc1R;
import com.netease.android.extension.func.NFunc2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CollectionUtil {

    public static <T> void forEach(
            @Nullable Iterable<T> collection,
            NFunc2<T, Integer> func
    ) {
        // A null callback or a null collection returns silently. Otherwise the index starts at 0
        // and follows iteration order, so a three-element list gives calls with 0, 1 and 2.
        if (func == null) {
            return;
        }

        if (collection == null) {
            return;
        }

        int index = 0;
        for (T element : collection) {
            func.call(element, index);
            ++index;
        }
    }

    @Nullable
    public static <T> String join(
            @Nullable Iterable<T> topics,
            String separator,
            @Nullable NFunc1R<T, String> map
    ) {
        if (map == null) {
            return null;
        }

        if (topics == null) {
            return null;
        }

        // An empty iterable gives "" rather than null, so callers can tell an empty input from a
        // missing one.
        Iterator<T> i = topics.iterator();
        if (!i.hasNext()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // Only the first element goes in without a separator; each later one is prefixed by it, so
        // ["a","b","c"] with "," gives "a,b,c". A null mapped value is appended as the text
        // "null".
        sb.append(map.call(i.next()));
        while (i.hasNext()) {
            String element = map.call(i.next());
            sb.append(separator).append(element);
        }

        return sb.toString();
    }

    @Nullable
    public static <T> String joinIfNotEmpty(
            @Nullable Iterable<T> topics,
            String separator,
            @Nullable NFunc1R<T, String> map
    ) {
        if (map == null) {
            return null;
        }

        if (topics == null) {
            return null;
        }

        Iterator<T> i = topics.iterator();
        if (!i.hasNext()) {
            return "";
        }

        // The first element is always appended; later blank elements are skipped.
        StringBuilder sb = new StringBuilder();

        sb.append(map.call(i.next()));
        while (i.hasNext()) {
            String element = map.call(i.next());
            // With ",", the mapped values ["a"," ","b"] give "a,b", because the whitespace-only
            // value is dropped along with its separator.
            if (element != null && element.trim().length() > 0) {
                sb.append(separator).append(element);
            }
        }

        return sb.toString();
    }

    @Nullable
    public static <T, R> List<R> map(
            @Nullable Iterable<T> collection, NFunc1R<T, R> map) {
        if (map == null) {
            return null;
        }

        if (collection == null) {
            return null;
        }

        // The result has the same size and order as the input, and null mapped values are kept as
        // entries.
        List<R> dest = new ArrayList<>();

        for (T element : collection) {
            R result = map.call(element);
            dest.add(result);
        }

        return dest;
    }

    public static boolean isEmpty(@Nullable Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
