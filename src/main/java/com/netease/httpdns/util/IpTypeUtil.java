package com.netease.httpdns.util;

import java.util.regex.Pattern;

/**
 * Tells literal IPv4 / IPv6 addresses from host names.
 */
public class IpTypeUtil {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV6_HEX = Pattern.compile("^[0-9a-fA-F]{1,4}$");

    public static boolean isIpv4(String host) {
        return host != null && IPV4.matcher(host).matches();
    }

    public static boolean isIpv6(String host) {
        if (host == null || host.indexOf(':') < 0) {
            return false;
        }
        String h = host.startsWith("[") && host.endsWith("]") ? host.substring(1, host.length() - 1) : host;
        int zone = h.indexOf('%');
        if (zone >= 0) {
            h = h.substring(0, zone);
        }
        int doubleColon = h.indexOf("::");
        if (doubleColon >= 0 && h.indexOf("::", doubleColon + 1) >= 0) {
            return false;
        }
        String[] groups = h.split(":", -1);
        int count = 0;
        for (int i = 0; i < groups.length; i++) {
            String g = groups[i];
            if (g.isEmpty()) {
                continue;
            }
            if (i == groups.length - 1 && g.indexOf('.') >= 0) {
                if (!isIpv4(g)) {
                    return false;
                }
                count += 2;
            } else if (IPV6_HEX.matcher(g).matches()) {
                count++;
            } else {
                return false;
            }
        }
        return doubleColon >= 0 ? count < 8 : count == 8;
    }
}
