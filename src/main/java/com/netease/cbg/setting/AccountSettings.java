/*
 * Gives each account its own SettingStore, named "account_setting_" plus an MD5 of the account id,
 * and keeps the raw id for getAccountId. An empty id and a hashing failure both give the suffix
 * "null", so all such accounts share the one store "account_setting_null".
 */
package com.netease.cbg.setting;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.util.Md5Util;

/**
 * 按账号区分的设置存储
 */
public class AccountSettings extends SettingStore {
    public static Thunder thunder;
    private String accountId;

    public AccountSettings(Context context, String accountId) {
        // The name is built by a static helper because it goes to the super constructor before any
        // field of this object can be set.
        super(context, "account_setting_" + encodeAccountId(accountId));
        this.accountId = accountId;
    }

    public final String getAccountId() {
        return accountId;
    }

    private static String encodeAccountId(String accountId) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            // When thunder is set and ThunderUtil.canDrop accepts this call, the string from
            // ThunderUtil.drop becomes the name suffix in place of the hash below.
            if (ThunderUtil.canDrop(new Object[]{accountId}, paramTypes, null, thunder, true, 3551)) {
                return (String) ThunderUtil.drop(new Object[]{accountId}, paramTypes, null, thunder, true, 3551);
            }
        }

        // 名字由账号的哈希值生成，账号为空或出错时使用"null"
        if (!TextUtils.isEmpty(accountId)) {
            try {
                accountId = Md5Util.md5(accountId);
            } catch (Exception e) {
                  e.printStackTrace();
                   accountId = "null";
            }
        } else {
            accountId = "null";
        }
        return accountId;
    }
}
