/*
 * Adapts an older third-party login interface onto a per-product URSInstance. The static setup
 * looks up the instance, registers a new URSOauth with URSdk, then converts each exposed
 * AuthConfig into the instance's own config type and hands the list over in one call. obtain later
 * fetches the capability by NAME and falls back to UninitializedURSOauth when the instance or the
 * capability is absent, so it never returns null. authorize resolves the channel to a URSAPI code
 * and a platform login call, and wraps the caller's callback so that OAuthToken results arrive as
 * OauthToken. One static minimum call interval is shared by every instance.
 */
package com.netease.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.netease.loginapi.ResultConvertingCallback;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.URSdkCapability;
import com.netease.loginapi.URSdkEnv;
import com.netease.loginapi.expose.MethodReserved;
import com.netease.loginapi.expose.OauthToken;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.oauth.expose.AuthConfig;
import com.netease.urs.URSInstance;
import com.netease.urs.err.URSException;
import com.netease.urs.model.OAuthToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import platform.AuthPlatform;

/**
 * 第三方授权能力<p>
 * 该能力为仅集成于实例的兼容层适用方法
 */
@SuppressWarnings("unused")
public class URSOauth implements URSdkCapability, IAuth, MethodReserved {

    /**
     * Returned by getName and used by obtain as the key for URSdk.getCapability.
     */
    private static final String NAME = "urs-oauth";

    private static final SparseArray<Long> sTimes = new SparseArray<>();

    /**
     * Milliseconds, 3000 by default, passed to the instance at the start of every authorize; it is
     * static and non-final, so setMinCallInterval changes it for all products.
     */
    private static long CONFIG_MIN_REQ_INTERVAL = TimeUnit.SECONDS.toMillis(3);

    private final String product;
    /**
     * Null for UninitializedURSOauth, which is why every delegating method checks it first.
     */
    private final URSInstance mURSInstance;

    /**
     * Stays null until URSdk calls setup(URSdkEnv); getContext returns it as is.
     */
    private Context mAppContext;

    URSOauth(String product, URSInstance ins) {
        this.product = product;
        this.mURSInstance = ins;
    }

    /**
     * Used by the channel overloads of logout and onActivityResult; the two Alipay and the two QQ
     * variants each collapse to one platform, and UNKNOWN gives AuthPlatform.UNKNOWN.
     */
    private AuthPlatform getNewChannel(AuthConfig.AuthChannel channel) {
        AuthPlatform auth = AuthPlatform.UNKNOWN;
        switch (channel) {
            case ALIPAY:
            case ALIPAY_V2:
                auth = AuthPlatform.ALIPAY;
                break;
            case QQ:
            case QQ_UNIONID:
                auth = AuthPlatform.QQ;
                break;
            case SINAWEIBO:
                auth = AuthPlatform.SINAWEIBO;
                break;
            case WEIXIN:
                auth = AuthPlatform.WEIXIN;
                break;
            default:
                break;
        }
        return auth;
    }

    // 渠道代码与 AuthConfig.AuthChannel 的 code 一致
    private URSAPI getURSAPICode(int channel) {
        // Unlike getNewChannel, this keeps the variants apart, e.g. 29 gives AUTH_QQ_UNIONID and 1
        // gives AUTH_QQ; any code without a case, such as -1 from UNKNOWN, yields null.
        URSAPI authType;
        switch (channel) {
            case 103:
                authType = URSAPI.AUTH_ALIPY_V2;
                break;
            case 13:
                authType = URSAPI.AUTH_WX;
                break;
            case 1:
                authType = URSAPI.AUTH_QQ;
                break;
            case 29:
                authType = URSAPI.AUTH_QQ_UNIONID;
                break;
            case 3:
                authType = URSAPI.AUTH_SINA_WEIBO;
                break;
            case 0:
                authType = URSAPI.AUTH_ALIPAY;
                break;
            default:
                authType = null;
                break;
        }
        return authType;
    }


    /**
     * 获取URSOauth实例
     *
     * @param product 产品名
     * @return URSOauth实例
     */
    public static URSOauth obtain(String product) {
        // With no instance there is nothing to delegate to, so a stub is returned that reports an
        // error through the callback.
        if (null == URSdk.getURSInstance(product)) {
            return new UninitializedURSOauth(product);
        }

        // The cast relies on setup having registered a URSOauth under this name.
        URSOauth instance = (URSOauth) URSdk.getCapability(product, NAME);

        return null == instance ?
                new UninitializedURSOauth(product) :
                instance;
    }

