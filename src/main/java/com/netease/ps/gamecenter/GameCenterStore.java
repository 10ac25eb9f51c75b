package com.netease.ps.gamecenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.ps.widget.FetchUrl;
import com.netease.ps.widget.ImageLoader;
import com.netease.ps.widget.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * The game center's data on the device: the last home page the server sent (kept as its json),
 * the server url it names, the bundled icons and the shared image cache. fetchData asks the
 * server for a newer home page.
 */
public class GameCenterStore {
    private static final String DIR = "ntes_ps_gamecenter";
    private static final String HOME_FILE = "home.json";
    private static final String PREFS = "ntes_ps_gamecenter";
    private static final String KEY_SERVER_URL = "server_url";
    private static final String KEY_VERSION = "version";

    public static final ImageLoader.MemoryCache imageCache =
            new ImageLoader.MemoryCache(ConfigDefaults.CacheSettings.memoryCacheSize);

    private static Context appContext;

    public interface DataListener {
        void onFailure(DataStructure.HomeData data);

        void onSuccess(DataStructure.HomeData data);
    }

    /** The file of a bundled icon (kept with the game center's data). */
    public static String localIconPath(String localIcon) {
        File base = appContext == null ? null : new File(appContext.getFilesDir(), DIR + File.separator + "icons");
        return base == null ? localIcon : new File(base, localIcon).getPath();
    }

    public static String loadLocalIcon(String localIcon) {
        return localIconPath(localIcon);
    }

    public static String getServerUrl(Context context) {
        remember(context);
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SERVER_URL, null);
    }

    public static void setServerUrl(Context context, String serverUrl) {
        remember(context);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_SERVER_URL, serverUrl).apply();
    }

    /**
     * The last home page kept on the device, else the one bundled with the app (assets
     * ntes_ps_gamecenter/home.json); null when neither can be read.
     */
    public static DataStructure.HomeData loadCachedData(Context context) {
        remember(context);
        File file = homeFile(context);
        try {
            return parse(context, file.exists() ? readText(file) : readText(context.getAssets().open(DIR + "/" + HOME_FILE)));
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * Asks url for the home page (timeout in ms) off the main thread; the answer is kept and handed
     * to the listener on the main thread. On failure the listener gets the kept page (maybe null).
     */
    public static void fetchData(final String url, final Context context, final int timeout, final DataListener listener) {
        remember(context);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataStructure.HomeData data = null;
                try {
                    String json = FetchUrl.fetchAsString(FetchUrl.METHOD_GET, ServerApi.buildUrl(url, context), null, null, timeout, timeout);
                    data = parse(context, json);
                    writeText(homeFile(context), json);
                } catch (Exception e) {
                    Logger.logException(e);
                    data = null;
                }
                final DataStructure.HomeData result = data;
                final DataStructure.HomeData cached = result == null ? loadCachedData(context) : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(cached);
                        }
                    }
                });
            }
        }, "gamecenter-fetch").start();
    }

    /** The version of the home page last shown by GameCenterFragment, or null. */
    public static String getSavedVersion(Context context) {
        remember(context);
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_VERSION, null);
    }

    public static void saveVersion(Context context, String version) {
        remember(context);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_VERSION, version).apply();
    }

    private static DataStructure.HomeData parse(Context context, String json) throws Exception {
        DataStructure.IndexData index = new ServerApi(context).parseIndex(json);
        String serverUrl = new JSONObject(json).optString("server_url", null);
        return DataStructure.HomeData.fromIndex(index, serverUrl);
    }

    private static void remember(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    private static File homeFile(Context context) {
        return new File(context.getFilesDir(), DIR + File.separator + HOME_FILE);
    }

    private static String readText(File file) throws IOException {
        return readText(new FileInputStream(file));
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                data.write(buffer, 0, n);
            }
            return data.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static void writeText(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
