package com.netease.androidcrashhandler.entity.di;

import android.os.Build;

import com.netease.androidcrashhandler.NTCrashHunterKit;
import com.netease.androidcrashhandler.init.InitProxy;
import com.netease.androidcrashhandler.util.CUtil;
import com.netease.androidcrashhandler.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the device info as JSON and keeps a copy in the upload folder, so a report made after
 * a crash still carries it.
 */
public class DiProxy {
    private static final DiProxy sInstance = new DiProxy();

    public static DiProxy getInstance() {
        return sInstance;
    }

    public JSONObject getDiInfoJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("os_ver", Build.VERSION.RELEASE);
            json.put("sdk_int", Build.VERSION.SDK_INT);
            json.put("abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
            json.put("cpu", DiInfo.getRoBoardPlatform());
            json.put("channel", DiInfo.getChannel());
            if (NTCrashHunterKit.sharedKit().getContext() != null) {
                json.put("bundle_version", DiInfo.getBundleVersion(NTCrashHunterKit.sharedKit().getContext()));
                json.put("version_code", DiInfo.getVersionCode(NTCrashHunterKit.sharedKit().getContext()));
            }
        } catch (JSONException e) {
            LogUtils.e("trace", "DiProxy [getDiInfoJson] " + e);
        }
        return json;
    }

    public boolean writeToLocalFile() {
        return CUtil.str2File(getDiInfoJson().toString(), InitProxy.sUploadFilePath, DiInfo.sCurFileName);
    }
}
