package com.netease.cbg.compare;

/**
 * An item of a list (equip, message ...) that tells whether another item stands for the same
 * thing, so lists can find and drop duplicates (CbgUtil.indexOfItem / removeAllItems).
 */
public interface EquipEqualityChecker<T> {
    boolean isEqual(T other);
}
