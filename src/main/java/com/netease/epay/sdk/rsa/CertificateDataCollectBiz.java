/*
 * Data collection business that hands the gate URL, and an optional data provider, to its parent
 * and returns null as its business type.
 */
package com.netease.epay.sdk.rsa;

import com.netease.epay.sdk.biz.DataCollectBiz;

public class CertificateDataCollectBiz extends DataCollectBiz {

    public CertificateDataCollectBiz(String gateUrl) {
        super(gateUrl);
    }

    public CertificateDataCollectBiz(String gateUrl, DataProvider dataProvider) {
        super(gateUrl, dataProvider);
    }

    @Override
    public String getBizType() {
        return null;
    }
}
