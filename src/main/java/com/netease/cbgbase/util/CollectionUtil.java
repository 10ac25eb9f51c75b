package com.netease.cbgbase.util;

import java.util.Collection;
import java.util.List;

/**
 * The collection helpers (CollectionUtils) under the name the screens use, with the forms they call.
 */
public class CollectionUtil extends CollectionUtils {

    /** Transformer under the name some callers use. */
    public interface Transfer<E, T> extends Transformer<E, T> {
    }

    public static <E, T> List<T> transfer(Collection<E> list, Transformer<E, T> transformer) {
        return transform(list, transformer);
    }

    public static boolean isNotEmpty(Collection list) {
        return !isEmpty(list);
    }
}
