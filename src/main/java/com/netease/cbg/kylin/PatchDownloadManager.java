/*
 * Asks the patch server whether this app build has a newer patch, and fetches it. The request
 * carries the locally recorded version (0 when no verified patch is on disk), the package name and
 * the app version. The JSON reply can order every patch cleared, offer a newer version to
 * download, or neither; in that last case the stored patch is queued and applied. After a
 * download, the version and MD5 are recorded, the patch is queued and applied through Kylin, and
 * success is reported back to the server.
 */
package com.netease.cbg.kylin;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.kylin.model.Patch;
import com.netease.cbg.kylin.util.KylinLog;
import com.netease.cbg.kylin.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PatchDownloadManager {

    private Context mContext;

    private PatchSetting mPatchSetting;

    public PatchDownloadManager(Context context) {
        mPatchSetting = new PatchSetting(context);
        mContext = context.getApplicationContext();
    }

    /**
     * 检查热修复补丁，通过版本号和md5判定是否需要下载补丁
     */
    public void checkNewPatch(Context context) throws JSONException, IOException {
        // A record exists only when the stored version is above 0 and the file's MD5 matches the
        // stored one, so a damaged or missing file makes the request send version 0.
        final Patch patch = mPatchSetting.getRecordPatch();
        int patchVersion;
        if (patch == null) {
            patchVersion = 0;
        } else {
            patchVersion = mPatchSetting.getPatchVersion();
        }
        String patchMd5 = patch == null ? "" : patch.getMd5();

        Map<String, String> params = new HashMap<>();
        params.put("patch_version", "" + patchVersion);
        appendCommonParams(params);

        String url = Config.getPatchDownloadUrl();
        url = Utils.appendUrlParams(url, Utils.joinUrlParams(params));
        String content = Utils.requestGet(url);
        JSONObject jsonObject = new JSONObject(content);

        // 补丁废弃
        if (jsonObject.optBoolean("patch_discard")) {
            // 清除所有的已下载的补丁
            mPatchSetting.clearPatch();
            return;
        }

        KylinLog.log("patch success:" + jsonObject.toString());

        int newPatchVersion = jsonObject.optInt("patch_version");
        // 存在最新的版本
        if (newPatchVersion > patchVersion
                && !TextUtils.equals(jsonObject.optString("md5"), patchMd5)) {
            // Missing keys read as 0 or "", so a reply without "url" passes an empty URL to the
            // download.
            downLoadPatch(context, jsonObject.optString("url"),
                    newPatchVersion, jsonObject.optInt("patch_id"), jsonObject.optString("md5"));
        } else {
            // 已经下载了补丁并且补丁已是最新
            mPatchSetting.appendPatch();
            Kylin.get().apply();
        }
    }

    /**
     * Overwrites files/kylin/patch.jar in place. The server MD5 is recorded as given, and
     * getRecordPatch later refuses the file if its digest differs.
     */
    private void downLoadPatch(Context context, String url, int patchVersion, int patchId, String md5) throws IOException {
        byte[] patchBytes = Utils.requestGetByte(url);
        File file = mPatchSetting.getPatchFile();
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            outputStream.write(patchBytes);
        } finally {
            outputStream.close();
        }
        notifyPatchSuccess(context, patchVersion, patchId, md5);
    }

    private void notifyPatchSuccess(Context context, int newPatchVersion, int patchId, String md5) throws IOException {
        // Must run before appendPatch, which reads the version and MD5 back through
        // getRecordPatch. appendPatch adds nothing if this PatchSetting instance has already
        // appended once.
        mPatchSetting.setPatchVersion(newPatchVersion, md5);
        mPatchSetting.appendPatch();
        Kylin.get().apply();
        //上报下载成功
        try {
            Map<String, String> params = new HashMap<>();
            params.put("patch_id", "" + patchId);
            appendCommonParams(params);
            String url = Config.getPatchCallbackUrl();
            url = Utils.appendUrlParams(url, Utils.joinUrlParams(params));
            Utils.requestGet(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same three values go with both the version check and the success report.
     */
    private void appendCommonParams(Map<String, String> params) {
        params.put("package_name", mContext.getPackageName());
        params.put("app_version", Utils.getVersionName(mContext));
        params.put("app_version_code", String.valueOf(Utils.getVersionCode(mContext)));
    }
}
