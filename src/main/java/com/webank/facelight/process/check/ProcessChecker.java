/*
 * Declares three boolean queries about a process: valid, running and cancelled.
 */
package com.webank.facelight.process.check;

public interface ProcessChecker {
    boolean isValid();
    boolean isRunning();
    boolean isCancelled();
}
