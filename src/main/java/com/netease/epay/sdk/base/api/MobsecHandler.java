/*
 * Keeps one process-wide handler bound to the application context, which wraps a SecruityInfo and
 * writes its results into static BaseData fields. initSecruityInfo always builds a fresh
 * SecruityInfo, runs initRiskInfo, then stores a UUID in BaseData.deviceId. Called alone,
 * initRiskInfo creates SecruityInfo only if none exists yet. In both methods, the mode passed to
 * SecruityInfo is 101 when SdkConfig.isTestUrl() is true, else 102.
 */
package com.netease.epay.sdk.base.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.crypto.Base64Wrapper;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.mobilesecurity.interfacejni.SecruityInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class MobsecHandler implements IMobsecService {
    /**
     * Created on the first getInstance call; later calls ignore their context argument and return
     * this same object.
     */
    private static MobsecHandler inst = null;
    private Context context;
    private SecruityInfo secruityInfo;

    @Keep
    private MobsecHandler(Context context2) {
        this.context = context2;
    }

    @Keep
    public static synchronized MobsecHandler getInstance(Context context2) {
        MobsecHandler mobsecHandler;
        synchronized (MobsecHandler.class) {
            if (inst == null) {
                inst = new MobsecHandler(context2.getApplicationContext());
            }
            mobsecHandler = inst;
        }
        return mobsecHandler;
    }

    /**
     * d and d2 receive longitude then latitude; the coordinates count as absent only when both are
     * exactly 0.0, so a point at (0.0, 5.0) still uses the coordinate overloads.
     */
    private JSONObject getSafeSpamJson(double d, double d2, String str) {
        int i = SdkConfig.isTestUrl() ? 101 : 102;
        if (!TextUtils.isEmpty(str)) {
            String encode = Base64Wrapper.encode(str.getBytes(StandardCharsets.UTF_8));
            try {
                if (d != 0.0 || d2 != 0.0) {
                    return new JSONObject(this.secruityInfo.getSecInfo(d, d2, encode, i));
                }
                return new JSONObject(this.secruityInfo.getSecInfo(encode, i));
            } catch (Exception e) {
                ExceptionUtil.handleException(e, "EP01B8");
            }
        }
        try {
            if (d != 0.0 || d2 != 0.0) {
                return new JSONObject(this.secruityInfo.getSecInfo(d, d2, i));
            }
            return new JSONObject(this.secruityInfo.getSecInfo(i));
        } catch (JSONException e2) {
            ExceptionUtil.handleException(e2, "EP01B9");
            return null;
        }
    }

    @Override
    public void initRiskInfo() {
        if (this.secruityInfo == null) {
            this.secruityInfo = new SecruityInfo(this.context.getApplicationContext());
        }
        BaseData.riskInfo = getSafeSpamJson(BaseData.lon1, BaseData.lat1, LogicUtil.setCityInfos(LogicUtil.setSsidInfo(null, this.context), BaseData.coun, BaseData.prov, BaseData.ct).toString());
    }

    @Override
    public void initSecruityInfo() {
        this.secruityInfo = new SecruityInfo(this.context.getApplicationContext());
        initRiskInfo();
        BaseData.deviceId = this.secruityInfo.getUUID(SdkConfig.isTestUrl() ? 101 : 102);
    }
}
