// Stand-in for NetEase's mobilesecurity SDK core (native signing engine), which can't be had.
package com.netease.mobilesecurity.core.info;

import com.netease.NetSecKit.core.api.NativeSecurityApi;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The device security report: fingerprint, check value and the request's marker, encrypted.
 */
public class InfoProvider {

    private final NativeSecurityApi api;

    public InfoProvider(NativeSecurityApi api) {
        this.api = api;
    }

    public String getSecInfo(double marker, double mode, String extra, int usage) {
        String info = "{\"m\":" + marker + ",\"mode\":" + mode + ",\"u\":" + usage + ",\"fp\":\"" + api.getFingerPrint()
                + "\",\"cv\":\"" + api.getCheckValue() + "\",\"x\":\"" + extra + "\"}";
        return api.encryptString(info);
    }

    /** The device's id for one usage (101, 102, ...): the same device and usage always give the same id. */
    public String getUUID(int usage) {
        String seed = api.getFingerPrint() + "|" + usage;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Hash of the app's signing certificate. */
    public String getSigHash() {
        return api.getSigHash();
    }
}
