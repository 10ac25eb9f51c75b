package com.netease.oauth;

import android.app.Activity;
import android.content.Intent;

import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.oauth.expose.AuthConfig;

class UninitializedURSOauth extends URSOauth {

    private void onError(URSAPICallback callback) {
        try {
            // A null callback is skipped, and any exception the callback throws is swallowed, so
            // this never propagates to authorize's caller.
            if (null != callback) {
                callback.onError(URSAPI.UNKNOWN, 536870912, 2036, -1, "SDK未初始化或初始化失败", "SDK未初始化或初始化失败", null);
            }
        } catch (Exception e) {
        }
    }


    public UninitializedURSOauth(String product) {
        super(product, null);
    }

    @Override
    public void authorize(Activity activity, AuthConfig.AuthChannel channel, URSAPICallback callback, String... scope) {
        onError(callback);
    }

    @Override
    public void logout() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void logout(AuthConfig.AuthChannel channel) {
    }

    @Override
    public void onActivityResult(AuthConfig.AuthChannel channel, int requestCode, int resultCode, Intent data) {
    }

}
