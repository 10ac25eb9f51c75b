// Stand-in for the NetEase Yidun one-click login SDK (com.netease.nis.quicklogin), which no public registry serves.
package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import org.json.JSONObject;

/**
 * One-click login through the carrier's gateway. This machine has no SIM card and no carrier
 * network, so the number prefetch and the token request report an error, and callers fall back
 * to SMS or password login.
 */
public class QuickLogin {

    /** Whether the SDK may send its success-rate reports (the SDK's switch; on unless turned off). */
    public static boolean isAllowedUploadInfo = true;

    private static QuickLogin sInstance;
    private final Context context;
    private final String businessId;
    private String preCheckUrl;
    private JSONObject extendData;

    private QuickLogin(Context context, String businessId) {
        this.context = context;
        this.businessId = businessId;
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (sInstance == null || !sInstance.businessId.equals(businessId)) {
            sInstance = new QuickLogin(context == null ? null : context.getApplicationContext(), businessId);
        }
        return sInstance;
    }

    public void setPreCheckUrl(String url) {
        this.preCheckUrl = url;
    }

    public void setExtendData(JSONObject data) {
        this.extendData = data;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError("", "no carrier network for business " + businessId);
    }

    public void onePass(QuickLoginTokenListener listener) {
        listener.onGetTokenError("", "no carrier network for business " + businessId);
    }

    /** The local-number check of the given phone (the SIM's token for it): no carrier network here either. */
    public void getToken(String mobileNumber, QuickLoginTokenListener listener) {
        listener.onGetTokenError("", "no carrier network for business " + businessId);
    }
}
