// Stand-in for the NetEase Yidun one-click login SDK (com.netease.nis.quicklogin), which no public registry serves.
package com.netease.nis.quicklogin.listener;

/**
 * Listener of a number prefetch; it never receives a token.
 */
public abstract class QuickLoginPreMobileListener implements QuickLoginListener {

    @Override
    public void onGetTokenSuccess(String ydToken, String accessCode) {
        throw new IllegalStateException("a number prefetch gives no token");
    }

    @Override
    public void onGetTokenError(String ydToken, String msg) {
        throw new IllegalStateException("a number prefetch gives no token");
    }
}
