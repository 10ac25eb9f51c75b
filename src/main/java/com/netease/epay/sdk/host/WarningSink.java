/*
 * Receives warnings from host checks and renders them as one report.
 */
package com.netease.epay.sdk.host;

public interface WarningSink {
    void addWarning(HostWarning warning);

    String buildReport();
}
