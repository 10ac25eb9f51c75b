/*
 * Fetches a url with a plain GET over HttpURLConnection and hands the body stream and declared
 * length to the callback, all on the calling thread.
 */
package com.netease.cbg.download;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader implements Downloader {
    @Override
    public void download(String url, DownloadCallback callback) {
        try {
            URL nativeUrl = new URL(url);

            HttpURLConnection urlConn = (HttpURLConnection) nativeUrl.openConnection();
            urlConn.setRequestMethod("GET");
            urlConn.setDoInput(true);
            urlConn.setDoOutput(false);
            // Timeouts in milliseconds: 10 seconds to connect, 5 seconds between reads.
            urlConn.setConnectTimeout(10_000);
            urlConn.setReadTimeout(5_000);

            urlConn.connect();
            // getContentLengthLong gives -1 when the length is unknown. An HTTP error status makes
            // getInputStream throw, and that or any throwable escaping onResponse goes to onError.
            callback.onResponse(urlConn.getInputStream(), urlConn.getContentLengthLong());
        } catch (Throwable e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }
}
