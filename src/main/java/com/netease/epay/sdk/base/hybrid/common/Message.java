package com.netease.epay.sdk.base.hybrid.common;

/**
 * This is a wrapper class for a specific message class that extends BaseMsg.
 */

public class Message<T extends BaseMsg> {

    public int v;
    public String platformId;
    public T msg;
    public String sign;
}
