/*
 * Finds the patch jar to load and keeps the cached jar in step with the server. fetchPatchList
 * returns the test jar in non-release builds, or otherwise the cached kylin/patch.jar if that file
 * exists. downLoad clears the cache on a build key change, hashes the cached jar and sends the
 * stored version to the server. The reply either discards the jar, loads the existing jar through
 * Kylin.get().fly(), or starts a background download. A download is checked against the server's
 * md5 and written over the cached jar; the new version is then stored and reported by patch_id.
 */
package com.netease.xyqcbg.kylin;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.cbg.common.AppEnv;
import com.netease.cbg.kylin.Config;
import com.netease.cbg.kylin.util.Utils;
import com.netease.cbgbase.common.BackgroundExecutor;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.FileUtil2;
import com.netease.cbgbase.util.Md5Util;
import com.netease.cbgbase.util.SystemInfo;
import com.netease.xyqcbg.config.AppSettings;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 默认获取补丁列表类
 * </pre>
 */

public class PatchHandle extends AbsPatchHandle {
    /**
     * Class name recorded on every patch this handler returns, whichever jar the patch comes from.
     */
    private static final String FULL_CLASS_NAME = "com.netease.xyqcbg.kylin.fix.PatchesInfoImpl";

    @Override
    public List<Patch> fetchPatchList(Context applicationContext) {
        // At most one patch is added: the test jar wins, otherwise the cached jar if the file
        // exists; if neither exists the list stays empty.
        List<Patch> patches = new ArrayList<>();
        Patch testPatch = getTestPatch();
        if (testPatch != null) {
            patches.add(testPatch);
        } else {
            /**
             * 如果存在补丁类，就添加到补丁列表，否则返回空列表
             * */
            String patchPath = applicationContext.getFilesDir().getPath() +
                    File.separator + "kylin" + File.separator + "patch.jar";
            File patchFile = new File(patchPath);
            if (patchFile.exists()) {
                // Only path and class name are set; md5 and the apply flag keep their defaults.
                Patch patch = new Patch();
                patch.setPath(patchPath);
                patch.setFullClassName(FULL_CLASS_NAME);
                patches.add(patch);
            }
        }
        return patches;
    }

    /**
     * 测试补丁
     */
    private Patch getTestPatch() {
        Patch testPatch = null;
        // Release builds never look for a test jar, so this returns null there.
        if (!AppEnv.isRelease()) {
            File externalStorage = Environment.getExternalStorageDirectory();
            // The path is fixed relative to external storage; a test patch exists only if a file
            // is already at that path.
            File testJar = new File(externalStorage, "netease/xyq/kylin_dex.jar");
            if (testJar.exists()) {
                testPatch = new Patch();
                testPatch.setPath(testJar.getAbsolutePath());
                testPatch.setFullClassName(FULL_CLASS_NAME);
            }
        }
        return testPatch;
    }

    @Override
    public void downLoad(final Context context) {
        // A test jar skips the server check: fly runs straight away and no request is sent.
        if (getTestPatch() != null) {
            Kylin.get().fly();
            LogHelper.log("kylin  has test patch");
            return;
        }
        /**
         * 1.缓存当前已经有的补丁类本地路径 （采用固定命名方式）
         */
        final String patchSavePath = context.getFilesDir().getPath() +
                File.separator + "kylin"
                + File.separator + "patch.jar";

        /**
         * 2.判断之前缓存的build_key和当前这次加载是否是同一个版本
         */
        String lastBuildKey = AppSettings.getInstance().patchBuildKey.getValue();
        final String buildKey = SystemInfo.getMetaData(context, "build_key");
        // A different build key wipes the stored version and the cached jar, so a jar kept for
        // another build is dropped. TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(lastBuildKey, buildKey)) {
            // 不是同一个版本，清除所有缓存
            AppSettings.getInstance().patchBuildKey.setValue("");
            AppSettings.getInstance().patchVersion.setValue(0);
            deleteFile(patchSavePath);
        }
        // Stored after the check, so the next launch compares against this build.
        AppSettings.getInstance().patchBuildKey.setValue(buildKey);

