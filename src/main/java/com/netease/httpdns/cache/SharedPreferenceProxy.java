/*
 * Picks the SharedPreferences for a file name: a provider registered through setCustomerSp is
 * tried first, and when none is registered or it returns null for that name, the app's private
 * file of that name is used. The provider is static, so it applies to every helper call in the
 * process.
 */
package com.netease.httpdns.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceProxy {

    private static final String CUSTOMER_SP = "customer_sp";
    private static final int MAP_INIT_COUNT = 6;
    private static ICustomerSp customerSP;

    public static void setCustomerSp(ICustomerSp customerSP) {
        SharedPreferenceProxy.customerSP = customerSP;
    }

    public static SharedPreferences getSharedPreferences(Context context, String sp) {

        if (customerSP != null) {
            SharedPreferences sharedPreferences = customerSP.getCustomerSP(sp);
            if (sharedPreferences != null) {
                return sharedPreferences;
            }
        }

        return getFromLocalProcess(context, sp);
    }

    private static SharedPreferences getFromLocalProcess(Context context, String sp) {
        return context.getSharedPreferences(sp, Context.MODE_PRIVATE);
    }
}
