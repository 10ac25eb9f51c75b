/*
 * Shared base for the platform authorizers: it holds the config, the result Handler and a product
 * name, offers null-safe config getters, and posts each AuthResult as a Handler message tagged
 * with the config's channel code. Subclasses must call setProduct before anything that reaches
 * getContext, and the lifecycle hooks here are empty defaults for them to override.
 */
package com.netease.oauth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.netease.oauth.expose.AuthConfig;
import com.netease.oauth.expose.Authorizer;

/**
 * Authorizer 抽象基类. 实现了 {@link #cast()} 提供强制类型转换方法
 *
 * @param <A> Authorizer 次级的内部对象.每个子类具体定制, 可通过 {@link #get()} 获取
 * @param <T> 授权配置信息.
 */
public abstract class AbstractAuthorizer<A, T extends AuthConfig> implements Authorizer {
    public static final int MESSAGE_WHAT = 0xff;

    public Handler mHandler;

    public T authConfig;

    public String product;

    public AbstractAuthorizer(T config, Handler handler) {
        this.authConfig = config;
        this.mHandler = handler;
    }

    @SuppressWarnings("unchecked")
    public <T extends AuthConfig> T cast() {
        try {
            return (T) authConfig;
        } catch (ClassCastException e) {
            throw e;
        }
    }

    @Override
    public T getAuthConfig() {
        return authConfig;
    }

    public String getAppKey() {
        return authConfig == null ? null : authConfig.getAppKey();
    }

    public String getAppSecret() {
        return authConfig == null ? null : authConfig.getAppSecrect();
    }

    public String getScope() {
        return authConfig == null ? null : authConfig.getScope();
    }

    /**
     * Looks the context up by product name, so setProduct must have run first; this constructor
     * does not set it.
     */
    public Context getContext() {
        return URSOauth.obtain(product).getContext();
    }

    @Override
    public void sendResult(AuthResult result) {
        // With no handler the result is dropped. The message carries what=MESSAGE_WHAT, arg1=the
        // channel code and obj=the result, and it needs a non-null config because the channel is
        // read without a check.
        if (mHandler != null) {
            mHandler.obtainMessage(MESSAGE_WHAT, getAuthConfig().getAuthChannel().code, 0, result)
                    .sendToTarget();
        }
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProduct() {
        return product;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public void logout() {}

    @Override
    public void release() {}
}
