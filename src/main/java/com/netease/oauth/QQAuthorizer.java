/*
 * Wraps the Tencent QQ SDK: the constructor creates the Tencent instance, authorize starts a login
 * with this object as the listener, and onActivityResult forwards the returning activity result to
 * the SDK. The SDK then calls onComplete, onError or onCancel, and each of these ends in
 * sendResult.
 */
package com.netease.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.netease.loginapi.expose.URSException;
import com.netease.oauth.expose.QQAuthConfig;
import com.netease.oauth.tencent.QQOauthAccessToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * QQ 授权器
 *
 */
public class QQAuthorizer extends AbstractAuthorizer<Tencent, QQAuthConfig> implements IUiListener {
    public Tencent mTencent;

    public QQAuthorizer(String product, QQAuthConfig config, Handler handler) {
        super(config, handler);
        // Set before getContext, which resolves the context by product. If createInstance throws,
        // the error is swallowed and mTencent stays null, so authorize later reports 3300.
        setProduct(product);
        try {
            mTencent = Tencent.createInstance(getAppKey(), getContext());
        } catch (Throwable e) {
        }
    }

    @Override
    public void authorize(Activity context, String ...state) {
        // A login starts only when there is an SDK instance and no currently valid session; in
        // every other case error 3300 is sent.
        if (mTencent != null && !mTencent.isSessionValid()) {
            mTencent.login(context, getScope(), QQAuthorizer.this);
        } else {
            sendResult(AuthResult.ofError(URSException.ofBisuness(3300, "QQ Session Invalid")));
        }
    }

    @Override
    public void logout() {
        if(mTencent != null){
            mTencent.logout(getContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes are handed to the SDK; other results are ignored here.
        if (requestCode == 11101 ||
                requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    @Override
    public void onComplete(Object response) {
        QQOauthAccessToken accessToken = QQOauthAccessToken.parseResponse(response);
        if (accessToken.isAccessTokenValid()) {
            sendResult(AuthResult.ofSuccess(accessToken.accessToken, accessToken));
        } else {
            sendResult(AuthResult.ofError(URSException.ofBisuness(3301, "QQ Token Invalid")));
        }
    }

    @Override
    public void onError(UiError uiError) {
        // The SDK's own error code becomes the business code, and the message is prefixed with the
        // error class name.
        sendResult(AuthResult.ofError(URSException.ofBisuness(
                uiError.errorCode, uiError.getClass().getName()
                        + ": " + uiError.errorMessage)));
    }

    @Override
    public void onCancel() {
        sendResult(AuthResult.ofError(URSException.ofBisuness(3302, "Auth Canceled")));
    }

    @Override
    public Tencent get() {
        return mTencent;
    }
}
