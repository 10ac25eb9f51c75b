/*
 * Starts a background worker, reports whether it is running, and queues finished NpmInfo records
 * to it.
 */
package com.netease.epay.sdk.base.npm;

public interface NpmDispatcher {

    void startHandler();

    void dispatch(NpmInfo info);

    boolean isRunning();

}
