// Stand-in for the NetEase Yidun one-click login SDK (com.netease.nis.quicklogin), which no public registry serves.
package com.netease.nis.quicklogin.listener;

/**
 * Listener of a login token request; it never receives a number.
 */
public abstract class QuickLoginTokenListener implements QuickLoginListener {

    @Override
    public void onGetMobileNumberSuccess(String ydToken, String mobileNumber) {
        throw new IllegalStateException("a token request gives no number");
    }

    @Override
    public void onGetMobileNumberError(String ydToken, String msg) {
        throw new IllegalStateException("a token request gives no number");
    }
}
