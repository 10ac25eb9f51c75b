package com.netease.cbgbase.web.callback;

import com.netease.cbgbase.common.LogHelper;

/**
 * The page asked to upload a file (JS call "upload_file"); fileName is the name the page gave it.
 * The screen picks the file and answers the page; the base only logs the request.
 */
public abstract class UploadCallback {

    public void onUploadFile(String fileName) {
        LogHelper.log("WebUpload", "upload requested: " + fileName);
    }
}
