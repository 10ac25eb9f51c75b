/*
 * Verifies HTTPS hostnames by ignoring the host the connection was made to and running the
 * platform's default verifier against a fixed host given at construction, rejecting every session
 * when that host is empty.
 */
package com.netease.httpdns.http;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustHostnameVerifier implements HostnameVerifier {
    private String bizHost;

    public TrustHostnameVerifier(String bizHost) {
        this.bizHost = bizHost;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
            // the connection may target an IP, so the certificate is checked against the business host
            return !TextUtils.isEmpty(bizHost)
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(bizHost, session);
    }

    /**
     * Two verifiers are equal only when both hold the same non-empty host; an empty host makes one
     * unequal even to itself.
     */
    @Override
    public boolean equals(Object object) {
        if (TextUtils.isEmpty(bizHost)
            || object == null || !(object instanceof TrustHostnameVerifier)) {
            return false;
        }
        TrustHostnameVerifier v = (TrustHostnameVerifier)object;
        String host = v.bizHost;
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return bizHost.equals(host);
    }
}
