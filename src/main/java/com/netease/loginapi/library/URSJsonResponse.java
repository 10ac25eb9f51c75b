package com.netease.loginapi.library;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.vo.URSErrorInfo;
import com.netease.loginapi.util.AESUtil;

/**
 * A JSON response {"retCode":..,"retDesc":..}; the message may hold data encrypted with the
 * config's key.
 */
public class URSJsonResponse extends URSBaseResponse {

    @SerializedKey("retCode")
    private int code;
    @SerializedKey("retDesc")
    private String message;
    @SerializedKey("url")
    private String errorUrl;
    @SerializedKey("cnMsg")
    private String errorCnMsg;
    @SerializedKey("btn")
    private String errorBtn;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The message decrypted with the config's key.
     */
    public String getDecryptMessage() {
        return AESUtil.decrypt(getMessage(), mConfig.getKey());
    }

    /**
     * The server's extra error text (message, button, url), or null when it sent none.
     */
    public URSErrorInfo getErrorInfo() {
        if (errorUrl == null && errorCnMsg == null && errorBtn == null) {
            return null;
        }
        return new URSErrorInfo(errorUrl, errorCnMsg, errorBtn);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + getCode() + ", message=" + getMessage() + "}";
    }
}
