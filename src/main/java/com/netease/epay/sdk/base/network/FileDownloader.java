package com.netease.epay.sdk.base.network;

import com.netease.epay.sdk.base.util.BackgroundDispatcher;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads a file (e.g. an H5C offline package) on a background thread into the given file,
 * writing through a buffer of flushSize bytes; a part file is renamed to the target when complete.
 */
public class FileDownloader {

    public interface DownloadListener {
        void onSuccess(File file);

        void onFailed(String infos);
    }

    private final int flushSize;

    public FileDownloader(int flushSize) {
        this.flushSize = flushSize > 0 ? flushSize : 8192;
    }

    public void start(final String url, final File target, final DownloadListener listener) {
        start(url, target, listener, null);
    }

    /** headers: extra request headers, null for none. */
    public void start(final String url, final File target, final DownloadListener listener, final Map<String, String> headers) {
        BackgroundDispatcher.getInstance().execute(() -> {
            String error = download(url, target, headers);
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onSuccess(target);
            } else {
                listener.onFailed(error);
            }
        });
    }

    /** null when the file is complete, else what went wrong. */
    private String download(String url, File target, Map<String, String> headers) {
        if (url == null || target == null) {
            return "url or file missing";
        }
        File part = new File(target.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return "cannot create " + dir;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(40_000);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return "http " + code + " " + url;
            }
            try (InputStream in = conn.getInputStream();
                 OutputStream out = new BufferedOutputStream(new FileOutputStream(part), flushSize)) {
                byte[] buf = new byte[flushSize];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            if (target.exists() && !target.delete()) {
                return "cannot replace " + target;
            }
            return part.renameTo(target) ? null : "cannot rename " + part;
        } catch (IOException e) {
            part.delete();
            return e.getClass().getSimpleName() + ":" + e.getMessage();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
