/*
 * Logs in through the URS SDK, either by verifying an SMS token when one is given or by a fresh
 * login with a name and a password or SMS. On success it starts a SwitchAccountTask with the
 * credentials that the URS config then holds. On a URS error it logs a tracking event, dismisses
 * the loading dialog and lets UrsErrorHandler show the failure. The caller's callback is not
 * called on that error path.
 */
package com.netease.epaysdk.sac.action;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.datac.soldier.Watch;
import com.netease.epaysdk.sac.RequestCodeHolder;
import com.netease.epaysdk.sac.urs.UrsErrorHandler;
import com.netease.epaysdk.sac.urs.UrsHandler;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;

public class UrsLoginTask implements AccountTask {

    private String loginName;
    private String password;
    private String token;
    private String salt;
    /**
     * Passed to requestLogin to choose SMS login over password login; ignored when a token is
     * present.
     */
    private boolean useSms;

    private FragmentActivity activity;

    public UrsLoginTask(FragmentActivity activity, String loginName, String password, String token, String salt, boolean useSms) {
        this.activity = activity;
        this.loginName = loginName;
        this.password = password;
        this.token = token;
        this.salt = salt;
        this.useSms = useSms;
    }

    @Override
    public void execute(final Callback2 callback2) {

        URSAPICallback callback = new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI api, Object result, Object extra) {

                // After a URS success, the id, token and key are read from the named URS config
                // rather than from the result object.
                NEConfig config = URSdk.getConfig("epay_client");
                UserCredentialsInternal credentials = new UserCredentialsInternal(UserCredentialsInternal.LoginType.TOKEN);
                credentials.loginId = config.getId();
                credentials.loginToken = config.getToken();
                credentials.loginKey = config.getKey();

                // When the logged-in name equals the main account id, the fresh credentials also
                // replace those held in RequestCodeHolder.
                if (TextUtils.equals(RequestCodeHolder.accountId, loginName)) {
                    RequestCodeHolder.credentials = credentials;
                }

                SwitchAccountTask task = new SwitchAccountTask(activity, credentials, salt);

                task.execute(callback2);
            }

            @Override
            public void onError(URSAPI api, int type, int code, String desc, Object result, Object extra) {

                // The URS code, type and description are joined into one message, which is sent as
                // the error description with an empty error code.
                String msg = "URSErrorCode : " + code + ", errorType : " + type + ", Msg : " + desc;
                Watch.Builder builder = new SWBuilder();
                builder.action("EPayURSError")
                        .errorCode("")
                        .errorDes(msg);
                PacManHelper.eat(builder.build());

                LoadingHandler.getInstance().dismissLoading(activity);

                UrsErrorHandler.handleError(activity, String.valueOf(code), result);

            }
        };

        // A non-empty token selects SMS code verification and the password is not used; otherwise
        // a login is requested.
        if (!TextUtils.isEmpty(token)) {
            UrsHandler.getInstance(activity).verifySmsCode(loginName, token, callback);
        } else {
            UrsHandler.getInstance(activity).requestLogin(useSms, loginName, password, callback);
        }

    }
}
