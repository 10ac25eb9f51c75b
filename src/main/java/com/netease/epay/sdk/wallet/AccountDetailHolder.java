/*
 * Process-wide static store for account details of three wallet kinds, one field per kind, filled
 * by AccountDetailLoader after a successful load. Getters check accountDetail, then
 * cbgAccountDetail, then marketAccountDetail, and answer from the first one that applies, falling
 * back to false or null. Most setters write only to that first non-null detail, but
 * setMaskProtectPhone writes to every non-null one. clearAll resets all three.
 */
package com.netease.epay.sdk.wallet;

import com.netease.epay.sdk.base.model.AccountDetail;
import com.netease.epay.sdk.wallet.model.CBGAccountDetail;
import com.netease.epay.sdk.wallet.model.MarketAccountDetail;

public class AccountDetailHolder {

    public static AccountDetail accountDetail;
    public static CBGAccountDetail cbgAccountDetail;
    public static MarketAccountDetail marketAccountDetail;

    public static void clearAll() {
        accountDetail = null;
        cbgAccountDetail = null;
        marketAccountDetail = null;
    }

    public static boolean hasProtectPhoneAndCard() {
        if (accountDetail != null) {
            // Needs a protect phone plus either a pass-protect card or a general token. Only
            // accountDetail is consulted, so the other wallet kinds always give false.
            return accountDetail.hasProtectPhone && (accountDetail.hasPassProtectCard || accountDetail.hasGeneralToken);
        }
        return false;
    }

    /**
     * Reads accountDetail only, with no fallback to the other kinds.
     */
    public static boolean isFreePassProtect() {
        if(accountDetail != null) {
            return accountDetail.isFreePassProtect;
        }

        return false;
    }
    /**
     * The first non-null detail decides, even when its flag is false.
     */
    public static boolean hasShortPwd() {
        if (accountDetail != null) {
            return accountDetail.hasShortPwd;
        }
        if (cbgAccountDetail != null) {
            return cbgAccountDetail.hasShortPwd;
        }
        if (marketAccountDetail != null) {
            return marketAccountDetail.hasShortPwd;
        }
        return false;
    }

    public static boolean isFingerprintPayOpen() {
        // A detail without fingerprintPermissionDto is skipped and the next kind is tried, unlike
        // hasShortPwd, where any non-null detail decides.
        if (accountDetail != null && accountDetail.fingerprintPermissionDto != null) {
            return accountDetail.fingerprintPermissionDto.isOpenFingerprintPay;
        }
        if (cbgAccountDetail != null && cbgAccountDetail.fingerprintPermissionDto != null) {
            return cbgAccountDetail.fingerprintPermissionDto.isOpenFingerprintPay;
        }
        if (marketAccountDetail != null && marketAccountDetail.fingerprintPermissionDto != null) {
            return marketAccountDetail.fingerprintPermissionDto.isOpenFingerprintPay;
        }
        return false;
    }

    public static boolean canSetFingerprintPay() {
        if (accountDetail != null && accountDetail.fingerprintPermissionDto != null) {
            return accountDetail.fingerprintPermissionDto.isCanSetFingerprintPay;
        }
        if (cbgAccountDetail != null && cbgAccountDetail.fingerprintPermissionDto != null) {
            return cbgAccountDetail.fingerprintPermissionDto.isCanSetFingerprintPay;
        }
        if (marketAccountDetail != null && marketAccountDetail.fingerprintPermissionDto != null) {
            return marketAccountDetail.fingerprintPermissionDto.isCanSetFingerprintPay;
        }
        return false;
    }

    /**
     * Writes only to the first non-null detail, in the same order the getters use.
     */
    public static void setShortPwd(boolean isShort) {
        if (accountDetail != null) {
            accountDetail.hasShortPwd = isShort;
        } else if (cbgAccountDetail != null) {
            cbgAccountDetail.hasShortPwd = isShort;
        } else if (marketAccountDetail != null) {
            marketAccountDetail.hasShortPwd = isShort;
        }
    }

    /**
     * Follows the same skip rule as isFingerprintPayOpen, so the write lands where that getter
     * will read it.
     */
    public static void setFingerprintPayOpen(boolean open) {
        if (accountDetail != null && accountDetail.fingerprintPermissionDto != null) {
            accountDetail.fingerprintPermissionDto.isOpenFingerprintPay = open;
        } else if (cbgAccountDetail != null && cbgAccountDetail.fingerprintPermissionDto != null) {
            cbgAccountDetail.fingerprintPermissionDto.isOpenFingerprintPay = open;
        } else if (marketAccountDetail != null && marketAccountDetail.fingerprintPermissionDto != null) {
            marketAccountDetail.fingerprintPermissionDto.isOpenFingerprintPay = open;
        }
    }

    /**
     * accountDetail answers through showProtectPhone, while the other two kinds answer through
     * hasProtectPhone.
     */
    public static boolean isProtectPhoneShown() {
        if (accountDetail != null) {
            return accountDetail.showProtectPhone;
        }
        if (cbgAccountDetail != null) {
            return cbgAccountDetail.hasProtectPhone;
        }
        if (marketAccountDetail != null) {
            return marketAccountDetail.hasProtectPhone;
        }

        return false;
    }

    public static String getMaskProtectPhone() {
        if (accountDetail != null) {
            return accountDetail.maskProtectPhone;
        }
        if (cbgAccountDetail != null) {
            return cbgAccountDetail.maskProtectPhone;
        }
        if (marketAccountDetail != null) {
            return marketAccountDetail.maskProtectPhone;
        }
        return null;
    }

    /**
     * Unlike the other setters, this writes to every detail that is present.
     */
    public static void setMaskProtectPhone(String mask) {
        if (accountDetail != null) {
            accountDetail.maskProtectPhone = mask;
        }
        if (cbgAccountDetail != null) {
            cbgAccountDetail.maskProtectPhone = mask;
        }
        if (marketAccountDetail != null) {
            marketAccountDetail.maskProtectPhone = mask;
        }
    }
}
