package com.netease.cbgbase.resource;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbgbase.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's updatable resources, described by a resource config (JSON). The config in use is the
 * last downloaded one, or the one shipped in the assets ("resources/config.json"). A download
 * fetches the config named by "resource_url" into a pending copy, which loadResources() puts in
 * use; listeners follow the download.
 */
public class ResourceManager {
    private static final String DEFAULT_CONFIG = "resources/config.json";
    private static ResourceManager instance;

    private final Context context;
    private final File currentFile;
    private final File pendingFile;
    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();
    private volatile JSONObject config;
    private volatile boolean downloading;

    public interface Listener {
        void onDownloadComplete();

        void onDownloadError(String errorMessage);

        void onDownloadProgress(int current, int total);
    }

    private ResourceManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File dir = new File(this.context.getFilesDir(), "resources");
        currentFile = new File(dir, "config.json");
        pendingFile = new File(dir, "config.pending.json");
        config = readConfig();
    }

    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager(AppContext.getContext());
        }
        return instance;
    }

    private JSONObject readConfig() {
        try {
            if (currentFile.exists()) {
                return new JSONObject(readText(new FileInputStream(currentFile)));
            }
            return new JSONObject(readText(context.getAssets().open(DEFAULT_CONFIG)));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public boolean isConfigLoaded() {
        return config != null;
    }

    /** Drops the downloaded config, so the next start begins again from the shipped one. */
    public void resetConfig() {
        currentFile.delete();
        pendingFile.delete();
        config = null;
    }

    /** True when the config in use announces a hot-fix patch (its "patch_version"). */
    public boolean hasPatch() {
        JSONObject current = config;
        return current != null && !TextUtils.isEmpty(current.optString("patch_version"));
    }

    /** True when a downloaded config waits to be put in use. */
    public boolean hasNewResources() {
        return pendingFile.exists();
    }

    /** Puts the downloaded config in use. */
    public synchronized void loadResources() {
        if (pendingFile.exists()) {
            currentFile.delete();
            if (pendingFile.renameTo(currentFile)) {
                config = readConfig();
            }
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Fetches the config at "resource_url" on a background thread. */
    public synchronized void startDownload() {
        if (downloading) {
            return;
        }
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = download();
                downloading = false;
                for (Listener listener : listeners) {
                    if (error == null) {
                        listener.onDownloadComplete();
                    } else {
                        listener.onDownloadError(error);
                    }
                }
            }
        }, "resource-download").start();
    }

    /** Returns null on success, else the reason it failed. */
    private String download() {
        JSONObject current = config;
        String url = current == null ? null : current.optString("resource_url", null);
        if (TextUtils.isEmpty(url)) {
            return "没有可用的资源地址";
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "资源下载失败(" + connection.getResponseCode() + ")";
            }
            String text = readText(connection.getInputStream());
            JSONObject downloaded = new JSONObject(text);
            if (current != null && TextUtils.equals(downloaded.optString("version"), current.optString("version"))) {
                notifyProgress(1, 1);
                return null;
            }
            synchronized (this) {
                pendingFile.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(pendingFile);
                try {
                    out.write(text.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            notifyProgress(1, 1);
            return null;
        } catch (IOException | JSONException e) {
            return "资源下载失败：" + e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void notifyProgress(int current, int total) {
        for (Listener listener : listeners) {
            listener.onDownloadProgress(current, total);
        }
    }
}
