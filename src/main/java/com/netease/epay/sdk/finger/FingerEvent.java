/*
 * Result code and message for the finger controller, plus three fingerprint status flags that the
 * status query fills in.
 */
package com.netease.epay.sdk.finger;

import com.netease.epay.sdk.base.event.BaseEvent;

class FingerEvent extends BaseEvent{

    public FingerEvent(String code, String msg) {
        super(code, msg);
    }

    public boolean canSetFingerprintPay;
    public boolean fingerprintOn;
    public boolean openFingerprintPay;


}
