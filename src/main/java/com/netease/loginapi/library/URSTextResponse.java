package com.netease.loginapi.library;

/**
 * A plain text response "code:message"; read with URSTextReader.
 */
public class URSTextResponse extends URSBaseResponse {

    private int code;
    private String message;

    public void setText(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
