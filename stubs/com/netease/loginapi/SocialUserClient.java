// Stand-in for the SocialMatrix SDK's user client (vendor SDK, not on Maven Central).
package com.netease.loginapi;

import com.netease.unisdk.socialmatrix.SvcUser.data.User;

/** Signs the app's user in to the social service; without a set-up service the login fails. */
public class SocialUserClient {
    public static final int ERROR_NOT_SET_UP = -3;

    public interface LoginCallback {
        void invoke(int errorCode, String errorMsg, User user);
    }

    private static final SocialUserClient INSTANCE = new SocialUserClient();

    public static SocialUserClient getInstance() {
        return INSTANCE;
    }

    /** Answers on the next tick; no service was set up in this build, so with an error and no user. */
    public void login(final LoginCallback callback) {
        ChatSdkTicker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.invoke(ERROR_NOT_SET_UP, "social matrix not set up", null);
            }
        });
    }
}
