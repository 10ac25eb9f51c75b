/*
 * Declares one onDestroy callback for hybrid components to implement.
 */
package com.netease.epay.sdk.base.hybrid;

public interface HybridLifeCycle {
    void onDestroy();
}
