/*
 * Contract for one host check: it reports any finding to the given sink.
 */
package com.netease.epay.sdk.host;

public interface HostCheckRule {
    void check(WarningSink sink);
}
