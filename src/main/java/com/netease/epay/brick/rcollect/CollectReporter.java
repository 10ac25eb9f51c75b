package com.netease.epay.brick.rcollect;

/** Where a collector hands what it found. */
public interface CollectReporter {
    void report(String type, String info, Object raw);
}
