/*
 * Two setup calls, implemented by MobsecHandler, that fill risk data and security data.
 */
package com.netease.epay.sdk.base.api;

public interface IMobsecService {
    void initRiskInfo();

    void initSecruityInfo();
}
