/*
 * Declares a single no-argument callback run through execute().
 */
package com.webank.facelight.process.callback;

public interface ProcessCallback {
    void execute();
}