    /**
     * 第三方授权SDK配置
     *
     * @param product 产品名
     * @param configs 第三方授权渠道配置,参考{@link com.netease.oauth.expose.WXAuthConfig}等
     */
    public static void setup(@NonNull String product, AuthConfig... configs) {
        URSInstance instance = URSdk.getURSInstance(product);
        // A missing instance makes setup do nothing, so obtain keeps returning the stub for this
        // product.
        if (null == instance) {
            return;
        }
        // 初始化 SDK
        URSOauth oauth = new URSOauth(product, instance);
        // Registration comes before configuring, so a failure in setUpAuthConfigs, which support
        // only logs, still leaves the capability obtainable.
        URSdk.setup(product, oauth);

        //授权配置
        oauth.support(configs);
    }


    private void support(AuthConfig... configs) {

        // Null or empty configs leave the instance unconfigured; a null element would throw at
        // cfg.convert().
        if (null != mURSInstance && null != configs && configs.length > 0) {

            List<com.netease.urs.modules.login.auth.AuthConfig> list = new ArrayList<com.netease.urs.modules.login.auth.AuthConfig>();

            for (AuthConfig cfg : configs) {
                list.add(cfg.convert());
            }

            try {
                // A URSException here is logged and swallowed, so callers of setup get no error.
                mURSInstance.setUpAuthConfigs(list);
            } catch (URSException e) {
                e.printStackTrace();
                Log.e("URSOauth", "三方授权配置失败", e);
            }
        }

    }

    /**
     * For WEIXIN, code 13 gives URSAPI.AUTH_WX to tag the callback, and the switch below then
     * picks loginByWechatOauth; for UNKNOWN the URSAPI is null and the default branch throws
     * UnsupportedOperationException after the interval has already been set.
     */
    @Override
    public void authorize(Activity activity, AuthConfig.AuthChannel channel, URSAPICallback callback, String... scope) {
        //将旧的参数转为新的


        ResultConvertingCallback<OAuthToken> callback2 = new ResultConvertingCallback<OAuthToken>(getURSAPICode(channel.code), new URSAPIBuilder(activity.getApplication(), callback, "")) {
            @Override
            public Object transformResult(int arg0, OAuthToken rets) {
                // Wraps each OAuthToken in the exposed OauthToken type; arg0 is ignored.
                return new OauthToken(rets);
            }
        };

        if (null == mURSInstance) return;

        // Applied on each call, so a new value from setMinCallInterval takes effect at the next
        // authorize.
        mURSInstance.setMinCallInterval(CONFIG_MIN_REQ_INTERVAL);

        // ALIPAY and ALIPAY_V2 share one login call, as do QQ and QQ_UNIONID; they differ only in
        // the URSAPI code on the callback.
        switch (channel) {
            case ALIPAY:
            case ALIPAY_V2:
                mURSInstance.loginByAliPayOauth(activity, callback2, scope);
                break;
            case QQ:
            case QQ_UNIONID:
                mURSInstance.loginByQQOauth(activity, callback2, scope);
                break;
            case SINAWEIBO:
                mURSInstance.loginByWeiboOauth(activity, callback2, scope);
                break;
            case WEIXIN:
                mURSInstance.loginByWechatOauth(activity, callback2, scope);
                break;
            default:
                throw new UnsupportedOperationException("暂不支持该三方授权");
        }
    }

    @Override
    public void logout() {
        if (null != mURSInstance) {
            mURSInstance.authLogout();
        }
    }

    @Override
    @Deprecated
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != mURSInstance) {
            mURSInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Because getNewChannel collapses variants, logging out of QQ_UNIONID signs out the QQ
     * platform.
     */
    @Override
    public void logout(AuthConfig.AuthChannel channel) {
        if (null != mURSInstance) {
            mURSInstance.authLogout(getNewChannel(channel));
        }
    }

    @Override
    public void onActivityResult(AuthConfig.AuthChannel channel, int requestCode, int resultCode, Intent data) {
        if (null != mURSInstance) {
            mURSInstance.onActivityResult(getNewChannel(channel), requestCode, resultCode, data);
        }
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public void setup(URSdkEnv env) {
        // Only records the context; channel configs are applied separately by the static setup.
        mAppContext = env.getContext();
    }

    @Override
    public void release() throws URSCapabilityException {
    }

    public Context getContext() {
        return mAppContext;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 最小授权回调间隔时间
     *
     * @param minReqIntervalInMilliSeconds 时间, in millisecond
     */
    public static void setMinCallInterval(long minReqIntervalInMilliSeconds) {
        // Stored without a range check and read by the next authorize on any instance.
        CONFIG_MIN_REQ_INTERVAL = minReqIntervalInMilliSeconds;
    }

    @Override
    public String[] requirePermissions() {
        return new String[0];
    }
}
