/*
 * Adapts the Downloader interface to the shared HttpClient, so that each download sends one
 * HttpRequest tagged as a FILE resource. The response body's stream and length, or the failure, go
 * straight to the caller's callback.
 */
package com.netease.cbgbase.net;

import com.netease.cbg.download.Downloader;
import com.netease.cbgbase.net.monitor.RequestResourceType;
import com.netease.cbgbase.net.request.HttpRequest;

import okhttp3.Response;

public class HttpFileDownloader implements Downloader {
    @Override
    public void download(String url, final Downloader.DownloadCallback callback) {
        HttpClient.getInstance().send(new HttpRequest(url) {

            @Override // com.netease.cbgbase.net.request.HttpRequest
            public void onResponse(Response response) {
                // The stream is passed on unread, and the callback does the reading. OkHttp
                // reports contentLength() as -1 when the response does not state a length.
                callback.onResponse(response.body().byteStream(), response.body().contentLength());
            }

            @Override // com.netease.cbgbase.net.request.HttpRequest
            public void onException(Throwable throwable) {
                callback.onError(throwable);
            }

            @Override // com.netease.cbgbase.net.request.HttpRequest
            protected RequestResourceType getRequestResourceType() {
                return RequestResourceType.FILE;
            }
        });
    }
}
