/*
 * Null-aware equality, hashing and non-null checks, plus helpers that pick the first candidate
 * meeting a condition. Candidates come either as values or as suppliers that are run in order only
 * until one matches.
 */
package com.netease.android.extension.ext;

import androidx.annotation.NonNull;

import com.netease.android.extension.func.NFunc0R;
import com.netease.android.extension.func.NFunc1B;
import com.netease.android.extension.func.NFunc1R;

import java.util.Arrays;
import java.util.List;

/**
 * ObjectExt 扩展包
 */
public final class ObjectExt {

    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    public static boolean equals(Object a, Object b) {
        return isEquals(a, b);
    }

    /**
     * Delegates to Arrays.hashCode, so argument order changes the result and null elements hash as
     * 0.
     */
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    public static boolean allNonNull(Object... objects) {
        // An empty argument list returns false rather than true.
        if (objects.length <= 0) return false;
        if (objects.length == 1) return objects[0] != null;

        for (Object obj : objects) {
            if (obj == null) return false;
        }
        return true;
    }

    /**
     * 判断两个对象是否相等
     */
    public static boolean isEquals(Object a, Object b) {
        // The identity test comes first, so two nulls are equal. A null first argument with a
        // non-null second returns false without calling equals.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Suppliers run in list order, and the loop stops at the first accepted result, so later
     * suppliers never run. A null or empty list returns def without calling anything.
     */
    public static <T> T takeFirst(T def, NFunc1B<T> condition, List<NFunc0R<T>> getter) {
        if (CollectionExt.isEmpty(getter)) return def;

        for (NFunc0R<T> g : getter) {
            T result = g.call();
            if (condition.call(result)) {
                return result;
            }
        }

        return def;
    }

    /**
     * get first object which satisfies <code>condition</code> from
     * the list of objects <code>getters</code>, or <code>def</code> if none does
     */
    public static <T> T takeFirstObj(T def, @NonNull NFunc1R<T, Boolean> condition, List<T> getters) {
        if (CollectionExt.isEmpty(getters)) return def;

        for (T o : getters) {
            // Boolean.TRUE.equals treats a null predicate result as a rejection instead of failing
            // on unboxing.
            if (Boolean.TRUE.equals(condition.call(o))) {
                return o;
            }
        }

        return def;
    }

    /**
     * get first not null element from list of object getters
     */
    public static <T> T takeFirstNotNull(T def, List<NFunc0R<T>> getter) {
        // A supplier that returns null is skipped. If every supplier returns null, def is
        // returned, and def may itself be null.
        return takeFirst(def, new NFunc1B<T>() {
            @Override
            public boolean call(T t) {
                return t != null;
            }
        }, getter);
    }

    /**
     * get first not null element from list of object
     */
    public static <T> T takeFirstObjNotNull(T def, List<T> getter) {
        return takeFirstObj(def, new NFunc1R<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                return t != null;
            }
        }, getter);
    }
}
