package com.netease.cbg.common;

import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.common.LogHelper;

import org.json.JSONObject;

public class WalletInfo {

    public static final String TAG = "bf";
    public static Thunder thunder;

    JSONObject rawData = new JSONObject();//原始数据
    private JSONObject walletData = new JSONObject();//钱包数据
    private int couponTotalNum;//优惠券总数
    private int willExpireCouponNum;//优惠券
    private long lastAutoWithdrawTime;//余额提现
    private int storeEquipNum;
    private int newMsgNum;

    public void parse(JSONObject sec) {
        if (thunder != null) {
            Class[] paramTypes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{sec}, paramTypes, this, thunder, false, 2134)) {
                ThunderUtil.dropVoid(new Object[]{sec}, paramTypes, this, thunder, false, 2134);
                return;
            }
        }
        couponTotalNum = sec.optInt("coupon_total_num");
        willExpireCouponNum = sec.optInt("will_expire_coupon_num");
        walletData = sec.optJSONObject("wallet_data");
        lastAutoWithdrawTime = sec.optLong("last_auto_withdraw_time");
        storeEquipNum = sec.optInt("store_equip_num");
        newMsgNum = sec.optInt("new_msg_num");
        LogHelper.log(TAG, "newMsgNum = " + newMsgNum);
        if (walletData == null) {
            walletData = new JSONObject();
        }
        this.rawData = sec;
    }

    public JSONObject getRawData() {
        return rawData;
    }

    /**
     * 上次自动提现的时间
     */
    public long getLastAutoWithdrawTime() {
        return lastAutoWithdrawTime;
    }

    /**
     * 是否有即将到期的优惠券
     */
    public boolean hasExpiringCoupons() {
        return willExpireCouponNum > 0;
    }

    /**
     * 优惠券总数量
     */
    public int getCouponTotalNum() {
        return couponTotalNum;
    }

    /**
     * 即将到期的优惠券数量
     */
    public int getWillExpireCouponNum() {
        return willExpireCouponNum;
    }

    /**
     * 钱包被锁定
     */
    public boolean isWalletLocked() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2135)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2135);
        }
        return walletData.optBoolean("is_locked");
    }

    /**
     * 钱包可用余额
     */
    public long getBalance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2136)) {
            return (Long) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2136);
        }
        return walletData.optLong("balance");
    }

    /**
     * 钱包可用余额
     */
    public long getFreeBalance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2137)) {
            return (Long) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2137);
        }
        return walletData.optLong("free_balance");
    }

    /**
     * 审结余额
     */
    public long getCheckingBalance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2138)) {
            return (Long) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2138);
        }
        return walletData.optLong("checking_balance");
    }

    /**
     * 我的角色未读消息数量
     */
    public int getNewMsgNum() {
        return newMsgNum;
    }

    public int getStoreEquipNum() {
        return storeEquipNum;
    }

    public void setStoreEquipNum(int storeEquipNum) {
        this.storeEquipNum = storeEquipNum;
    }

    /** The Alipay account bound for receiving sale money, or null when none is bound. */
    public String getAlipayAccount() {
        String account = walletData.optString("alipay_account");
        return TextUtils.isEmpty(account) ? null : account;
    }

    public boolean isAlipayBound() {
        return getAlipayAccount() != null;
    }

    /** The bound Alipay account's state: 2 = bound and receiving. */
    public int getAlipayAccountStatus() {
        return walletData.optInt("alipay_account_status");
    }

    /** The line the wallet shows under its Alipay receipts entry, "" when there is none. */
    public String getAlipayDesc() {
        return walletData.optString("alipay_desc");
    }

    /** Sales paid into the bound Alipay account that the user has not looked at yet. */
    public boolean hasNewIncome() {
        return walletData.optBoolean("alipay_has_new_income");
    }

    /** The account may open password-free payment (the pay setting page shows its section). */
    public boolean isPasswordFreeAvailable() {
        return walletData.optBoolean("passwd_free_pay_available");
    }

    /** The account has opened password-free payment. */
    public boolean isPasswordFreeOpened() {
        return walletData.optBoolean("passwd_free_pay_opened");
    }

    /** Forgets the Alipay binding until the next user data load (e.g. after unbinding). */
    public void clearAlipayInfo() {
        walletData.remove("alipay_account");
        walletData.remove("alipay_account_status");
    }
}
