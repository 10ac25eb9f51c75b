/*
 * Plain record for the header of a response, filled by Response.build; when its error code is
 * nonzero, Response reports it ahead of the body's error.
 */
package com.netease.ntunisdk.ingamechat.net.lobby;

/**
 * Description:
 * 响应消息
 * header部分
 */

public class ResponseHeader {

    public String aid;
    public int errorcode;
    public String errormsg;
    public String rpcid;
    public String streamid;

    @Override
    public String toString() {
        return "ResponseHeader{" +
                "aid='" + aid + '\'' +
                ", errorcode=" + errorcode +
                ", errormsg='" + errormsg + '\'' +
                ", rpcid='" + rpcid + '\'' +
                ", streamid='" + streamid + '\'' +
                '}';
    }
}
