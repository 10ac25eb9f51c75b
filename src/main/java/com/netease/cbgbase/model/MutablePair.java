package com.netease.cbgbase.model;

/**
 * A pair whose two values can be replaced after creation (the patches use it as a counter that an
 * anonymous listener updates).
 */
public class MutablePair<T> {
    public T first;
    public T second;

    public MutablePair(T first, T second) {
        this.first = first;
        this.second = second;
    }
}
