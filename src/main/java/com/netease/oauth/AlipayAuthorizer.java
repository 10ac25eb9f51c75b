/*
 * Runs Alipay account authorization: it builds a quoted key=value request string from the config,
 * signs it with the client private key, and hands it to the Alipay AuthTask on a background
 * AsyncTask. The outcome, or any exception thrown on the way, comes back to onPostExecute on the
 * main thread, which turns it into a success holding the auth code or into a coded error sent
 * through sendResult.
 */
package com.netease.oauth;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.netease.loginapi.expose.URSException;
import com.netease.oauth.alipay.AlipayAccessToken;
import com.netease.oauth.alipay.AlipayAuthResponse;
import com.netease.oauth.alipay.AuthInfoUtils;
import com.netease.oauth.alipay.SignUtils;
import com.netease.oauth.expose.AlipayAuthConfig;
import com.netease.oauth.expose.AuthConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlipayAuthorizer extends AbstractAuthorizer<Void, AlipayAuthConfig> {

    public AlipayAuthConfig mConfig;

    public AlipayAuthorizer(AlipayAuthConfig config, Handler handler) {
        super(config, handler);
        mConfig = config;
    }

    @Override
    public void authorize(Activity context, final String ...state) {
        // The state arguments are not used; only the activity is passed to the task.
        new AuthAsyncTask().execute(context);
    }

    /**
     * Fields are joined with & and each value is wrapped in double quotes, e.g. app_id="<appId>";
     * sign_date is fetched anew on each call.
     */
    private String getAuthInfo() {
        String authInfo = "apiname=\"com.alipay.account.auth\"";
        authInfo += "&app_id=\"" + mConfig.getAppId() + "\"";
        authInfo += "&app_name=\"mc\"";
        authInfo += "&auth_type=\"AUTHACCOUNT\"";
        authInfo += "&biz_type=\"openservice\"";
        authInfo += "&pid=\"" + mConfig.getPid() + "\"";
        authInfo += "&product_id=\"WAP_FAST_LOGIN\"";
        authInfo += "&scope=\"kuaijie\"";
        authInfo += "&target_id=\"" + mConfig.getTargetId() + "\"";
        authInfo += "&sign_date=\"" + AuthInfoUtils.getSignDate() + "\"";
        return authInfo;
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Signs exactly the unsigned string, URL-encodes the signature as UTF-8, then appends sign and
     * sign_type; an empty signature or an encoding failure yields null instead of a partial
     * string.
     */
    public String formatAlipayAuthInfo() {
        String orderParam = getAuthInfo();
        String sign = SignUtils.sign(orderParam, mConfig.getAlipayPrivateClientKey());
        try {
            if (TextUtils.isEmpty(sign)) {
                return null;
            }
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return orderParam + "&" + "sign=\"" + sign + "\"" + "&" + getSignType();
    }

    @Override
    public Void get() {
        throw new UnsupportedOperationException("Alipay sdk has no authorizer instance");
    }

    public class AuthAsyncTask extends AsyncTask<Activity, Void, Object> {

        @Override
        public Object doInBackground(Activity... objects) {
            Object result;
            try {
                Activity activity = objects[0];

                String authInfo = formatAlipayAuthInfo();
                AuthTask authTask = new AuthTask(activity);
                AlipayAuthResponse authResponse;
                // The ALIPAY channel uses the older auth call; any other channel sends the same
                // string through authV2.
                if (mConfig.getAuthChannel() == AuthConfig.AuthChannel.ALIPAY) {
                    authResponse = new AlipayAuthResponse(authTask.auth(authInfo, true));
                } else {
                    // 调用新授权接口
                    authResponse = new AlipayAuthResponse(authTask.authV2(authInfo, true));
                }
                result = authResponse;
            } catch (Exception e) {
                // The exception becomes the result so that it reaches the main thread instead of
                // being lost in the worker.
                result = e;
            }
            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            // An exception maps to code 3601 with its class name and message. A successful status
            // with a result code of 200 yields the auth code as the token, any other result code
            // is passed on as the error code, and a failed status or a missing result again gives
            // 3601.
            if (o instanceof Exception) {
                Exception e = (Exception) o;
                sendResult(AuthResult.ofError(URSException.ofBisuness(3601, e.getClass().getName() + ": " + e.getMessage())));
            } else if (o instanceof AlipayAuthResponse) {
                AlipayAuthResponse authResponse = (AlipayAuthResponse) o;
                if (authResponse.isStatusSuccess() && authResponse.getAuthResult() != null) {
                    AlipayAccessToken accessToken = authResponse.getAuthResult();
                    if (accessToken.getResultCode() == 200) {
                        sendResult(AuthResult.ofSuccess(accessToken.getAuthCode(), authResponse.getAuthResult()));
                    } else {
                        sendResult(AuthResult.ofError(URSException.ofBisuness(accessToken.getResultCode(), authResponse.getMessage())));
                    }
                } else {
                    sendResult(AuthResult.ofError(URSException.ofBisuness(3601, authResponse.getMessage())));
                }
            }
        }
    }
}
