/*
 * Caches in SharedPreferences whether a CA certificate is installed, under two keys. One is a
 * boolean keyed by the identity number index from RSAConstants; the other is a three-state int
 * keyed by an MD5 digest of the current account ID. When a key can't be built, reads return false
 * or CA_PLUS_UNKNOWN and writes are skipped.
 */
package com.netease.epay.sdk.rsa;

import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.SharedPreferencesUtil;

public class Utils {

    private static final String HEAD_CA_ = "hasCA_";
    private static final String HEAD_CA_PLUS_ = "hasCA_Plus_";

    public static final int CA_PLUS_UNKNOWN = 0;
    public static final int CA_PLUS_INSTALLED = 1;
    public static final int CA_PLUS_UN_INSTALLED = 2;

    /**
     * Returns null when no identity index is loaded, for example after ManageRSAController.deal
     * clears it.
     */
    private static String genKey() {
        if (TextUtils.isEmpty(RSAConstants.IDENTITY_NO_INDEX)) {
            return null;
        } else {
            return HEAD_CA_ + RSAConstants.IDENTITY_NO_INDEX;
        }
    }

    // SharedPreferences 增加账号维度
    private static String genKeyPlus() {
        String currentAccountId = BaseData.getCurrentAccountId();
        if (TextUtils.isEmpty(currentAccountId)) {
            return null;
        }
        // The account ID appears in the key only as its MD5 digest.
        String accountIdMd5 = DigestUtil.getMD5(currentAccountId);
        return HEAD_CA_PLUS_ + accountIdMd5;
    }

    public static boolean hasCa(Context context) {
        String key = genKey();
        if (key == null) {
            return false;
        } else {
            return SharedPreferencesUtil.readBoolean(context, key, false);
        }
    }

    /**
     * Returns CA_PLUS_UNKNOWN both when no account is set and when nothing has been stored for it
     * yet.
     */
    public static int hasCaPlus(Context context) {
        String key = genKeyPlus();
        if (key != null) {
            return SharedPreferencesUtil.readInt(context, key, CA_PLUS_UNKNOWN);
        }
        return CA_PLUS_UNKNOWN;
    }

    public static void updateCaPlusStatus(Context context, int hasCa) {
        if (genKeyPlus() == null) {
            return;
        }
        SharedPreferencesUtil.writeInt(context, genKeyPlus(), hasCa);
    }

    public static void updateCaStatus(Context context, boolean hasCa) {
        if (genKey() == null) {
            return;
        }
        SharedPreferencesUtil.saveBoolean(context, genKey(), hasCa);

        // Only known states are written here: true becomes CA_PLUS_INSTALLED (1) and false becomes
        // CA_PLUS_UN_INSTALLED (2). The plus record is skipped when no account ID is set, even
        // though the boolean was saved.
        updateCaPlusStatus(context, hasCa ? CA_PLUS_INSTALLED : CA_PLUS_UN_INSTALLED);
    }
}
