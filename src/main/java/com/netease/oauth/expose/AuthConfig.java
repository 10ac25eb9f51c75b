/*
 * Base for the per-channel settings passed to URSOauth.setup: it keeps an app key and scope, and
 * each subclass builds the matching internal config in convert. AuthChannel lists the channels
 * with the numeric codes that URSOauth maps to API codes and platforms.
 */
package com.netease.oauth.expose;

import androidx.annotation.NonNull;

import com.netease.loginapi.minify.NoProguard;

import java.lang.reflect.Field;

/**
 * 授权基础配置
 */
@NoProguard
public abstract class AuthConfig {

    private final String appKey;
    private final String scope;

    /**
     * 配置
     *
     * @param appKey 应用appKey
     * @param scope  授权范围
     */
    public AuthConfig(@NonNull String appKey, String scope) {
        this.appKey = appKey;
        this.scope = scope;
    }

    /**
     * Called once per config by URSOauth.setup before the list goes to the instance.
     */
    public abstract com.netease.urs.modules.login.auth.AuthConfig convert();

    public String getAppKey() {
        return appKey;
    }

    public String getScope() {
        return scope;
    }

    /**
     * 第三方授权渠道
     */
    @NoProguard
    public enum AuthChannel {
        /** 未知渠道 */
        UNKNOWN(-1),
        /** 微信授权 */
        WEIXIN(13),
        /** QQ授权 */
        QQ(1),
        /** QQ的新授权，使用UnionId*/
        QQ_UNIONID(29),
        /** 新浪微博 */
        SINAWEIBO(3),
        /** 支付宝 */
        ALIPAY(0),
        /** 支付宝新版本 */
        ALIPAY_V2(103);
        public int code;

        AuthChannel(int code) {
            this.code = code;
        }

        /**
         * Scans the enum's static fields by reflection and skips fields of other types, such as
         * the values array; from(29) gives QQ_UNIONID, while an unmatched code like 7 or a
         * reflection failure gives UNKNOWN.
         */
        public static AuthChannel from(int code) {
            try {
                Field[] fields = AuthChannel.class.getDeclaredFields();
                for (Field field : fields) {
                    if (AuthChannel.class.isAssignableFrom(field.getType())) {
                        AuthChannel chl = (AuthChannel) field.get(null);
                        if (chl.code == code) {
                            return chl;
                        }
                    }
                }
            } catch (Exception e) {
            }
            return UNKNOWN;
        }
    }
}
