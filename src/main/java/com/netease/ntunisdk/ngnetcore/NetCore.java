/*
 * Static bridge to a native networking library: each netCore method passes its arguments straight
 * to the matching native method and returns its result. netCoreInit initializes the native layer
 * and then registers callbacks, in that order. The static onConnect, onRecv and onClose methods
 * forward a status or received text to the one shared netCoreCallback.
 */
package com.netease.ntunisdk.ngnetcore;

/**
 * NTES SDK Java layer JNI Interface
 */
public class NetCore {

    private static native void ngsocialInit();
    private static native void ngsocialPoll();
    private static native void ngsocialShutdown();

    private static native void ngsocialDisconnect(long connectionId);
    private static native int  ngsocialConnect(String url, int timeout);
    private static native void ngsocialSendData(long connectionId, String buf, int bufLen, boolean destroy);

    private static native void ngsocialRegisterCallback();
    private static native void ngsocialNetSetSecure(int tls_flag, String keystoreFile, int size);

    /**
     * Shared by every connection; events that arrive while it is null are dropped, and assigning
     * it replaces any earlier listener.
     */
    public static NetCoreCallback netCoreCallback;

    /**
     * Initialize JNI Layer
     */
    public static void	netCoreInit() {
        ngsocialInit();
        ngsocialRegisterCallback();
    }

    /**
     * Polls the native network layer
     */
    public static void  netCorePoll() {
        ngsocialPoll();
    }

    public static void  netCoreShutdown() {
        ngsocialShutdown();
    }

    public static void netCoreDisconnect(long connectionId) {
        ngsocialDisconnect(connectionId);
    }

    public static int netCoreConnect(String url, int timeout) {
        return ngsocialConnect(url, timeout);
    }

    public static void netCoreSendData(long connectionId, String buf, int bufLen, boolean reliable) {
        ngsocialSendData(connectionId, buf, bufLen, reliable);
    }

    public static void netCoreSetSecure(int tls_flag, String keystoreFile, int size) {
        ngsocialNetSetSecure(tls_flag, keystoreFile, size);
    }

    public static void onConnect (int status) {
        if (null != netCoreCallback) netCoreCallback.onConnect(status);
    }

    public static void onRecv (String buf) {
        if (null != netCoreCallback) netCoreCallback.onRecv(buf);
    }

    public static void onClose (int status) {
        if (null != netCoreCallback) netCoreCallback.onClose(status);
    }
}
