// Stand-in for the NetEase downloader SDK: runs "download" (the "downfile" list, one after another) and "downloadcancel" with plain HTTP.
package com.netease.download.downloader;

import android.content.Context;

import com.netease.download.listener.DownloadListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadProxy {
    private static final int CODE_OK = 0;
    private static final int CODE_FAILED = 1;
    private static final int CODE_BAD_REQUEST = 2;
    private static final int CODE_CANCELLED = 12;

    private static final DownloadProxy INSTANCE = new DownloadProxy();

    private volatile Thread current;
    private volatile boolean cancelled;

    public static DownloadProxy getInstance() {
        return INSTANCE;
    }

    public synchronized void downloadFunc(Context context, JSONObject params, DownloadListener listener) {
        String method = params.optString("methodId");
        if ("downloadcancel".equals(method)) {
            cancelled = true;
            return;
        }
        if (!"download".equals(method)) {
            finish(listener, "", CODE_BAD_REQUEST, "unknown methodId " + method);
            return;
        }
        final JSONArray files = params.optJSONArray("downfile");
        if (files == null || files.length() == 0) {
            finish(listener, "", CODE_BAD_REQUEST, "no downfile");
            return;
        }
        cancelled = false;
        final DownloadListener target = listener;
        current = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < files.length() && !cancelled; i++) {
                    JSONObject file = files.optJSONObject(i);
                    if (file != null) {
                        download(file.optString("targeturl"), file.optString("filepath"), target);
                    }
                }
            }
        }, "DownloadProxy");
        current.start();
    }

    private void download(String url, String path, DownloadListener listener) {
        File target = new File(path);
        String name = target.getName();
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(15_000);
            if (connection.getResponseCode() / 100 != 2) {
                finish(listener, name, CODE_FAILED, "http " + connection.getResponseCode());
                return;
            }
            long size = connection.getContentLengthLong();
            long read = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (cancelled) {
                        finish(listener, name, CODE_CANCELLED, "");
                        return;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    int percent = size > 0 ? (int) (read * 100 / size) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress(listener, name, percent, size, read);
                    }
                }
            }
            finish(listener, name, CODE_OK, "");
        } catch (IOException e) {
            finish(listener, name, CODE_FAILED, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void progress(DownloadListener listener, String name, int percent, long size, long read) {
        try {
            JSONObject json = new JSONObject();
            json.put("filename", name);
            json.put("progress", String.valueOf(percent));
            json.put("size", Long.valueOf(size));
            json.put("bytes", Long.valueOf(read));
            listener.onProgress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void finish(DownloadListener listener, String name, int code, String error) {
        try {
            JSONObject json = new JSONObject();
            json.put("filename", name);
            json.put("code", code);
            json.put("error", error);
            listener.onFinish(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
