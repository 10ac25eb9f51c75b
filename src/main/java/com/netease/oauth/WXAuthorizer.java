/*
 * Drives WeChat login in two steps: authorize sends a SendAuth request to the WeChat app, whose
 * reply is handled through handleIntent with a handler the caller supplies, and requestWXToken
 * then exchanges the returned code for an access token over HTTP. This class is the HTTP callback
 * target, so onSuccess and onError turn the token response into results for sendResult.
 * WXResponseReader parses and validates the body, and WXAuthResult adds the openId when the token
 * is converted.
 */
package com.netease.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.netease.loginapi.a0;
import com.netease.loginapi.d0;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.AuthAccessToken;
import com.netease.loginapi.f;
import com.netease.loginapi.http.AsyncHttpComms;
import com.netease.loginapi.http.ResponseReader;
import com.netease.loginapi.http.comms.AsyncCommsBuilder;
import com.netease.loginapi.http.comms.HttpCommsBuilder;
import com.netease.loginapi.j2;
import com.netease.loginapi.p;
import com.netease.loginapi.q0;
import com.netease.loginapi.util.Trace;
import com.netease.oauth.expose.WXAuthConfig;
import com.netease.oauth.expose.vo.PWXToken;
import com.netease.oauth.tencent.WechatAccessToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WEIXIN 授权
 */
public class WXAuthorizer extends AbstractAuthorizer<IWXAPI, WXAuthConfig> implements
        AsyncHttpComms.IUrsInterceptor {
    public final static String DEFAULT_STATE = "urs-sdk-android-oauth-wx";

    public static final String WECHAT_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";

    public final IWXAPI mWXApi;

    public WXAuthorizer(String product, WXAuthConfig config, Handler handler) {
        super(config, handler);
        setProduct(product);
        // setProduct runs first because the context is looked up by product; the app is then
        // registered right away under the same app key.
        mWXApi = WXAPIFactory.createWXAPI(URSOauth.obtain(product).getContext(), config.getAppKey());
        mWXApi.registerApp(config.getAppKey());
    }

    @Override
    public void authorize(Activity context, final String ...state) {
        // Uses the first state argument, or DEFAULT_STATE when none is given; any further
        // arguments are ignored.
        String stateReq = state!=null&&state.length>0 ? state[0] : DEFAULT_STATE;
        if(mWXApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.state = stateReq;
            req.scope = getScope();
            mWXApi.sendReq(req);
        }else{
            // Without the WeChat app installed, no request is sent and error 3400 is reported at
            // once.
            sendResult(AuthResult.ofError(URSException
                    .ofBisuness(3400,"WeiXin Not Installed")));
        }
    }

    /** @see {@link IWXAPI#handleIntent(Intent, IWXAPIEventHandler)}*/
    public void handleIntent(Intent intent, IWXAPIEventHandler handler){
        mWXApi.handleIntent(intent, handler);
    }

    /**
     * Posts the code together with the app key and app secret to WECHAT_ACCESS_TOKEN_URL;
     * WXResponseReader parses the reply, and this object receives onSuccess or onError.
     */
    public void requestWXToken(String code) {
        Trace.p(WXAuthorizer.class,"requestWXToken");
        // 使用 URS API 请求微信 Token
        URSAPIBuilder urs = new URSAPIBuilder(null, null).config(f.a(getProduct()).e);
        final AsyncHttpComms asyncComms = p.a(URSAPI.AUTH_WX, urs,this)
                .setResponseReader(new WXResponseReader()).clearConditions().wantString();
        PWXToken params = new PWXToken(code, getAppKey(), getAppSecret());
        asyncComms.request(a0.POST,WECHAT_ACCESS_TOKEN_URL, params);
    }

    @Override
    public void onSuccess(Object data, AsyncCommsBuilder commsBuilder, int requestType, Object source) {
        // 只记录响应类型, 不输出 token
        Trace.p(WXAuthorizer.class,"WX Response:%s", data == null ? null : data.getClass().getSimpleName());
        // Only a parsed WechatAccessToken produces a result; any other data sends nothing to the
        // handler.
        if(data instanceof WechatAccessToken) {
            sendResult(new WXAuthResult(((WechatAccessToken) data).accessToken, data));
        }
        j2 probe = j2.a(getProduct());
        probe.g = "微信access_token请求成功";
        probe.c = "requestWXToken";
        probe.a("from", requestType).a("tag", source).b(null);
    }

    @Override
    public void onError(URSException error, AsyncCommsBuilder commsBuilder, int requestType, Object source) {
        Trace.p(WXAuthorizer.class,"WX Error:%s",error);
        // The URSException is passed on unchanged, so reader codes from 3409 to 3411 reach the
        // caller as they are.
        sendResult(AuthResult.ofError(error));
        j2 probe = j2.a(getProduct());
        probe.g = error.getMessage();
        j2 mark = probe.a(Integer.valueOf(3412));
        mark.c = "requestWXToken";
        mark.a("from", requestType).a("tag", source).b(error);
    }

    @Override
    public void release() {
        super.release();
        // Undoes the registerApp call made in the constructor.
        mWXApi.unregisterApp();
    }

    @Override
    public IWXAPI get() {
        return mWXApi;
    }

    /** 自定义微信登录结果 */
    public static class WXAuthResult extends AuthResult{

        public WXAuthResult(String accessToken, Object result) {
            super(accessToken, result);
        }

        @Override
        public AuthAccessToken getAuthAccessToken() {
            // Adds the openId from the WeChat token. The token string is not checked again here
            // because the reader already required isAccessTokenValid. Error results and other
            // payloads fall back to the base conversion.
            if(resultCode == SUCCESS && result instanceof WechatAccessToken){
                return new AuthAccessToken()
                        .setAccessToken(accessToken)
                        .setOpenId(((WechatAccessToken)result).openId)
                        .setOauthTokenObject(result);
            }
            return super.getAuthAccessToken();
        }
    }

    /** 微信的 token 数据解析 */
    public static class WXResponseReader implements ResponseReader {
        @Override
        public Object read(HttpCommsBuilder<?,?> comms, d0 response)
                throws URSException {
            try {
                // Reads the body as UTF-8. An empty body gives error 3409, and an invalid token
                // gives 3410 with the body included in the message.
                String body = ((q0)response).a("utf-8");
                if (TextUtils.isEmpty(body)) {
                    throw URSException.ofBisuness(3409,"WX Response is empty");
                }

                WechatAccessToken accessToken = WechatAccessToken.parseResponse(body);
                if (accessToken.isAccessTokenValid()) {
                    return accessToken;
                }else{
                    throw URSException.ofBisuness(3410, "WeiXin token invalid:" + body);
                }
            } catch (URSException e) {
                // Rethrown unchanged so that 3409 and 3410 are not wrapped again; any other
                // failure becomes 3411 with its class name and message.
                throw e;
            } catch (Exception e) {
                throw URSException.ofBisuness(
                        3411,
                        e.getClass().getName() + ": " + e.getMessage());
            }
        }

        @Override
        public Object findBizError(d0 response) throws URSException {
            // There is no separate business-error check, because read already validates the token
            // and throws coded errors.
            return null;
        }
    }
}
