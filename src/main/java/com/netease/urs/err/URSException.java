package com.netease.urs.err;

/**
 * An error of the URS SDK's auth module: the SDK's code (e.g. 662011, WeChat refused the auth),
 * the third party's own code under it, and the message.
 */
public class URSException extends Exception {

    private final int code;
    private final int subCode;

    public URSException(int code, int subCode, String message) {
        super(message);
        this.code = code;
        this.subCode = subCode;
    }

    public static URSException create(int code, int subCode, String message) {
        return new URSException(code, subCode, message);
    }

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }
}
