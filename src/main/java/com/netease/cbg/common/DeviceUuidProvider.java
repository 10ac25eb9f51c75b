/*
 * Provides a device UUID from the mobile security library and carries a bank card model parsed
 * from JSON. The two parts share nothing but the enclosing class. Each static entry point may be
 * answered by ThunderUtil when thunder is set and canDrop accepts the call.
 */
package com.netease.cbg.common;

import android.content.Context;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.mobilesecurity.interfacejni.SecruityInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUuidProvider {
    public static Thunder thunder;

    /**
     * 获取设备唯一ID
     */
    public static String getDeviceUuid(Context context) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{context}, new Class[]{Context.class}, null, thunder, true, 2374)) {
            return (String) ThunderUtil.drop(new Object[]{context}, new Class[]{Context.class}, null, thunder, true, 2374);
        }
        SecruityInfo info = new SecruityInfo(context.getApplicationContext());
        return info.getUUID(101);
    }

    /**
     * Plain holder for one bank card's fields; every field must be present in the JSON for
     * parseFromJson to build one.
     */
    public static class BankCardInfo {

        public static Thunder thunder;
        public String bankId;
        public String bankName;
        public String cardType;
        public String cardTypeName;
        public String cardNoTail;
        public String quickPayId;
        public String bankStyleId;
        public boolean supportWithdraw;

        public static BankCardInfo parseFromJson(String json) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{json}, new Class[]{String.class}, null, thunder, true, 2367)) {
                return (BankCardInfo) ThunderUtil.drop(new Object[]{json}, new Class[]{String.class}, null, thunder, true, 2367);
            }
            // A null string yields null rather than an exception.
            if (json == null) {
                return null;
            }
            // All-or-nothing: malformed JSON, any missing key, or a supportWithdraw value that is
            // not a boolean throws JSONException, and the method returns null. org.json's
            // getString turns a number value into its text.
            try {
                JSONObject jsonObject = new JSONObject(json);
                BankCardInfo info = new BankCardInfo();
                info.bankId = jsonObject.getString("bankId");
                info.bankName = jsonObject.getString("bankName");
                info.bankStyleId = jsonObject.getString("bankStyleId");
                info.cardType = jsonObject.getString("cardType");
                info.cardTypeName = jsonObject.getString("cardTypeName");
                info.cardNoTail = jsonObject.getString("cardNoTail");
                info.quickPayId = jsonObject.getString("quickPayId");
                info.supportWithdraw = jsonObject.getBoolean("supportWithdraw");
                return info;
            } catch (JSONException e) {
                return null;
            }
        }

    }
}
