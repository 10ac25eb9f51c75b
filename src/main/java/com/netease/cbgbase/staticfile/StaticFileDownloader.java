package com.netease.cbgbase.staticfile;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.net.HttpClient;
import com.netease.cbgbase.util.FileUtil2;
import com.netease.cbgbase.util.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the server's md5 index (config.getMd5Url, asked with If-Modified-Since), downloads every
 * file whose md5 differs from the local index into the download dir, checks each md5 and records
 * them as pending in StaticFileSync; StaticFileManager.applyDownloadFiles moves them in later.
 * A file the config says to skip (needsDownload, which the app's rules answer true for files it
 * leaves out) is not fetched, and product files only for the products config.containsFile takes
 * (by default the products already on the device). Runs on the calling thread.
 */
class StaticFileDownloader {

    private static final String TAG = "static_file_tag";

    private final Context context;
    private StaticFileSync staticFileSync;
    private StaticFileManager manager;
    private StaticFileConfig config;

    StaticFileDownloader(Context context) {
        this.context = context;
    }

    void setStaticFileSync(StaticFileSync staticFileSync) {
        this.staticFileSync = staticFileSync;
    }

    void setManager(StaticFileManager manager) {
        this.manager = manager;
    }

    void setConfig(StaticFileConfig config) {
        this.config = config;
    }

    void download() throws IOException, JSONException {
        if (config == null || !config.isEnabled()) {
            LogHelper.d(TAG, "download skipped: no config or not enabled");
            return;
        }
        OkHttpClient client = HttpClient.getInstance().getOkHttpClient();
        manager.notifyStarted();

        Request.Builder indexRequest = new Request.Builder().url(config.getMd5Url());
        String lastModified = staticFileSync.getLastModified();
        // A 304 answer means nothing changed since the last check (cleared when files are reset).
        if (!TextUtils.isEmpty(lastModified) && !staticFileSync.hasMissingFile(staticFileSync.getMd5Data())) {
            indexRequest.header("If-Modified-Since", lastModified);
        }
        String indexContent;
        String newLastModified;
        try (Response response = client.newCall(indexRequest.build()).execute()) {
            if (response.code() == 304) {
                staticFileSync.setLastUpdateTime(System.currentTimeMillis());
                manager.notifyMessage("静态文件已是最新");
                return;
            }
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("md5 index http code " + response.code());
            }
            indexContent = response.body().string();
            newLastModified = response.header("Last-Modified", "");
        }
        JSONObject newMd5Data = new JSONObject(indexContent);
        List<StaticFileEntry> changed = findChangedFiles(staticFileSync.getMd5Data(), newMd5Data);
        LogHelper.d(TAG, "static files to download: " + changed.size());

        List<StaticFileEntry> downloaded = new ArrayList<>();
        for (int i = 0; i < changed.size(); i++) {
            StaticFileEntry entry = changed.get(i);
            File target = config.getDownloadFile(entry.name);
            fetch(client, config.getRemotePath(entry.name), target);
            if (!TextUtils.equals(Md5Util.md5(target), entry.value)) {
                FileUtil2.delete(target);
                throw new IOException("md5 mismatch of downloaded " + entry.name);
            }
            downloaded.add(entry);
            manager.notifyProgress(i + 1, changed.size());
        }
        if (!downloaded.isEmpty()) {
            staticFileSync.saveDownloadData(downloaded);
            StaticFileSettings.getInstance().newStaticVersion.set(Md5Util.md5(new java.io.ByteArrayInputStream(indexContent.getBytes("UTF-8"))));
        }
        staticFileSync.setLastModified(newLastModified);
        staticFileSync.setLastUpdateTime(System.currentTimeMillis());
        manager.notifyMessage(downloaded.isEmpty() ? "静态文件已是最新" : "静态文件已下载" + downloaded.size() + "个");
    }

    private List<StaticFileEntry> findChangedFiles(JSONObject localMd5Data, JSONObject newMd5Data) {
        Set<String> localProducts = new HashSet<>();
        JSONObject localValues = new JSONObject();
        if (localMd5Data != null) {
            for (StaticFileEntry entry : staticFileSync.parseStaticFiles(localMd5Data)) {
                try {
                    localValues.put(key(entry), entry.value);
                } catch (JSONException e) {
                    LogHelper.logException(e);
                }
            }
            JSONObject products = localMd5Data.optJSONObject("products");
            if (products != null) {
                Iterator<String> names = products.keys();
                while (names.hasNext()) {
                    localProducts.add(names.next());
                }
            }
        }
        List<StaticFileEntry> changed = new ArrayList<>();
        for (StaticFileEntry entry : staticFileSync.parseStaticFiles(newMd5Data)) {
            if (TextUtils.equals(localValues.optString(key(entry), null), entry.value)
                    && config.getStaticFile(entry.name).exists()) {
                continue;
            }
            if (!TextUtils.isEmpty(entry.product) && !config.containsFile(localProducts, entry.product)) {
                continue;
            }
            if (config.needsDownload(entry)) {
                continue;
            }
            changed.add(entry);
        }
        return changed;
    }

    private static String key(StaticFileEntry entry) {
        return entry.product + "/" + entry.name;
    }

    private static void fetch(OkHttpClient client, String url, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download " + url + " http code " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }
}
