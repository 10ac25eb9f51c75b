/*
 * Null-tolerant helpers for filtering, removing, mapping and counting collections with
 * caller-supplied Predicate and Transformer callbacks. A null collection counts as empty in every
 * helper: filtering and mapping return a new empty list, removal does nothing and size returns 0.
 */
package com.netease.cbgbase.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {
    public static boolean isEmpty(Collection list) {
        return list == null || list.isEmpty();
    }

    /**
     * Returns a new ArrayList in the input's iteration order; the input is not modified.
     */
    public static <T> List<T> filter2(Collection<T> list, Predicate<T> predicate) {
        List<T> filtered = new ArrayList<>();
        if (isEmpty(list)) {
            return filtered;
        }

        for (T item : list) {
            if (predicate.filter(item)) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * 移除符合条件的元素
     */
    public static <T> void removeMatching(Collection<T> list, Predicate<T> predicate) {
        // Matches are gathered first and removed in one removeAll call, since removing during the
        // for-each loop would throw ConcurrentModificationException for ArrayList and similar
        // collections.
        List<T> toRomove = new ArrayList<>();
        if (isEmpty(list)) {
            return;
        }
        for (T item : list) {
            if (predicate.filter(item)) {
                toRomove.add(item);
            }
        }
        if(toRomove.size() > 0){
            // removeAll drops every element equal to a match, so duplicates of a matched item go
            // as well.
            list.removeAll(toRomove);
        }
    }

    public static <E, T> List<T> transform(Collection<E> list, Transformer<E, T> transformer) {
        List<T> transformed = new ArrayList<>();
        if (isEmpty(list)) {
            return transformed;
        }

        for (E item : list) {
            // transfer runs twice for each item that maps to non-null, so the transformer should
            // return the same value each time and have no side effects. Null results are dropped:
            // mapping [a, b] where b maps to null yields a one-element list.
            if (transformer.transfer(item) != null) {
                transformed.add(transformer.transfer(item));
            }
        }
        return transformed;
    }

    public static <T> int size(Collection<T> list) {
        return list == null ? 0: list.size();
    }

    /** Same as filter2, under the name most callers use. */
    public static <T> List<T> filter(Collection<T> list, Predicate<T> predicate) {
        return filter2(list, predicate);
    }

    /** Same as removeMatching. */
    public static <T> void removeIf(Collection<T> list, Predicate<T> predicate) {
        removeMatching(list, predicate);
    }

    /** Same as size. */
    public static <T> int count(Collection<T> list) {
        return size(list);
    }

    /** Predicate under the older name. */
    public interface Filter<T> extends Predicate<T> {
    }

    /**
     * Returning true from filter keeps the item in filter2 and marks it for removal in
     * removeMatching.
     */
    public interface Predicate<T> {
        boolean filter(T item);
    }

    public interface Transformer<E, T> {
        T transfer(E e);
    }
}
