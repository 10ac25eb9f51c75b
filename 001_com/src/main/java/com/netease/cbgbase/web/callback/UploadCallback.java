package com.netease.cbgbase.web.callback;

/**
 * The page asked to upload a file; fileName is the name the page gave it.
 */
public interface UploadCallback {
    void onUploadFile(String fileName);
}
