package com.netease.urs.model;

import com.netease.urs.annotation.SDKExport;

/**
 * 隐私策略级别<br>
 * <p>
 * {@link #LOOSE} 若用户先同意隐私协议，则SDK会先预取一键登录等接口 <br>
 * {@link #BASIC} 用户态时可以预取接口 <br> {@link #STRICT} 需要点击一键登录后才会真正请求接口 <br>
 */
@SDKExport
public enum PrivacyLevel {
    /**
     * 需要点击一键登录后才会真正请求接口
     */
    STRICT,
    /**
     * 用户态时可以预取接口
     */
    BASIC,
    /**
     * 若用户先同意隐私协议，则SDK会先预取一键登录等接口
     */
    LOOSE;

    /**
     * Exactly one of the three level checks is true for any constant.
     */
    public boolean isBasicLevel() {
        return this == BASIC;
    }

    public boolean isLooseLevel() {
        return this == LOOSE;
    }

    public boolean isStrictLevel() {
        return this == STRICT;
    }
}
