package com.netease.epay.sdk.stable;

import java.util.List;

/** Told which cared-about code a crash went through. */
public interface CrashObserver {
    void notifyCrashEvent(List<String> funcList);
}
