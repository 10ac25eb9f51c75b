// Stand-in for the Epay sentry client library (com.netease.epay.lib.sentry), not on Maven Central.
package com.netease.epay.lib.sentry;

import android.os.Build;

import java.util.Map;

/** Adds the device's description to every event. */
public interface IDeviceInfoPopulate {
    void populate(Map<String, String> contexts);

    enum AndroidDevicePopulate implements IDeviceInfoPopulate {
        INSTANCE;

        @Override
        public void populate(Map<String, String> contexts) {
            contexts.put("device.model", Build.MODEL);
            contexts.put("device.brand", Build.BRAND);
            contexts.put("os.version", Build.VERSION.RELEASE);
        }
    }
}
