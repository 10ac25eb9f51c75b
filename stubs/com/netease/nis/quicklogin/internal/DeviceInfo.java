// Stand-in for the Yidun one-click login SDK's device info (com.netease.nis.quicklogin.internal),
// which no public registry serves: the device's IP address, DNS servers and type for its reports.
package com.netease.nis.quicklogin.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The first non-loopback IPv4 address of the device, or "" when it has none. */
    static String getIp(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // no interfaces to read: no address
        }
        return "";
    }

    /** The active network's DNS servers, comma separated, or "" when unknown. */
    static String getDns(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
        if (properties == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (InetAddress dns : properties.getDnsServers()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(dns.getHostAddress());
        }
        return sb.toString();
    }

    /** The device type the reports carry. */
    static String getType() {
        return "Android";
    }
}
