/*
 * Value object for one authorization outcome: a SUCCESS result carries a token and the platform's
 * token object, an ERROR result keeps the URSException as result and its code as errorCode, and
 * getAuthAccessToken turns either one into an AuthAccessToken.
 */
package com.netease.oauth;

import android.text.TextUtils;

import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.AuthAccessToken;

public class AuthResult implements Reserved {

    public final static int SUCCESS = 0x0001;

    public final static int ERROR = 0x0010;

    public int resultCode;

    public int errorCode;

    public String accessToken;

    public Object result;

    public AuthResult(int resultCode, int errorCode, String accessToken, Object result) {
        this.resultCode = resultCode;
        this.errorCode = errorCode;
        this.accessToken = accessToken;
        this.result = result;
    }

    public AuthResult(String accessToken, Object result) {
        this(SUCCESS, 0, accessToken, result);
    }

    /**
     * The exception itself is kept in result so that getAuthAccessToken can hand it back.
     */
    public static AuthResult ofError(URSException e) {
        return new AuthResult(ERROR, e.getCode(), null, e);
    }

    public static AuthResult ofSuccess(String accessToken, Object result) {
        return new AuthResult(accessToken, result);
    }

    public AuthAccessToken getAuthAccessToken(){
        if(resultCode == SUCCESS && !TextUtils.isEmpty(accessToken)){
            return new AuthAccessToken()
                    .setAccessToken(accessToken)
                    .setOauthTokenObject(result);
        }else if(resultCode == ERROR && result instanceof URSException){
            return  new AuthAccessToken()
                    .setError((URSException) result);
        }
        // Reached for a success with an empty token, an error whose result is not a URSException,
        // or any other resultCode.
        return null;
    }
}
