package com.netease.epay.sdk.base.model;

import java.io.Serializable;

/**
 * Whether the user's fingerprint pay is open and may be set ("query_fingerprint.htm"; the account
 * detail carries it too).
 */
public class FingerprintStatus implements Serializable {
    public FingerprintPermission fingerprintPermissionDto;

    public static class FingerprintPermission implements Serializable {
        public boolean isOpenFingerprintPay;
        public boolean isCanSetFingerprintPay;
    }
}
