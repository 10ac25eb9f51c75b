package com.netease.epay.sdk.base.nighthawk;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;

/** Sends business monitoring records ("nighthawk") to the pay server. */
public class NightHawkMonitor {
    private static final NightHawkMonitor INSTANCE = new NightHawkMonitor();

    public interface NightHawkCallback {
        void onSuccess();

        void onFail();
    }

    public static NightHawkMonitor getInst() {
        return INSTANCE;
    }

    public void report(NightHawkParams params, final NightHawkCallback callback) {
        if (params == null) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        HttpClient.startRequest("nighthawk_monitor.htm", params.toJSONObject(), false, null, new NetCallback<Object>() {
            @Override
            public void success(FragmentActivity activity, Object response) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                if (callback != null) {
                    callback.onFail();
                }
                return true;
            }
        }, false);
    }
}
