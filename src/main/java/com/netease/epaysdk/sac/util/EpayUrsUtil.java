/*
 * Fetches the UrsHandler singleton by calling its static getInstance(Context) through reflection,
 * returning it as a plain Object, or logging the failure and returning null.
 */
package com.netease.epaysdk.sac.util;

import android.content.Context;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epaysdk.sac.urs.UrsHandler;

@Keep
public class EpayUrsUtil {

    @Keep
    public static Object getUrsHandlerInstance(Context context) {
        try {
            return UrsHandler.class.getMethod("getInstance", Context.class).invoke(UrsHandler.class, context);
        } catch (Exception e1) {
            LogUtil.d("EpayUrsHelper", "getUrsHandlerInstance: " + e1.getMessage());
            return null;
        }
    }
}
