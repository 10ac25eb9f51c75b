package com.netease.cbgbase.common;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Decides whether this device falls in a sampled share: the device salt (and the key, if asked)
 * hash to a fixed point in [0, 1), so one device always gets the same answer for a rate.
 */
public class SamplingHitManager {

    private static final SamplingHitManager INSTANCE = new SamplingHitManager();
    private static String salt;

    public static SamplingHitManager getInstance() {
        return INSTANCE;
    }

    public static void setSalt(String deviceSalt) {
        salt = deviceSalt;
    }

    public boolean hasSalt() {
        return !TextUtils.isEmpty(salt);
    }

    /**
     * @param rate       "0.3", or "30%"; empty or unreadable means 0
     * @param useKeyHash true draws a separate point for each key, false one point for all keys
     */
    public boolean isRateAtMost(String key, String rate, boolean useKeyHash) {
        double share = parseRate(rate);
        if (share <= 0) {
            return false;
        }
        if (share >= 1) {
            return true;
        }
        return point(useKeyHash ? salt + ":" + key : String.valueOf(salt)) < share;
    }

    static double parseRate(String rate) {
        if (TextUtils.isEmpty(rate)) {
            return 0;
        }
        String s = rate.trim();
        try {
            if (s.endsWith("%")) {
                return Double.parseDouble(s.substring(0, s.length() - 1).trim()) / 100;
            }
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double point(String seed) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
            long v = ((digest[0] & 0xffL) << 24) | ((digest[1] & 0xffL) << 16) | ((digest[2] & 0xffL) << 8) | (digest[3] & 0xffL);
            return v / (double) (1L << 32);
        } catch (NoSuchAlgorithmException e) {
            return (seed.hashCode() & 0x7fffffff) / (double) Integer.MAX_VALUE;
        }
    }
}
