/*
 * Keeps the downloaded patch file, together with its recorded version and MD5 in private
 * preferences, and drops them when the installed app changes. The constructor compares a stored
 * fingerprint (version name, version code, APK size and modification time) with the current one
 * and clears the patch on mismatch. getRecordPatch returns a record only when the file's digest
 * equals the stored MD5, and appendPatch copies that record into Kylin once for each entrance.
 */
package com.netease.cbg.kylin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.cbg.kylin.model.Patch;
import com.netease.cbg.kylin.util.Utils;

import java.io.File;

public class PatchSetting {

    private SharedPreferences mPreferences;

    private static final String KEY_PATCH_MD5 = "key_patch_md5";
    private static final String KEY_PATCH_VERSION = "key_patch_version";
    private static final String KEY_APP_FLAG = "key_app_flags";

    private Context mContext;

    /**
     * Per instance: Kylin and PatchDownloadManager each build their own PatchSetting, so each one
     * can append a single time.
     */
    private boolean mHasPatchAppended;

    public PatchSetting(Context context) {
        mContext = context.getApplicationContext();
        mPreferences = context.getSharedPreferences("kylin_patch_info", Context.MODE_PRIVATE);
        // Reinstalling the same version with a different APK also changes its size or time, which
        // clears the old patch.
        if (!TextUtils.equals(getAppFlag(), getCurrentAppFlag(mContext))) {
            // 应用版本更新了，删除历史补丁
            clearPatch();
        }
        setAppFlag(getCurrentAppFlag(mContext));
    }

    private String getAppFlag() {
        return mPreferences.getString(KEY_APP_FLAG, "");
    }

    private void setAppFlag(String appFlag) {
        mPreferences.edit().putString(KEY_APP_FLAG, appFlag).apply();
    }

    public void setPatchVersion(int version, String md5) {
        // Two separate asynchronous edits; a crash between them can leave the MD5 and version out
        // of step, which getRecordPatch then rejects.
        mPreferences.edit().putString(KEY_PATCH_MD5, md5).apply();
        mPreferences.edit().putInt(KEY_PATCH_VERSION, version).apply();
    }

    public int getPatchVersion() {
        return mPreferences.getInt(KEY_PATCH_VERSION, 0);
    }

    /**
     * When there is no verified record, nothing is added and the flag stays false, so a call after
     * a later download can still append.
     */
    public void appendPatch() {
        // 避免多次添加
        if (mHasPatchAppended) {
            return;
        }
        Patch patch = getRecordPatch();
        if (patch != null) {
            // the downloaded jar is offered to each entrance registered with Kylin.init
            for (String entrance : Kylin.get().getPatchEntrances()) {
                // A fresh Patch for each entrance, since each carries its own entrance name and
                // applied flag in Kylin's list.
                Patch entrancePatch = getRecordPatch();
                entrancePatch.setPatchEntranceClassName(entrance);
                Kylin.get().addPatch(entrancePatch);
            }
            mHasPatchAppended = true;
        }
    }

    public void clearPatch() {
        // Version 0 alone makes getRecordPatch return null, even if the delete below fails.
        setPatchVersion(0, "");
        deleteFile(getPatchFile().getAbsolutePath());
    }

    public Patch getRecordPatch() {
        if (getPatchVersion() <= 0) {
            return null;
        }

        // 要进行md5校验
        String md5 = mPreferences.getString(KEY_PATCH_MD5, "");
        String fileMd5 = Utils.getMd5(getPatchFile());
        if (!TextUtils.equals(fileMd5, md5)) {
            return null;
        }

        Patch patch = new Patch();
        patch.setPath(getPatchFile().getAbsolutePath());
        return patch;
    }

    private String getCurrentAppFlag(Context context) {
        File appFile = new File(context.getApplicationInfo().sourceDir);
        return String.format("%s_%s_%s_%s",
                Utils.getVersionName(context),
                Utils.getVersionCode(context),
                appFile.length(),
                appFile.lastModified());
    }

    public File getPatchFile() {
        // Fixed path, so only one downloaded patch is kept; asset patches sit beside it under
        // their own names through createPatchFile.
        String filePath = mContext.getFilesDir().getPath() + File.separator + "kylin" + File.separator + "patch.jar";
        File file = new File(filePath);
        return file;
    }

    public boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }

    public String createPatchFile(Context context, String patchName) {

        File file = new File(context.getFilesDir().getPath(), "kylin");
        if (!file.exists()) {
            file.mkdirs();
        }
        String patchPath = file.getAbsolutePath() + File.separator + patchName;
        return patchPath;
    }
}
