/*
 * Plain record for the body of a response, filled by Response.build; payload keeps the raw Base64
 * text that Response decodes on request.
 */
package com.netease.ntunisdk.ingamechat.net.lobby;

/**
 * Description:
 * 响应消息
 * body部分
 */

public class ResponseBody {

    public int cmd;
    public String payload;
    public int errorcode;
    public String errormsg;

    public ResponseBody() {
    }

    @Override
    public String toString() {
        return "ResponseBody{" +
                "cmd=" + cmd +
                ", payload='" + payload + '\'' +
                ", errorcode=" + errorcode +
                ", errormsg='" + errormsg + '\'' +
                '}';
    }
}
