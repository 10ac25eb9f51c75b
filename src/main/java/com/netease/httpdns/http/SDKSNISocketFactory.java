package com.netease.httpdns.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS sockets that name one fixed host in SNI, whatever address the URL gives, so the resolver's
 * servers can be reached by IP; the certificate is checked by TrustHostnameVerifier for the same
 * host.
 */
public class SDKSNISocketFactory extends SSLSocketFactory {

    private final String sniHost;
    private final SSLSocketFactory mDefault = (SSLSocketFactory) SSLSocketFactory.getDefault();

    public SDKSNISocketFactory(String sniHost) {
        this.sniHost = sniHost;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mDefault.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mDefault.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket plainSocket, String host, int port, boolean autoClose) throws IOException {
        return named(mDefault.createSocket(plainSocket, sniHost, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return named(mDefault.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return named(mDefault.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return named(mDefault.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return named(mDefault.createSocket(address, port, localAddress, localPort));
    }

    private Socket named(Socket socket) {
        if (socket instanceof SSLSocket && sniHost != null && !sniHost.isEmpty()) {
            SSLSocket ssl = (SSLSocket) socket;
            SSLParameters params = ssl.getSSLParameters();
            params.setServerNames(Collections.singletonList(new SNIHostName(sniHost)));
            ssl.setSSLParameters(params);
        }
        return socket;
    }
}
