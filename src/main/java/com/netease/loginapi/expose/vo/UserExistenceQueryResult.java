/*
 * Holds the result of asking whether an account exists. The server status code is kept in status
 * and returned unchanged, with named codes for mail and mobile queries. getExposedData returns the
 * object itself for both inner and outer callers.
 */
package com.netease.loginapi.expose.vo;

import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.library.URSJsonResponse;

/**
 * 查询用户是否存在的结果
 */
public class UserExistenceQueryResult extends URSJsonResponse implements Exposed {

    /**
     * 用户账号不存在
     */
    public static final int EMAIL_USER_NOT_EXIST = 420;
    /**
     * 用户账号已存在
     */
    public static final int EMAIL_USER_EXIST = 421;
    /**
     * 用户名不规范
     */
    public static final int EMAIL_USER_ILLEGAL = 106;

    /**
     * 用户不存在
     */
    public static final int MOBILE_USER_NOT_EXIST = 420;
    /**
     * 用户已存在
     */
    public static final int MOBILE_USER_EXIST = 421;
    /**
     * 用户处于冻结状态
     */
    public static final int MOBILE_USER_FROZEN = 423;
    /**
     * 用户可用
     */
    public static final int MOBILE_USER_AVAILABLE = 106;

    private int status;

    public int getQueryResult() {
        return status;
    }

    public boolean isNotExist() {
        // The mail and mobile not-exist codes share the value 420. Any other code, including 106,
        // 421 and 423, returns false.
        return status == EMAIL_USER_NOT_EXIST || status == MOBILE_USER_NOT_EXIST;
    }


    @Override
    public String toString() {
        return "Is not exist:" + isNotExist() + " resultCode:" + getQueryResult();
    }

    @Override
    public Object getExposedData(boolean isForInner) {
        return this;
    }
}
