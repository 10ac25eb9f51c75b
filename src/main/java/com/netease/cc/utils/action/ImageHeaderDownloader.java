/*
 * Image downloader for Universal Image Loader that adds "version" and "deviceid" request headers
 * to every connection the base class opens.
 */
package com.netease.cc.utils.action;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ImageHeaderDownloader extends BaseImageDownloader {

    // 拓展字段的支持，版本号和设备id号.
    private String version = "";
    private String deviceId = "";

    public ImageHeaderDownloader(Context context) {
        super(context);
    }

    /**
     * These values apply to connections opened afterwards; until this is called both headers are
     * sent as empty strings.
     */
    public void setHeaders(String ver, String id) {
        this.version = ver;
        this.deviceId = id;
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        connection.setRequestProperty("version", version);
        connection.setRequestProperty("deviceid", deviceId);
        return connection;
    }
}
