package com.netease.epay.sdk.passwdfreepay.biz;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.AbsNetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.model.JsonBuilder;


/**
 * In plugin mode, opening password-free pay counts only after the server's risk check of the
 * account passes. The request's own risk answers (a challenge) are handled by the network layer
 * as for any request; a block or a failure reaches onError.
 */
public class VerifyRiskBiz {

    public interface Callback {
        void onSuccess();

        void onError(NewBaseResponse response);
    }

    public void execute(FragmentActivity activity, final Callback callback) {
        HttpClient.startRequest("passwd_free_pay_verify_risk.htm", new JsonBuilder().build(), false, activity, new AbsNetCallback<Object>() {
            @Override
            public void success(FragmentActivity act, Object result) {
                callback.onSuccess();
            }

            @Override
            public void onRiskBlock(FragmentActivity act, NewBaseResponse response) {
                callback.onError(response);
            }

            @Override
            public void onUnhandledFail(FragmentActivity act, NewBaseResponse response) {
                callback.onError(response);
            }
        });
    }
}
