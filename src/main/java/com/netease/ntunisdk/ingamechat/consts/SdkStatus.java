/*
 * Integer SDK states: STATUS_0, then inited (1) and connected (2).
 */
package com.netease.ntunisdk.ingamechat.consts;

public class SdkStatus {
    public static final int STATUS_0 = 0;
    public static final int STATUS_INITED = 1;
    public static final int STATUS_CONNECTED = 2;
}
