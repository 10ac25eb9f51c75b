/*
 * Keeps a JSON advert payload cached in a file under the app cache's advertise folder and
 * refreshes it from a URL. The constructor starts a background load. load rereads the file only
 * when its last-modified time differs from the last read; otherwise it returns the object parsed
 * before. checkUpdate fetches the URL through HttpClient, passes the response to
 * onAdvertiseResponse, and rewrites the file only when its text differs, then notifies the update
 * listener on the main thread. File parsing and writing share one static lock, so every loader in
 * the process takes turns at it.
 */
package com.netease.cbgbase.advertise;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbgbase.common.BackgroundExecutor;
import com.netease.cbgbase.net.HttpClient;
import com.netease.cbgbase.net.request.ApiRequest;
import com.netease.cbgbase.util.FileUtil2;
import com.netease.cbgbase.util.HandlerUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class AdvertiseLoader {

    protected String mUrl;
    protected Context mContext;
    protected String mCacheFileName;
    private File mAdFile;
    /**
     * Static, so every AdvertiseLoader instance shares it, even instances that use different
     * files.
     */
    private static Object mGlobalLock = new Object();
    private JSONObject mLastData;
    /**
     * Last-modified time of the file as of the last read; it is 0 before any read.
     */
    private long mLastModify;

    private OnAdvertiseUpdateListener mAnAdvertiseUpdateListener;

    public AdvertiseLoader(Context mContext, String fileName, String url) {
        mCacheFileName = fileName;
        this.mContext = mContext;
        mUrl = url;

        File cacheDir = new File(mContext.getCacheDir(), "advertise");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        mAdFile = new File(cacheDir, mCacheFileName);
        // Fills mLastData off the main thread; a load call from another thread waits on the lock
        // until this one finishes.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    public JSONObject load() {
        synchronized (mGlobalLock) {
            try {
                // A missing file reports lastModified 0, which equals the initial mLastModify, so
                // nothing is read and null is returned.
                if (hashUpdate()) {
                    // The timestamp is stored before parsing. If parsing throws, the catch returns
                    // null, and the next call sees no change and returns the previous mLastData.
                    mLastModify = mAdFile.lastModified();
                    mLastData = new JSONObject(FileUtil2.readString(mAdFile));
                }
                return mLastData;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private boolean hashUpdate() {
        return mLastModify != mAdFile.lastModified();
    }

    public void checkUpdate() {
        HttpClient.getInstance().send(new ApiRequest(mUrl) {

            @Override
            public void onResponse(JSONObject response) {
                // A response that has a status equal to 0 is dropped: no hook call, no save and no
                // notification.
                if (response.has("status") && response.optInt("status") == 0) {
                    return;
                }
                onAdvertiseResponse(response);
                String text = null;
                String saveString = null;
                try {
                    saveString = response.toString();
                    if (AdvertiseLoader.this.mAdFile.exists()) {
                        text = FileUtil2.readString(mAdFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Comparing the text skips the rewrite and the listener when the server returns
                // the same payload; if reading the file failed, text stays null and the file is
                // rewritten.
                if (!TextUtils.equals(text, saveString)) {
                    if (saveFile(saveString, AdvertiseLoader.this.mAdFile)) { // success
                        // The listener runs on the main thread. checkUpdate does not reload
                        // mLastData, so a later load sees the new timestamp and parses the new
                        // file.
                        HandlerUtil.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mAnAdvertiseUpdateListener != null) {
                                    mAnAdvertiseUpdateListener.onAdvertiseUpdate();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Hook called with each response that passes the status check, before the cached file is
     * compared or written.
     */
    protected void onAdvertiseResponse(JSONObject data) {};

    /**
     * Overwrites the whole file; any exception returns false, and checkUpdate then announces no
     * update.
     */
    public boolean saveFile(String string, File file) {
        synchronized (mGlobalLock) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    fileOutputStream.write(string.getBytes());
                } finally {
                    fileOutputStream.close();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public interface OnAdvertiseUpdateListener {
        void onAdvertiseUpdate();
    }

    public void setOnAdvertiseUpdateListener(OnAdvertiseUpdateListener l) {
        this.mAnAdvertiseUpdateListener = l;
    }
}
