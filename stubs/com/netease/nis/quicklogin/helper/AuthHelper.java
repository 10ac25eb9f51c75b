// Stand-in for the NetEase Yidun one-click login SDK's carrier helpers (com.netease.nis.quicklogin.helper),
// which no public registry serves. Each helper asks one carrier's gateway for the device's masked
// number or a login token; this machine has no SIM card and no carrier network, so every request
// is answered with the carrier's error through the listener.
package com.netease.nis.quicklogin.helper;

import android.content.Context;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public abstract class AuthHelper {

    private final String carrier;

    protected AuthHelper(String carrier) {
        this.carrier = carrier;
    }

    private String failure() {
        return "no " + carrier + " gateway: no SIM card or carrier network";
    }

    public void requestPreMobile(String requestId, QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError(requestId, failure());
    }

    public void requestToken(String requestId, QuickLoginTokenListener listener) {
        listener.onGetTokenError(requestId, failure());
    }

    public void requestTokenByNumber(Context context, String number, String requestId, QuickLoginTokenListener listener) {
        listener.onGetTokenError(requestId, failure());
    }
}
