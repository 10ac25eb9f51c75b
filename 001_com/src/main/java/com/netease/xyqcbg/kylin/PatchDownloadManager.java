package com.netease.xyqcbg.kylin;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.cbg.kylin.Kylin;
import com.netease.cbg.kylin.model.Patch;
import com.netease.cbgbase.d.i;
import com.netease.cbgbase.k.a_2;
import com.netease.cbgbase.k.g;
import com.netease.cbgbase.k.l;
import com.netease.cbgbase.k.r;
import com.netease.cbgbase.k.v;
import com.netease.xyqcbg.common.j;
import com.netease.xyqcbg.i.b_2;
import com.netease.xyqcbg.i.d_2;
import com.netease.xyqcbg.l.c_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONObject;

public class PatchDownloadManager {
    public static final String FIX_PATCH_ENTRANCE_CLASS = "com.netease.xyqcbg.kylin.fix.FixPatchEntrance";
    private boolean hasApplyOnce;

    private static r<PatchDownloadManager> singleton = new r<PatchDownloadManager>() {
        @Override
        protected PatchDownloadManager init() {
            return new PatchDownloadManager();
        }
    };

    public static PatchDownloadManager getInstance() {
        return singleton.get();
    }

    public void appendPatchList(Context context){
        if(!hasApplyOnce){
            Patch testPatch = getTestPatch();
            if(testPatch != null) {
                hasApplyOnce = true;
                Kylin.get().addPatch(testPatch);
                v.a(context, "正在使用测试补丁");
            }else{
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

    public void deleteTestKylin(Context context) {
        File testJar = getTestKylinJar();
        if (testJar.exists()) {
            testJar.delete();
        }
        v.a(context, "测试补丁已删除,请重新启动");
    }

    private File getTestKylinJar() {
        return new File(Environment.getExternalStorageDirectory(), "netease/xyq/kylin_dex.jar");
    }

    private Patch getTestPatch(){
        Patch patch = null;
        if(!j.f()) {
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
        if(getTestPatch() != null){
            appendPatchList(context);
            Kylin.get().fly();
            i.a("kylin  has test patch");
            return;
        }

        final String patchSavePath = context.getFilesDir().getPath() + File.separator + "kylin" +
                File.separator + "patch.jar";

        // app升级，清除旧的补丁
        String oldBuildKey = c_2.a().k.b();
        String buildKey = a_2.b(context, "build_key");
        if (!TextUtils.equals(oldBuildKey, buildKey)) {
            c_2.a().k.a("");
            c_2.a().m.a(0);
            deleteFile(patchSavePath);
        }
        c_2.a().k.a(buildKey);

        String nowPatchMd5 = null;
        try {
            File nowPatchFile = new File(patchSavePath);
            if (nowPatchFile.exists()) {
                nowPatchMd5 = l.a(g.b(nowPatchFile));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(nowPatchMd5 == null){
            c_2.a().m.a(0);
        }
        final int savePatchVersion = c_2.a().m.b();
        Bundle params = new Bundle();
        params.putInt("patch_version", savePatchVersion);
        final String finalNowPatchMd = nowPatchMd5;
        com.netease.xyqcbg.i.a_2.a(context, com.netease.xyqcbg.c.i.g().o.a(), params, new d_2(false) {
            @Override
            protected void onSuccess(JSONObject json) {
                if(json.optBoolean("patch_discard")) {
                    // 无补丁，清除旧的补丁
                    c_2.a().m.a(0);
                    deleteFile(patchSavePath);
                }else {
                    i.a("patch success:" + json.toString());

                    int patchVersion = json.optInt("patch_version");
                    if( patchVersion > savePatchVersion &&
                            !TextUtils.equals(json.optString("md5"), finalNowPatchMd)){
                        downLoadPatch(context, json.optString("url"), patchVersion,
                                patchSavePath, json.optInt("patch_id"), json.optString("md5"));
                    }else{
                        appendPatchList(context);
                        Kylin.get().fly();
                    }
                }
            }

            @Override
            protected void onErrorResponse(JSONObject error) {
                i.a("patch error:" + error.toString());
            }
        }, true);
        i.a("patch end");
    }

    public boolean deleteFile(String filePath) {
        File file = new File(filePath);
        boolean success = false;
        if (file.isFile() && file.exists()) {
            success = file.delete();
        }
        return success;
    }

    public void downLoadPatch(final Context context, final String url, final int patchVersion, final String patchDir, final int patch_id){
        downLoadPatch(context, url, patchVersion, patchDir, patch_id, null);
    }

    private void downLoadPatch(final Context context, final String url, final int patchVersion, final String patchDir, final int patch_id, final String expectedMd5){
        com.netease.cbgbase.d.l.a().a(new Runnable() {
            @Override
            public void run() {
                com.netease.cbgbase.g.c.a_2 response = new com.netease.cbgbase.g.c.a_2(url);
                com.netease.cbgbase.g.a_2.a().b(response);
                if(response.i()){
                    if (expectedMd5 != null) {
                        byte[] data = response.f();
                        String downloadMd5 = data == null ? null : l.a(data);
                        if (downloadMd5 == null || !downloadMd5.equalsIgnoreCase(expectedMd5)) {
                            i.a("patch md5 mismatch");
                            return;
                        }
                    }
                    File saveFile = new File(patchDir);
                    if(!saveFile.getParentFile().exists()){
                        saveFile.getParentFile().mkdirs();
                    }
                    OutputStream os;
                    try {
                        os = new FileOutputStream(saveFile);
                        os.write(response.f());
                        os.close();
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

    private void notifyPatchSuccess(Context context, int patchVersion, int patchId){
        appendPatchList(context);
        Kylin.get().fly();
        c_2.a().m.a(patchVersion);
        Bundle params = new Bundle();
        params.putInt("patch_id", patchId);
        com.netease.xyqcbg.i.a_2.a(context, com.netease.xyqcbg.c.i.g().p.a(), params, new d_2(false) {
            @Override
            protected void onSuccess(JSONObject json) {
                i.a("下载补丁回调成功");
            }

            @Override
            protected void onError(b_2 error) {
                i.a("下载补丁回调失败");
            }
        }, true);
    }

}
