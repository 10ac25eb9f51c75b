package com.netease.cbgbase.web;

import android.text.TextUtils;

import com.netease.cbgbase.web.callback.UploadCallback;
import com.netease.cbgbase.web.hook.BaseWebHook;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's calls a web screen answers itself: "upload_file" ({"file_name": ...}) goes to the
 * screen's upload callback.
 */
public class WebJsBridge extends BaseWebHook {
    private UploadCallback uploadCallback;

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public boolean handleJsCall(String action, String params) {
        if (!"upload_file".equals(action) || uploadCallback == null) {
            return super.handleJsCall(action, params);
        }
        String fileName = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                fileName = new JSONObject(params).optString("file_name", null);
            } catch (JSONException e) {
                // params that are not JSON are the file name itself
                fileName = params;
            }
        }
        uploadCallback.onUploadFile(fileName);
        return true;
    }
}
