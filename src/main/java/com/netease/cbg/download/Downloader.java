/*
 * Abstracts fetching a url: an implementation reports the body stream and its length, or an error,
 * through the callback.
 */
package com.netease.cbg.download;

import java.io.InputStream;

public interface Downloader {
    void download(String url, DownloadCallback callback);

    interface DownloadCallback {
        void onResponse(InputStream stream, long contentLength);
        void onError(Throwable t);
    }
}
