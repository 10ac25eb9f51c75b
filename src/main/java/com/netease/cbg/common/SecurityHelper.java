/*
 * Wraps the security SDK's SecruityInfo classes to obtain a device UUID and to encrypt and decrypt
 * strings exchanged with the server, plus a local XOR helper for char arrays. encryptString and
 * decryptString each build a fresh SDK object from the application context and remove newlines
 * when the result ends with one. An empty result or an exception is reported as an "app_error"
 * event through PageTracker, and an exception also makes the method return null. When thunder is
 * set and ThunderUtil.canDrop accepts a call, ThunderUtil handles it in place of the method body.
 */
package com.netease.cbg.common;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.util.CbgUtil;
import com.netease.mobilesecurity.interfacejni.SecruityInfo;

public class SecurityHelper {
    public static Thunder thunder;

    public static String getUuid(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 2620)) {
                return (String) ThunderUtil.drop(new Object[]{context}, argTypes, null, thunder, true, 2620);
            }
        }
        // Unlike encryptString and decryptString there is no try/catch, so SDK exceptions reach
        // the caller.
        SecruityInfo secruityInfo = new SecruityInfo(context.getApplicationContext());
        return secruityInfo.getUUID(101);
    }

    public static String encryptString(Context context, String str) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, str}, argTypes, null, thunder, true, 2621)) {
                return (String) ThunderUtil.drop(new Object[]{context, str}, argTypes, null, thunder, true, 2621);
            }
        }
        try {
            com.netease.NetSecKit.interfacejni.SecruityInfo secruityInfo = new com.netease.NetSecKit.interfacejni.SecruityInfo(context.getApplicationContext());
            String encryptStringToServer = secruityInfo.encryptStringToServer(str);
            // Only a result ending in a newline is changed, and then every newline is removed, not
            // just the last; "ab\ncd\n" becomes "abcd".
            if (!TextUtils.isEmpty(encryptStringToServer) && encryptStringToServer.endsWith("\n"))
                encryptStringToServer = encryptStringToServer.replace("\n", "");
            // An empty result is tracked as an error but still returned, so callers must handle an
            // empty string as well as null.
            if (TextUtils.isEmpty(encryptStringToServer)) {
                TrackEvent trackEvent = new TrackEvent("app_error", "app_error", true);
                trackEvent.addParam("error_type", "security_sdk_error");
                trackEvent.addParam("errDesc", "empty");
                PageTracker.getInstance().trackEvent(trackEvent);
            }
            return encryptStringToServer;
        } catch (Exception e) {
            TrackEvent trackEvent = new TrackEvent("app_error", "app_error", true);
            trackEvent.addParam("error_type", "security_sdk_error");
            trackEvent.addParam("errDesc", "exception:" + CbgUtil.getStackTraceText(e));
            PageTracker.getInstance().logException(e);
            PageTracker.getInstance().trackEvent(trackEvent);
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptString(Context context, String str) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, str}, argTypes, null, thunder, true, 2622)) {
                return (String) ThunderUtil.drop(new Object[]{context, str}, argTypes, null, thunder, true, 2622);
            }
        }
        try {
            com.netease.NetSecKit.interfacejni.SecruityInfo secruityInfo = new com.netease.NetSecKit.interfacejni.SecruityInfo(context.getApplicationContext());
            String decryptStringFromServer = secruityInfo.decryptStringFromServer(str);
            // Same newline handling as encryptString: all newlines are removed, but only when the
            // text ends with one.
            if (!TextUtils.isEmpty(decryptStringFromServer) && decryptStringFromServer.endsWith("\n"))
                decryptStringFromServer = decryptStringFromServer.replace("\n", "");
            if (TextUtils.isEmpty(decryptStringFromServer)) {
                TrackEvent trackEvent = new TrackEvent("app_error", "app_error", true);
                // A separate error_type from encryptString lets tracking tell decrypt failures
                // from encrypt failures.
                trackEvent.addParam("error_type", "security_sdk_decrypt_error");
                trackEvent.addParam("errDesc", "empty");
                PageTracker.getInstance().trackEvent(trackEvent);
            }
            return decryptStringFromServer;
        } catch (Exception e) {
            TrackEvent trackEvent = new TrackEvent("app_error", "app_error", true);
            trackEvent.addParam("error_type", "security_sdk_decrypt_error");
            trackEvent.addParam("errDesc", "exception:" + CbgUtil.getStackTraceText(e));
            PageTracker.getInstance().logException(e);
            PageTracker.getInstance().trackEvent(trackEvent);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null or empty source or key returns source itself, not a copy.
     */
    public static char[] xorChars(char[] source, char[] key) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{char[].class, char[].class};
            if (ThunderUtil.canDrop(new Object[]{source, key}, argTypes, null, thunder, true, 2623)) {
                return (char[]) ThunderUtil.drop(new Object[]{source, key}, argTypes, null, thunder, true, 2623);
            }
        }
        if (source == null || source.length == 0 || key == null || key.length == 0) {
            return source;
        }
        char[] result = new char[source.length];
        // The key repeats: character i uses key[i % key.length], so a 5-char source with a 2-char
        // key uses key indices 0,1,0,1,0. Applying the same key twice gives back the original
        // chars.
        for (int i = 0; i < source.length; i++) {
            result[i] = (char) (source[i] ^ key[i % key.length]);
        }
        return result;
    }
}
