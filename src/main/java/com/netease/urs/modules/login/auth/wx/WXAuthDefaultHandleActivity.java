/*
 * Receives the WeChat authorization callback. On creation it finds the WEIXIN handler through the
 * SDK's auth manager and passes it the launching intent, with this activity as the event handler
 * for onReq and onResp. A successful SendAuth response hands its code to the handler, and any
 * other error code becomes a failure result. The activity finishes after every response, and
 * onNewIntent routes later intents the same way.
 */
package com.netease.urs.modules.login.auth.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.urs.err.URSException;
import com.netease.urs.utils.LogcatUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import core.AuthManager;
import core.AuthResult;
import core.WeixinAuthHandler;

import auth.AuthChannel;
import auth.SdkContext;

/**
 * 接收微信授权回调的默认页面
 */
public class WXAuthDefaultHandleActivity extends Activity implements IWXAPIEventHandler {

    private WeixinAuthHandler authHandler;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the SDK has no auth manager or WEIXIN handler yet, the activity closes without
        // handling the intent; onNewIntent then also ignores later intents.
        AuthManager authMgr = SdkContext.INSTANCE.getAuthManager();
        if (authMgr == null) {
            finish();
            return;
        }

        // The cast assumes the handler registered for WEIXIN is a WeixinAuthHandler; anything else
        // throws ClassCastException.
        authHandler = (WeixinAuthHandler) authMgr.getAuthHandler(AuthChannel.WEIXIN);
        if (authHandler == null) {
            finish();
            return;
        }

        Intent intent = getIntent();
        authHandler.handleIntent(intent, this);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (authHandler == null)
            return;

        // Replacing the stored intent makes later getIntent calls, such as the one in onReq, see
        // the newest callback.
        setIntent(intent);
        authHandler.handleIntent(intent, this);
    }

    @Override public void onReq(BaseReq baseReq) {
        // Only logs. Unlike onResp, it does not finish the activity.
        LogcatUtils.i("WXAuthHandleActivity : onReq : " + getIntent().toString());
    }

    @Override public void onResp(BaseResp resp) {
        // A response of another type, or one arriving with no handler, delivers nothing and falls
        // through to finish.
        if (authHandler != null
                && resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {

            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // An ERR_OK response that is not a SendAuth.Resp delivers nothing, but the
                // activity still finishes.
                if (resp instanceof SendAuth.Resp) {
                    String authCode = ((SendAuth.Resp) resp).code;
                    authHandler.onAuthCode(authCode);

                    LogcatUtils.i("WXAuthHandleActivity : OK");
                }
            } else {
                // Wraps WeChat's errCode as the second argument under code 662011. The message
                // carries both errCode and errStr.
                URSException exception = URSException.create(
                        662011, resp.errCode,
                        "微信授权拒绝，baseResp："
                                + "errCode = " + resp.errCode
                                + " errStr = " + resp.errStr
                );
                authHandler.deliverResult(AuthResult.failure(exception));

                LogcatUtils.e(String.format("WXAuthHandleActivity : onError[%s]:%s", resp.errCode, resp.errStr));
            }
        }
        // Runs for every response, so the activity never stays open after a callback.
        finish();
    }
}
