// Stand-in for the NetEase file picker upload SDK (com.netease.filepicker): the upload result callback.
package com.netease.filepicker;

import android.util.Log;

import org.json.JSONException;

/**
 * Answers an upload: onSuccess with the file's url, onFailure with the status and message;
 * onFailure logs the failure through logFailure, which callers override to tell the user.
 */
public abstract class SuccessUploadCallback {

    private static final String TAG = "FilePicker";

    public void onSuccess(int statusCode, String url) throws JSONException {
        Log.d(TAG, "upload done " + statusCode + " " + url);
    }

    public void onFailure(int statusCode, String errMsg) {
        logFailure(statusCode, errMsg);
    }

    public void logFailure(int statusCode, String errMsg) {
        Log.w(TAG, "upload failed " + statusCode + " " + errMsg);
    }
}