        /**
         * 3.获取之前相同版本保存的补丁的md5
         */
        String nowPatchMd5 = null;
        // Any exception while reading or hashing, such as a missing file, leaves the hash null.
        try {
            nowPatchMd5 = Md5Util.md5(FileUtil2.readBytes(new File(patchSavePath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no readable jar the stored version means nothing, so the server is asked as if
        // version 0 were held.
        if (nowPatchMd5 == null) {
            AppSettings.getInstance().patchVersion.setValue(0);
        }
        //4.获取上次补丁的版本号 没有缓存 值就为0
        final int savePatchVersion = AppSettings.getInstance().patchVersion.getValue();
        //5.获取补丁信息
        Bundle params = new Bundle();
        params.putInt("patch_version", savePatchVersion);
        final String finalNowPatchMd = nowPatchMd5;
        HttpRequester.request(context, Config.getPatchDownloadUrl(), params, new JsonResponseCallback(false) {

            @Override
            protected void onSuccess(JSONObject json) {
                // A discard resets the version to 0 and deletes the jar, but does not call fly.
                if (json.optBoolean("patch_discard")) {//是否要把patch清除
                    AppSettings.getInstance().patchVersion.setValue(0);
                    deleteFile(patchSavePath);
                } else {
                    LogHelper.log("patch success:" + json.toString());
                    int patchVersionServer = json.optInt("patch_version");
                    // Example: with version 3 saved, a server version of 3 or lower skips the
                    // download. Version 5 with the same md5 as the local jar also skips it, and
                    // version 5 with a different md5 downloads. Both skip paths load the existing
                    // jar through fly.
                    if (patchVersionServer <= savePatchVersion || TextUtils.equals(json.optString("md5"), finalNowPatchMd)) {
                        //服务器的版本不高于本地的版本号或者补丁包是同一个 不需要下载
                        Kylin.get().fly();
                    } else {
                        // The server's md5 is passed on so the downloaded bytes are checked before
                        // they replace the jar.
                        downLoadPatch(context, json.optString("url"), patchVersionServer, patchSavePath, json.optInt("patch_id"), json.optString("md5"));
                    }
                }
            }

            @Override
            protected void onErrorResponse(JSONObject json) {
                // Error responses are only logged; no state changes and fly is not called.
                LogHelper.log("patch error:" + json.toString());
            }

        });
        LogHelper.log("patch end");
    }

    /**
     * Returns true only when sPath names an existing regular file that was deleted; a missing path
     * or a directory gives false.
     */
    public boolean deleteFile(String sPath) {
        File file = new File(sPath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 下载补丁包
     */
    public void downLoadPatch(final Context context, final String url, final int patchVersion, final String patchDir, final int patch_id) {
        // Passes null as the expected md5, so the private overload writes the bytes without
        // comparing a digest.
        downLoadPatch(context, url, patchVersion, patchDir, patch_id, null);
    }

    private void downLoadPatch(final Context context, final String url, final int patchVersion, final String patchDir, final int patch_id, final String expectedMd5) {
        // Download, check and write all run on the background executor, and the caller returns at
        // once.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                byte[] patchData = requestPatch(url);
                // A failed download writes nothing and leaves the stored version unchanged, so the
                // next downLoad asks again.
                if (patchData != null) {
                    // On a mismatch the bytes are discarded before anything is written, so any
                    // existing jar stays.
                    if (expectedMd5 != null && !matchesMd5(patchData, expectedMd5)) {
                        LogHelper.log("patch md5 mismatch");
                        return;
                    }
                    File patchFile = new File(patchDir);
                    // Creates the kylin folder on the first download.
                    if (!patchFile.getParentFile().exists()) {
                        patchFile.getParentFile().mkdirs();
                    }
                    try {
                        // Overwrites the jar in place at the fixed path.
                        OutputStream outStream = new FileOutputStream(patchFile);
                        try {
                            outStream.write(patchData);
                        } finally {
                            // Closing in finally releases the file even when write throws.
                            outStream.close();
                        }
                        // Reached only after both write and close succeed, so a version is
                        // recorded only for a complete file.
                        notifyPatchSuccess(context, patchVersion, patch_id);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /** The patch file's bytes, or null when the download fails. */
    private static byte[] requestPatch(String url) {
        try {
            return Utils.requestGetByte(url);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean matchesMd5(byte[] data, String expectedMd5) {
        // A null byte array or an empty expected value counts as a mismatch.
        if (data == null || TextUtils.isEmpty(expectedMd5)) {
            return false;
        }
        try {
            String actual = Md5Util.md5(data);
            // Case is ignored, and whitespace around the expected value is trimmed before
            // comparing.
            return actual != null && actual.equalsIgnoreCase(expectedMd5.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void notifyPatchSuccess(Context context, int patchVersion, int patchId) {
        Kylin.get().fly();
        // Saving the version lets the next downLoad report it to the server, so the same patch is
        // not fetched again.
        AppSettings.getInstance().patchVersion.setValue(patchVersion);

        Bundle params = new Bundle();
        // Tells the server which patch was installed; both outcomes of this request are only
        // logged.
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
