package com.netease.xyqcbg.callback;

/**
 * Told when a login that a screen started (HomeActivity.login, a tab that needs an account) has
 * finished with a logged-in account. A cancelled login never calls it.
 */
public interface LoginCallback {
    void onLoginSuccess();
}
