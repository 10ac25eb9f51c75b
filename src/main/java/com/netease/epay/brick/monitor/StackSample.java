/*
 * Holds a captured stack text, its key and an occurrence count that starts at 1. Hashing, and so
 * getKey(), depends only on the stack text, while equals also compares counts.
 */
package com.netease.epay.brick.monitor;

public class StackSample {
    public String stack = "";
    public String key = "";
    public int count = 1;

    public StackSample(String stack, String key) {
        this.stack = stack;
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StackSample that = (StackSample) o;
        return count == that.count && stack.equals(that.stack);
    }

    @Override
    public int hashCode() {
        return stack.hashCode();
    }

    public String getKey() {
        return String.valueOf(hashCode());
    }
}
