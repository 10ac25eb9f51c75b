package com.netease.epay.brick.rcollect;

/** Told of a native crash: its description and the tombstone file. */
public interface CrashListener {
    void onCrash(String crashInfo, String tombstonePath);
}
