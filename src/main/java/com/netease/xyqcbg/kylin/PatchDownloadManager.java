/*
 * Loads a hot-fix patch jar into Kylin and keeps it current against the server. downLoad prefers a
 * test jar from external storage on non-release builds. Otherwise it drops the cached jar when the
 * build_key changes, hashes the cached jar and sends the stored patch version to the server. The
 * reply either discards the patch, starts a background download that is MD5-checked, written,
 * applied and reported to the callback URL, or applies the cached jar. Every apply path goes
 * through appendPatchList, whose hasApplyOnce flag lets each instance add at most one patch.
 */
package com.netease.xyqcbg.kylin;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.cbg.kylin.Kylin;
import com.netease.cbg.kylin.model.Patch;
import com.netease.cbg.common.AppEnv;
import com.netease.cbg.kylin.Config;
import com.netease.cbg.kylin.util.Utils;
import com.netease.cbgbase.common.BackgroundExecutor;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.FileUtil2;
import com.netease.cbgbase.util.LazyValue;
import com.netease.cbgbase.util.Md5Util;
import com.netease.cbgbase.util.StreamUtil;
import com.netease.cbgbase.util.SystemInfo;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.config.AppSettings;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONObject;

public class PatchDownloadManager {
    /**
     * Entrance class name given to both the test jar patch and the cached jar patch.
     */
    public static final String FIX_PATCH_ENTRANCE_CLASS = "com.netease.xyqcbg.kylin.fix.FixPatchEntrance";
    /**
     * Set once a patch has been added to Kylin, so later appendPatchList calls add nothing; it is
     * not synchronized, though downLoadPatch reaches it from a background thread.
     */
    private boolean hasApplyOnce;

    private static LazyValue<PatchDownloadManager> singleton = new LazyValue<PatchDownloadManager>() {
        @Override
        protected PatchDownloadManager init() {
            return new PatchDownloadManager();
        }
    };

    /**
     * Lazily created shared instance, so the hasApplyOnce flag holds for the whole process.
     */
    public static PatchDownloadManager getInstance() {
        return singleton.get();
    }

    /**
     * The test jar wins over the cached jar; if neither exists the flag stays false, so a call
     * after a later download can still add the new jar.
     */
    public void appendPatchList(Context context){
        if(!hasApplyOnce){
            Patch testPatch = getTestPatch();
            if(testPatch != null) {
                hasApplyOnce = true;
                Kylin.get().addPatch(testPatch);
                ToastUtil.show(context, "正在使用测试补丁");
            }else{
                // Path comes from PatchUtil; the patch is only added if a file already exists
                // there.
                String patchCachePath = PatchUtil.createPatchFile(context, "patch.jar");
                if(new File(patchCachePath).exists()) {
                    Patch patch = new Patch();
                    patch.setPath(patchCachePath);
                    patch.setPatchEntranceClassName(FIX_PATCH_ENTRANCE_CLASS);
                    Kylin.get().addPatch(patch);
                    hasApplyOnce = true;
                }
            }
        }
    }

    /**
     * The toast is shown whether or not a test jar was present to delete.
     */
    public void deleteTestKylin(Context context) {
        File testJar = getTestKylinJar();
        if (testJar.exists()) {
            testJar.delete();
        }
        ToastUtil.show(context, "测试补丁已删除,请重新启动");
    }

    private File getTestKylinJar() {
        return new File(Environment.getExternalStorageDirectory(), "netease/xyq/kylin_dex.jar");
    }

    /**
     * Returns null on release builds or when the jar is absent, so release builds never pick up
     * the external-storage jar.
     */
    private Patch getTestPatch(){
        Patch patch = null;
        if(!AppEnv.isRelease()) {
            File testJar = getTestKylinJar();
            if (testJar.exists()) {
                patch = new Patch();
                patch.setPath(testJar.getAbsolutePath());
                patch.setPatchEntranceClassName(FIX_PATCH_ENTRANCE_CLASS);
            }
        }
        return patch;
    }

