package com.netease.cc.common.log;

/**
 * Picks the items (log files) an operation applies to.
 */
public interface Selectable<T> {
    boolean select(T item);
}
