/*
 * Null-tolerant helpers over Iterables. A null source yields null, or does nothing in forEach,
 * while an empty source yields an empty list or an empty string. Predicates return a boxed
 * Boolean, and a null result counts as a rejection.
 */
package com.netease.android.extension.ext;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.func.NFunc1R;
import com.netease.android.extension.func.NFunc2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 集合扩展包
 */
public final class CollectionExt {

    @Nullable
    public static <T> List<T> filter(@Nullable Iterable<T> source, @NonNull NFunc1R<T, Boolean> filter) {
        if (source == null) return null;
        List<T> dest = new ArrayList<>();
        for (T it : source) {
            Boolean accepted = filter.call(it);
            // Checking for null before unboxing avoids a NullPointerException when the predicate
            // returns null.
            if (accepted != null && accepted) {
                dest.add(it);
            }
        }
        return dest;
    }

    @Nullable
    public static <T> T filterFirst(@Nullable Iterable<T> source, @NonNull NFunc1R<T, Boolean> filter) {
        if (source == null) return null;
        for (T it : source) {
            Boolean accepted = filter.call(it);
            if (accepted != null && accepted) {
                return it;
            }
        }
        return null;
    }

    public static <T> void forEach(@Nullable Iterable<T> source, @NonNull NFunc2<T, Integer> action) {
        if (source == null) return;
        // The index is zero-based and follows the iteration order of the source.
        int i = 0;
        for (T it : source) {
            action.call(it, i++);
        }
    }

    /**
     * Null and empty are treated the same, so callers need no separate null check.
     */
    public static boolean isEmpty(@Nullable Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(@Nullable Map map) {
        return map == null || map.isEmpty();
    }

    @Nullable
    public static <T, R> List<R> map(@Nullable Iterable<T> source, @NonNull NFunc1R<T, R> map) {
        if (source == null) return null;
        List<R> dest = new ArrayList<>();
        for (T it : source) {
            dest.add(map.call(it));
        }
        return dest;
    }

    @Nullable
    public static <T> String join(@Nullable Iterable<T> source, String separator, @NonNull NFunc1R<T, String> toString) {
        if (source == null) return null;

        Iterator<T> iterator = source.iterator();
        // An empty source gives "" rather than null, so callers can tell an empty source from a
        // null one.
        if (!iterator.hasNext()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        // The first value is written without a separator, so separators only go between values.
        // For example, a, b, c with "," gives "a,b,c". A null value is appended as the text
        // "null".
        builder.append(toString.call(iterator.next()));
        while (iterator.hasNext()) {
            String value = toString.call(iterator.next());
            builder.append(separator).append(value);
        }
        return builder.toString();
    }

    /**
     * join the toString() results of the elements in source; after the first
     * element, results that are null or blank are skipped
     */
    @Nullable
    public static <T> String joinIfNotEmpty(@Nullable Iterable<T> source, String separator, @NonNull NFunc1R<T, String> toString) {
        if (source == null) return null;

        Iterator<T> iterator = source.iterator();
        if (!iterator.hasNext()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        // The first value is kept even when it is blank. For example, "", "x", " " with "," gives
        // ",x": the empty first value stays, "x" is added after a separator, and the blank " " is
        // skipped.
        builder.append(toString.call(iterator.next()));
        while (iterator.hasNext()) {
            String value = toString.call(iterator.next());
            if (value != null && value.trim().length() > 0) {
                builder.append(separator).append(value);
            }
        }
        return builder.toString();
    }
}
