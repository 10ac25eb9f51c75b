package com.netease.httpdns.module;

/**
 * One HTTP answer: the address asked, the body and the status code.
 */
public class NAHttpEntity {

    private final String url;
    private final String response;
    private final int responseCode;

    public NAHttpEntity(String url, String response, int responseCode) {
        this.url = url;
        this.response = response;
        this.responseCode = responseCode;
    }

    public String getUrl() {
        return url;
    }

    public String getResponse() {
        return response;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "NAHttpEntity{url='" + url + "', responseCode=" + responseCode + ", response='" + response + "'}";
    }
}
