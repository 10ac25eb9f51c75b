/*
 * Wraps the Sina Weibo SDK: the constructor builds AuthInfo from the config and registers the app,
 * and authorize starts SDK authorization with a listener that turns its callbacks into
 * AuthResults. onActivityResult feeds returning results back to the SDK using the activity
 * remembered by authorize. Errors use codes in the 3500 range, and SDK and init errors carry a
 * JSON message built by wbErrorToJson.
 */
package com.netease.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.netease.loginapi.expose.URSException;
import com.netease.oauth.expose.SinaWeiboAuthConfig;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 新浪微博授权
 */
public class SineWBAuthorizer extends AbstractAuthorizer<IWBAPI, SinaWeiboAuthConfig> {

    public final IWBAPI mWbApi;

    public WeakReference<Activity> activityRef;

    public SineWBAuthorizer(String product, SinaWeiboAuthConfig config, Handler handler) {
        super(config, handler);
        // Must run before getContext, which looks the context up by product; the SDK is given the
        // application context rather than an activity.
        setProduct(product);

        Context context = getContext().getApplicationContext();
        AuthInfo authInfo = new AuthInfo(context,
                config.getAppKey(), config.getRedirectURL(), config.getScope());
        mWbApi = WBAPIFactory.createWBAPI(context);
        mWbApi.registerApp(context, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {

            }

            @Override
            public void onInitFailure(Exception e) {
                // A registration failure goes out through the same handler as an error with code
                // 3503, both on the exception and inside the JSON.
                String jsonErr = wbErrorToJson(3503, e.getMessage());
                sendResult(AuthResult.ofError(URSException.ofBisuness(3503, jsonErr)));
            }
        });
    }

    /**
     * Builds {"code":3503,"message":"..."}; if JSONObject fails, the hand-built fallback quotes
     * the code as a string, e.g. "code": "3503".
     */
    private String wbErrorToJson(int errorCode, String errorMessage) {
        String jsonErr = null;
        try{
            JSONObject jsonError = new JSONObject();
            jsonError.put("code", errorCode);
            jsonError.put("message", errorMessage);
            jsonErr = jsonError.toString();
        }catch (Exception e){ // 手动拼装
            jsonErr = "{\"code\": \""+errorCode+"\", \"message\":\""+errorMessage+"\"}";
        }
        return jsonErr;
    }

    @Override
    public void authorize(Activity context, final String ...state) {
        // Held weakly so that a pending authorization does not keep the activity alive;
        // onActivityResult reads it later.
        activityRef = new WeakReference<>(context);
        mWbApi.authorize(context, new WbAuthListener() {

            @Override
            public void onComplete(Oauth2AccessToken oauth2AccessToken) {
                if (oauth2AccessToken.isSessionValid()) {
                    sendResult(AuthResult.ofSuccess(oauth2AccessToken.getAccessToken(),
                            oauth2AccessToken));
                } else {
                    sendResult(AuthResult.ofError(URSException.ofBisuness(
                            3501, "WEIBO Token Invalid")));
                }
            }

            @Override
            public void onError(UiError uiError) {
                // The SDK's own code goes into the JSON message, while the business code stays
                // fixed at 3500.
                String jsonErr = wbErrorToJson(uiError.errorCode, uiError.errorMessage);
                sendResult(AuthResult.ofError(URSException.ofBisuness(
                        3500, jsonErr)));
            }

            @Override
            public void onCancel() {
                sendResult(AuthResult.ofError(URSException.ofBisuness(
                        3502, "Sina Auth Canceled")));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skipped when authorize has not run yet or the activity has already been collected.
        if (activityRef!=null) {
            Activity activity = activityRef.get();
            if (activity != null && mWbApi != null) {
                mWbApi.authorizeCallback(activity, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public IWBAPI get() {
        return mWbApi;
    }
}