    public void downLoad(final Context context){
        // With a test patch present no server request is made, and cached or downloaded patches
        // are skipped.
        if(getTestPatch() != null){
            appendPatchList(context);
            Kylin.get().apply();
            LogHelper.log("kylin  has test patch");
            return;
        }

        final String patchSavePath = context.getFilesDir().getPath() + File.separator + "kylin" +
                File.separator + "patch.jar";

        // app升级，清除旧的补丁
        String oldBuildKey = AppSettings.getInstance().patchBuildKey.getValue();
        // If the build key differs, the version is reset to 0 and the cached jar deleted, so a
        // patch from another build is not reused; the new key is stored in both cases.
        String buildKey = SystemInfo.getMetaData(context, "build_key");
        if (!TextUtils.equals(oldBuildKey, buildKey)) {
            AppSettings.getInstance().patchBuildKey.setValue("");
            AppSettings.getInstance().patchVersion.setValue(0);
            deleteFile(patchSavePath);
        }
        AppSettings.getInstance().patchBuildKey.setValue(buildKey);

        // Stays null when there is no cached jar or reading it fails.
        String nowPatchMd5 = null;
        try {
            File nowPatchFile = new File(patchSavePath);
            if (nowPatchFile.exists()) {
                nowPatchMd5 = Md5Util.md5(FileUtil2.readBytes(nowPatchFile));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Without a readable cached jar the stored version is reset to 0, so the server is asked
        // as if no patch were installed.
        if(nowPatchMd5 == null){
            AppSettings.getInstance().patchVersion.setValue(0);
        }
        final int savePatchVersion = AppSettings.getInstance().patchVersion.getValue();
        Bundle params = new Bundle();
        params.putInt("patch_version", savePatchVersion);
        final String finalNowPatchMd = nowPatchMd5;
        HttpRequester.request(context, Config.getPatchDownloadUrl(), params, new JsonResponseCallback(false) {
            @Override
            protected void onSuccess(JSONObject json) {
                if(json.optBoolean("patch_discard")) {
                    // 无补丁，清除旧的补丁
                    AppSettings.getInstance().patchVersion.setValue(0);
                    deleteFile(patchSavePath);
                }else {
                    LogHelper.log("patch success:" + json.toString());

                    int patchVersion = json.optInt("patch_version");
                    // Example: saved version 3 and reply version 4 with a different md5 starts a
                    // download; version 4 with the cached md5, or version 3, applies the cached
                    // jar instead and leaves the stored version at 3.
                    if( patchVersion > savePatchVersion &&
                            !TextUtils.equals(json.optString("md5"), finalNowPatchMd)){
                        downLoadPatch(context, json.optString("url"), patchVersion,
                                patchSavePath, json.optInt("patch_id"), json.optString("md5"));
                    }else{
                        appendPatchList(context);
                        Kylin.get().apply();
                    }
                }
            }

            @Override
            protected void onErrorResponse(JSONObject error) {
                // Error replies are only logged; no patch is applied on this path.
                LogHelper.log("patch error:" + error.toString());
            }
        });
        LogHelper.log("patch end");
    }

    /**
     * Returns true only when a regular file existed and was deleted; missing paths and directories
     * give false.
     */
    public boolean deleteFile(String filePath) {
        File file = new File(filePath);
        boolean success = false;
        if (file.isFile() && file.exists()) {
            success = file.delete();
        }
        return success;
    }

    /**
     * Public overload that passes a null MD5, so the download is written without a hash check.
     */
    public void downLoadPatch(final Context context, final String url, final int patchVersion, final String patchDir, final int patch_id){
        downLoadPatch(context, url, patchVersion, patchDir, patch_id, null);
    }

    /**
     * patchDir is used as the full file path. A failed request leaves data null and nothing
     * happens; an MD5 mismatch, compared case-insensitively, drops the bytes before writing, so
     * the cached jar and stored version stay as they were.
     */
    private void downLoadPatch(final Context context, final String url, final int patchVersion, final String patchDir, final int patch_id, final String expectedMd5){
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                try {
                    data = Utils.requestGetByte(url);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(data != null){
                    if (expectedMd5 != null) {
                        String downloadMd5 = Md5Util.md5(new ByteArrayInputStream(data));
                        if (downloadMd5 == null || !downloadMd5.equalsIgnoreCase(expectedMd5)) {
                            LogHelper.log("patch md5 mismatch");
                            return;
                        }
                    }
                    File saveFile = new File(patchDir);
                    // The kylin folder under the files dir may not exist yet, for example on the
                    // first download.
                    if(!saveFile.getParentFile().exists()){
                        saveFile.getParentFile().mkdirs();
                    }
                    OutputStream os = null;
                    try {
                        os = new FileOutputStream(saveFile);
                        os.write(data);
                        // Closed and nulled before notifying, so finally's closeQuietly skips it
                        // and success is reported only after a complete write.
                        os.close();
                        os = null;
                        notifyPatchSuccess(context, patchVersion, patch_id);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        StreamUtil.closeQuietly(os);
                    }
                }
            }
        });
    }

    /**
     * Runs on the background thread after the jar is written: add and apply first, then store the
     * version, then report patch_id. If a patch was already added in this instance,
     * appendPatchList adds nothing new before apply is called. The version is only saved after a
     * successful write, so a failed write makes the next downLoad ask again.
     */
    private void notifyPatchSuccess(Context context, int patchVersion, int patchId){
        appendPatchList(context);
        Kylin.get().apply();
        AppSettings.getInstance().patchVersion.setValue(patchVersion);
        Bundle params = new Bundle();
        params.putInt("patch_id", patchId);
        HttpRequester.request(context, Config.getPatchCallbackUrl(), params, new JsonResponseCallback(false) {
            @Override
            protected void onSuccess(JSONObject json) {
                LogHelper.log("下载补丁回调成功");
            }

            @Override
            protected void onError(ErrorInfo2 error) {
                LogHelper.log("下载补丁回调失败");
            }
        });
    }

}
