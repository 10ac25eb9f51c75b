package com.netease.loginapi.http;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSUrl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Accepts the login hosts and the host set with NEConfig.setHost when the certificate matches;
 * other hosts go through the platform's check.
 */
public class HttpsHostnameVerifierImpl implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        HostnameVerifier platform = HttpsURLConnection.getDefaultHostnameVerifier();
        String current = NEConfig.getCurrentHost();
        if (hostname.endsWith(".reg.163.com") || URSUrl.DEFAULT_HOST_NAME.equals(hostname)
                || (current != null && current.startsWith(hostname))) {
            return platform.verify(URSUrl.DEFAULT_HOST_NAME, session) || platform.verify(hostname, session);
        }
        return platform.verify(hostname, session);
    }
}
