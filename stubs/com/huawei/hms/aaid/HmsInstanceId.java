// Stand-in for Huawei HMS Push / AppGallery Connect (vendor SDK, not on Maven Central)
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;

import java.util.UUID;

/** Device ids of HMS push. A push token only comes from HMS Core; without it getToken fails. */
public class HmsInstanceId {
    private final Context mContext;

    private HmsInstanceId(Context context) { mContext = context.getApplicationContext(); }

    public static HmsInstanceId getInstance(Context context) { return new HmsInstanceId(context); }

    public String getToken(String appId, String scope) throws ApiException {
        if (!installed(mContext, "com.huawei.hwid", "com.huawei.hms")) {
            throw new ApiException(907135000, "HMS Core is not available, no token for " + appId + "/" + scope);
        }
        throw new ApiException(907135701, "HMS Core did not answer the token request for " + appId);
    }

    /** The anonymous app id: made once per installation and kept. */
    public Task<AAIDResult> getAAID() {
        SharedPreferences sp = mContext.getSharedPreferences("hms_aaid", Context.MODE_PRIVATE);
        String id = sp.getString("aaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("aaid", id).apply();
        }
        return Task.forResult(new AAIDResult(id));
    }

    /** Whether the vendor's push client app is on this device; without it nothing can be delivered. */
    static boolean installed(android.content.Context context, String... packages) {
        android.content.pm.PackageManager pm = context.getPackageManager();
        for (String p : packages) {
            try {
                pm.getPackageInfo(p, 0);
                return true;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                // try the next name
            }
        }
        return false;
    }
}

