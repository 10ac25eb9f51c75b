package com.netease.cc.common.okhttp.request;

public interface HttpTask {
    void cancel();

    boolean isRunning();

    /** The tag the request was built with, null when none was set. */
    Object getTag();
}
