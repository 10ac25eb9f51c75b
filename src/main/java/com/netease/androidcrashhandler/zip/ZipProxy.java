package com.netease.androidcrashhandler.zip;

import com.netease.androidcrashhandler.NTCrashHunterKit;
import com.netease.androidcrashhandler.init.InitProxy;
import com.netease.androidcrashhandler.net.NetZipRequest;
import com.netease.androidcrashhandler.util.LogUtils;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Packs a report folder by its error type and uploads the package (NetZipRequest) off the calling
 * thread, when the network allows; the folder is removed once packed. An upload that fails leaves the zip in the upload
 * folder.
 */
public class ZipProxy {
    private static final String TAG = "ZipProxy";
    private static final ZipProxy sInstance = new ZipProxy();

    private final ZipCore mZipCore = new ZipCore();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static ZipProxy getInstance() {
        return sInstance;
    }

    public void zipAndUploadTypeFile(final String errorType, final String targetDir, final String uploadDir) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BaseZip zip = createZip(errorType, targetDir);
                if (zip == null) {
                    LogUtils.w("trace", TAG + " [zipAndUploadTypeFile] unknown type " + errorType);
                    return;
                }
                String zipPath = zip.zip(uploadDir);
                deleteDir(new File(targetDir));
                if (zipPath == null) {
                    return;
                }
                NetZipRequest request = new NetZipRequest();
                request.setmZipFileName(zipPath);
                request.setCfgFileContent(cfg(errorType, zip.actionTime()));
                try {
                    // sends it when the network allows (see NetZipRequest.call)
                    request.call();
                } catch (Exception e) {
                    LogUtils.w("trace", TAG + " [zipAndUploadTypeFile] upload " + e);
                }
            }
        });
    }

    private BaseZip createZip(String errorType, String targetDir) {
        if ("BACKTRACE_SNAPSHOT".equals(errorType)) {
            return new BackTraceSnapShotZip(mZipCore, targetDir);
        }
        if ("SNAPSHOT".equals(errorType)) {
            return new GameFrozeZip(mZipCore, targetDir);
        }
        return null;
    }

    private JSONObject cfg(String errorType, long actionTime) {
        JSONObject cfg = new JSONObject();
        try {
            JSONObject params = NTCrashHunterKit.sharedKit().getmCurrentParamsInfo().getmParamsJson();
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                cfg.put(key, params.get(key));
            }
            cfg.put("error_type", errorType);
            cfg.put("crash_time", String.valueOf(actionTime));
            cfg.put("package_name", InitProxy.getInstance().mPacakageName);
        } catch (JSONException e) {
            LogUtils.w("trace", TAG + " [cfg] " + e);
        }
        return cfg;
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }
}
