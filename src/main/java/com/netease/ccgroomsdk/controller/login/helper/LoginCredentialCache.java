/*
 * Loads the saved account and password into shared static fields by decrypting the values
 * UserInfoHelper stores, using the configured URS private key.
 */
package com.netease.ccgroomsdk.controller.login.helper;

import com.netease.cc.utils.CipherUtil;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;

public class LoginCredentialCache
{
    public static String account;
    public static String password;

    public static void restoreCredentials()
    {
        // Both fields are reset first, so an invalid key, an empty stored value or a failed
        // decrypt leaves an empty string.
        account = "";
        password = "";
        String key = AppConfig.getUrsPrivateKey();

        try
        {
            if (StringUtil.isValidString(key))
            {
                if (!StringUtil.isEmptyOrNull(UserInfoHelper.getEncryptedAccount()))
                {
                    account = CipherUtil.decrypt(UserInfoHelper.getEncryptedAccount(), key);
                }
                if (!StringUtil.isEmptyOrNull(UserInfoHelper.getEncryptedPassword()))
                {
                    password = CipherUtil.decrypt(UserInfoHelper.getEncryptedPassword(), key);
                }
            }
        }
        catch (Throwable e)
        {
            // Any throwable is printed and swallowed; an account decrypted before a password
            // failure is kept.
            e.printStackTrace();
        }
    }
}
