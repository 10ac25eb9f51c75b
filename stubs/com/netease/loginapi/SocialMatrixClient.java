// Stand-in for the SocialMatrix SDK's connection client (vendor SDK with a native network layer, not on Maven Central).
package com.netease.loginapi;

import android.app.Activity;

import com.netease.unisdk.socialmatrix.SocialMatrixNet.callback.ErrorCallback;
import com.netease.unisdk.socialmatrix.SocialMatrixNet.state.ISocialMatrixNetClient;

import java.lang.ref.WeakReference;

/**
 * Sets the social service up for an app id. This build has no social service to connect to, so
 * setup answers (on the next tick) with an error, and the clients stay signed out.
 */
public class SocialMatrixClient {
    /** The code setup answers with when it cannot reach a service. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;
    public static final int ERROR_NO_APP_KEY = -2;

    private static final SocialMatrixClient INSTANCE = new SocialMatrixClient();

    private String appKey;
    private ISocialMatrixNetClient netListener;
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static SocialMatrixClient getInstance() {
        return INSTANCE;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /** The listener also gets what the net layer reports to its clients (ee.c_2). */
    public void setNetListener(ISocialMatrixNetClient netListener) {
        ee.c_2.j().b(this.netListener);
        this.netListener = netListener;
        ee.c_2.j().a(netListener);
    }

    /** The screen the service's own pages (e.g. its verification) would show over. */
    public void attachActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void setup(String appId, final ErrorCallback callback) {
        final int code;
        final String message;
        if (appKey == null || appKey.isEmpty()) {
            code = ERROR_NO_APP_KEY;
            message = "no app key";
        } else {
            code = ERROR_SERVICE_UNAVAILABLE;
            message = "social matrix service unavailable";
        }
        ChatSdkTicker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (netListener != null) {
                    netListener.OnServerError(code, message);
                }
                callback.invoke(code, message);
            }
        });
    }
}
