package com.netease.loginapi.library;

/**
 * A response that also keeps the raw text it was read from.
 */
public interface UrsStringResponse {

    String getStringResponse();

    void setStringResponse(String responseString);
}
