package com.netease.httpdns.score.speedtest.impl;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Measures how long a TCP connection to port 80 of an address takes, in milliseconds; -1 when it
 * can't be made within the timeout. The address may be an IP (IPv6 with or without brackets) or
 * host[:port].
 */
public class Socket80SpeedTest {

    public static final int ERROR = -1;
    private static final int PORT = 80;
    private static final int DEFAULT_TIMEOUT = 5000;

    private final int timeout;

    public Socket80SpeedTest() {
        this(DEFAULT_TIMEOUT);
    }

    public Socket80SpeedTest(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public int speedTest(String address) {
        if (TextUtils.isEmpty(address)) {
            return ERROR;
        }
        String host = address;
        int port = PORT;
        if (host.startsWith("[")) {
            int end = host.indexOf(']');
            if (end < 0) {
                return ERROR;
            }
            String rest = host.substring(end + 1);
            host = host.substring(1, end);
            if (rest.startsWith(":")) {
                port = parsePort(rest.substring(1));
            }
        } else if (host.indexOf(':') > 0 && host.indexOf(':') == host.lastIndexOf(':')) {
            port = parsePort(host.substring(host.indexOf(':') + 1));
            host = host.substring(0, host.indexOf(':'));
        }
        if (port <= 0) {
            return ERROR;
        }
        Socket socket = new Socket();
        long start = System.currentTimeMillis();
        try {
            socket.connect(new InetSocketAddress(host, port), timeout);
            return (int) (System.currentTimeMillis() - start);
        } catch (IOException | IllegalArgumentException e) {
            return ERROR;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
                // the socket was never or no longer open
            }
        }
    }

    private static int parsePort(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
