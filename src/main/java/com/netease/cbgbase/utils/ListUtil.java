package com.netease.cbgbase.utils;

import java.util.List;

/**
 * Checks on lists that list views run before they rebuild their items.
 */
public class ListUtil {

    /**
     * True when the lists differ in size or in any element at the same place (by equals); a null
     * list counts as empty, so refreshing with the same content can be skipped.
     */
    public static boolean isDifferent(List<?> oldList, List<?> newList) {
        int oldSize = oldList == null ? 0 : oldList.size();
        int newSize = newList == null ? 0 : newList.size();
        if (oldSize != newSize) {
            return true;
        }
        for (int i = 0; i < oldSize; i++) {
            Object oldItem = oldList.get(i);
            Object newItem = newList.get(i);
            if (oldItem == null ? newItem != null : !oldItem.equals(newItem)) {
                return true;
            }
        }
        return false;
    }
}
