// Stand-in for the Epay sentry client library (com.netease.epay.lib.sentry), not on Maven Central.
package com.netease.epay.lib.sentry;

import java.util.HashMap;

public class SentryOptions {
    private IDeviceInfoPopulate deviceInfoPopulate;
    private String dsn;
    private HashMap<String, String> userInfo = new HashMap<>();
    private boolean debug;

    public SentryOptions setDeviceInfoPopulate(IDeviceInfoPopulate populate) {
        this.deviceInfoPopulate = populate;
        return this;
    }

    public SentryOptions setDsn(String dsn) {
        this.dsn = dsn;
        return this;
    }

    public SentryOptions setUserInfo(HashMap<String, String> userInfo) {
        this.userInfo = userInfo == null ? new HashMap<String, String>() : userInfo;
        return this;
    }

    public HashMap<String, String> getUserInfo() {
        return userInfo;
    }

    public SentryOptions setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getDsn() {
        return dsn;
    }

    public IDeviceInfoPopulate getDeviceInfoPopulate() {
        return deviceInfoPopulate;
    }
}
