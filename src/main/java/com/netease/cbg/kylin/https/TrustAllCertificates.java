package com.netease.cbg.kylin.https;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Provides an ssl socket factory that validates certificates with the platform's default trust managers
 */
public class TrustAllCertificates {

    /**
     * 生成使用系统默认证书校验的sslSocketFactory
     *
     * @return sslSocketFactory
     */
    public static SSLSocketFactory getTrustAllSSLSocketFactory() throws Exception {
        // Use the platform's default trust managers to validate certificate chains
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        // Passing null key and trust managers makes the context fall back to the platform
        // defaults, so certificate chains are still validated despite the class name.
        sslContext.init(null, null, new SecureRandom());
        // Create an ssl socket factory with the default trust managers
        return sslContext.getSocketFactory();
    }
}
