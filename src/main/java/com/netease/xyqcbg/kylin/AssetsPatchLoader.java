/*
 * Copies a patch jar bundled in the app assets into private storage on a background thread, then
 * hands it to the patch framework. The asset is copied again only when no saved copy exists or the
 * saved copy's MD5 differs from the asset's; otherwise the saved copy is reused. Copy failures and
 * exceptions are sent as tracking events, while a missing asset is only logged.
 */
package com.netease.xyqcbg.kylin;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.kylin.Kylin;
import com.netease.cbg.kylin.model.Patch;
import com.netease.cbg.common.PageTracker;
import com.netease.cbgbase.common.BackgroundExecutor;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.Md5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsPatchLoader {
    private static final String INTERNAL_PATCH_FILE = "internal.jar";
    private static final String FIX_PATCH_FILE = "fix.jar";
    /**
     * Set on the Patch as its entrance class name.
     */
    private static final String INTERNAL_PATCH_ENTRANCE = "com.netease.xyqcbg.kylin.internal.InternalPatchEntrance";

    public void loadAssetsPatch(final Context context){
        // Runs off the calling thread because the asset is hashed and possibly written to disk;
        // the caller gets no result back.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadAssetsPatchInternal(context, INTERNAL_PATCH_FILE, INTERNAL_PATCH_ENTRANCE);
            }
        });
    }

    private void loadAssetsPatchInternal(Context context, String patchFileName, String entranceClassName){
        try {
            InputStream patchInput = context.getAssets().open(patchFileName);
            String patchSavePath = PatchUtil.createPatchFile(context, patchFileName);
            File patchFile = new File(patchSavePath);
            if(patchFile.exists()){
                // Both sides are hex MD5 strings. fileMD5 reads patchInput to its end and closes
                // it, so that stream cannot be read again afterwards.
                if(TextUtils.equals(Md5Util.md5(patchFile), PatchUtil.fileMD5(patchInput))){
                    addPatch(patchSavePath, entranceClassName);
                    return;
                }
            }

            // If the saved copy was missing, this closes the unread stream; if the hashes
            // differed, fileMD5 has already closed it. A fresh stream is opened for the copy.
            patchInput.close();
            InputStream input = context.getAssets().open(patchFileName);
            // Any stale saved copy is deleted and rewritten, and the input stream is closed.
            if(inputStreamToFile(input, patchFile)){
                addPatch(patchSavePath, entranceClassName);
            }else{
                PageTracker.getInstance().logEvent("patch_apply_rate", "copy assets fail");
            }
        }catch (FileNotFoundException e){
            e.printStackTrace();
            LogHelper.log("kylin", "patch not exist:" + patchFileName);
        }catch (Exception e){
            e.printStackTrace();
            PageTracker.getInstance().logEvent("patch_apply_rate", "copy assets fail with exception");
            PageTracker.getInstance().logException(e);
        }
    }

    /**
     * Registers the patch with the framework singleton and applies it at once, so each successful
     * load triggers an apply.
     */
    private void addPatch(String patchPath, String entranceClassName){
        Patch patch = new Patch();
        patch.setPath(patchPath);
        patch.setPatchEntranceClassName(entranceClassName);
        Kylin.get().addPatch(patch);
        Kylin.get().apply();
    }

    /**
     * Copies in 8192-byte chunks after recreating the target file. The nested finally closes the
     * input even if closing the output throws. I/O errors propagate to the caller. The result
     * reports only whether the file exists afterwards, not how much was copied.
     */
    public boolean inputStreamToFile(InputStream ins, File file) throws IOException {
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        OutputStream os = new FileOutputStream(file);
        try {
            int bytesRead;
            int BUFFER_SIZE = 8192;
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((bytesRead = ins.read(buffer, 0, BUFFER_SIZE)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
        } finally {
            try {
                os.close();
            } finally {
                ins.close();
            }
        }
        return file.exists();
    }


}
