/*
 * Callback with one method, run when a step such as showing agreements finishes.
 */
package com.netease.cbg.urssdk;

public interface OnFinishCallback {
    void onComplete();
}
