// Stand-in for the NetEase MAM (mobile APM) agent SDK: its agent, of which the network diagnosis is used
package com.netease.mam.agent;

import com.netease.mam.agent.netdiagno.OnNetDiagnoListener;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * netDiagno diagnoses one domain ("host" or "host:port") on a worker thread: it resolves the host
 * and opens a TCP connection to the port (80 when none is given; each address in turn until one
 * answers), timing both, and hands the report to the listener. Lines of the report are joined by
 * a backslash and an n.
 */
public class MamAgent {
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static volatile MamAgent sInstance;

    public static MamAgent get() {
        if (sInstance == null) {
            synchronized (MamAgent.class) {
                if (sInstance == null) {
                    sInstance = new MamAgent();
                }
            }
        }
        return sInstance;
    }

    public void netDiagno(final String domain, final String tag, final OnNetDiagnoListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onDiagnoFinished(diagno(domain, tag));
            }
        }, "mam-netdiagno").start();
    }

    private static String diagno(String domain, String tag) {
        List<String> lines = new ArrayList<>();
        lines.add("[" + tag + "] " + domain);
        String host = domain;
        int port = 80;
        int colon = domain.lastIndexOf(':');
        if (colon > 0 && domain.indexOf(':') == colon) {
            host = domain.substring(0, colon);
            port = Integer.parseInt(domain.substring(colon + 1));
        }
        long start = System.currentTimeMillis();
        InetAddress[] addresses;
        try {
            addresses = InetAddress.getAllByName(host);
        } catch (Exception e) {
            lines.add("dns: failed (" + e + ")");
            return join(lines);
        }
        StringBuilder ips = new StringBuilder();
        for (InetAddress address : addresses) {
            ips.append(ips.length() == 0 ? "" : ",").append(address.getHostAddress());
        }
        lines.add("dns: " + ips + " " + (System.currentTimeMillis() - start) + "ms");
        Exception error = null;
        for (InetAddress address : addresses) {
            start = System.currentTimeMillis();
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT_MS);
                lines.add("tcp " + port + ": connected " + address.getHostAddress() + " "
                        + (System.currentTimeMillis() - start) + "ms");
                return join(lines);
            } catch (Exception e) {
                error = e;
            } finally {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }
        }
        lines.add("tcp " + port + ": failed (" + error + ")");
        return join(lines);
    }

    private static String join(List<String> lines) {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(sb.length() == 0 ? "" : "\\n").append(line);
        }
        return sb.toString();
    }
}
