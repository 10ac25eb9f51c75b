/*
 * Checks that two password entries match without keeping the first entry in plain text. setFirst
 * stores the MD5 of a random per-instance UUID joined with the password, and checkSecondSame
 * hashes the second entry the same way and compares the two. clearFirst resets the check for a new
 * first entry.
 */
package com.netease.epay.sdk.psw.utils;

import android.text.TextUtils;

import com.netease.epay.sdk.base.util.DigestUtil;

import java.util.UUID;

/**
 * Description:sdk通过密钥来保证两次输入密码的一致性
 */
public class SetShortPwdCheckUtil {
     /**
      * A random value per instance, so digests match only within the same object.
      */
     private String uuid = UUID.randomUUID().toString();
     private String summary;

     public boolean checkSecondSame(String psw) {
         String target = DigestUtil.getMD5(uuid + psw);
         // Returns false when setFirst was never called or clearFirst has reset the stored digest.
         if (TextUtils.isEmpty(summary)) return false;
         return summary.equals(target);
     }

     public void clearFirst() {
         summary = null;
     }

     public boolean isFirst() {
         return TextUtils.isEmpty(summary);
     }

     public void setFirst(String psw) {
         summary = DigestUtil.getMD5(uuid + psw);
     }

}
