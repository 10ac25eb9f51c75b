/*
 * Implements HostnameVerifier by passing every hostname check to the default verifier of
 * HttpsURLConnection, read once when the class loads, so results match the platform's standard
 * check.
 */
package com.netease.cbg.kylin.https;

import android.annotation.SuppressLint;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllHostnames implements HostnameVerifier {

    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * 设置主机名校验，这里交由系统默认的主机名校验器校验
     **/
    @SuppressLint("BadHostnameVerifier")
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return DEFAULT_VERIFIER.verify(hostname, session);
    }

}
