// Stand-in for the mpay SDK's settings (obfuscated com.netease.mpay.app.ag; the mpay SDK is not in the tree):
// c is the server environment, g the tracker's key, both set by MpayApiDebug.
package com.netease.mpay.app;

public class ag {

    public static String c;

    public static String g;
}
