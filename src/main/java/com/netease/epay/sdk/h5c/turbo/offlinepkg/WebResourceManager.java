/*
 * Serves files from a downloaded offline package to a WebView in place of network requests, after
 * checking that they are intact. init must run first. It checks the RSA signature over the
 * manifest's MD5 in the current package directory and loads the manifest items into resourceMap.
 * If an old package directory exists, it does the same for that directory into resourceOldMap.
 * getResourceResponse then answers a URL from a time-limited cached index.html, or from the
 * current or the old item map, hashing the file against the item's sign before serving it.
 * Verified file bytes are kept in one byte-bounded LruCache per map, and hit counters on the
 * H5cWebView delegate record which map served the request.
 */
package com.netease.epay.sdk.h5c.turbo.offlinepkg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.DemoteCfgData;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.FileUtil;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.SharedPreferencesUtil;
import com.netease.epay.sdk.h5c.ui.H5CWebViewDelegate;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebResourceManager {

    private static final String TAG = WebResourceManager.class.getSimpleName();
    private static final String CHARSET_UTF_8 = "UTF-8";
    private static final String RESOURCE_LIST = "items";
    private static final String MANIFEST_FILE_NAME = "manifest.json";
    private static final String SIGN_FILE_NAME = "sign";
    private static final String URL = "url";
    private static final String PATH = "path";
    private static final String MIMETYPE = "mimeType";
    /**
     * Base64 text of an X.509 public key; verifySignWithRsa decodes it with Base64.DEFAULT, which
     * skips the embedded newlines.
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAq632ugRf6w5scMWKlYxd\nj+72kaQ8vidhuKz6J9fjUgHnN59QGkhR5k4BhNdJn/VBAxuSW6tqIqG13dCcoNcQ\nB5qynKupBHR3KfbguCLVzR5uqf6ZON5+hQ85eDdM7WPc+F3HvY/WEjq+vw/oo08+\nIuDbyFOlRWsYaFj+tCyZ1gRTD7/1slsSulGHNm3jhv7eQgyoHLhQnoxelX3LMUNd\naYlhSgnF3wsflaIhVQE+cxpBKwffpPD240WhANHc0IQ5RHhU0LTIS4uvR2kudhHa\nobUS42wPCQ+zI3afZPuXZ37sfd/uAj9etwGWmoIPDb7D8tq67yd2GSn+G0KQumES\nNwIDAQAB";
    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA256WithRSA";
    private static final String SIGN = "sign";
    /**
     * Capacity counted in bytes, because sizeOf below weighs each entry by its array length: 5 *
     * 1024 * 1024 = 5,242,880, so a 1 MiB file uses 1,048,576 of it.
     */
    private static final int STATIC_FILE_CACHE_SIZE = 5 * 1024 * 1024;
    /**
     * 1000 * 60 * 60 = 3,600,000 ms, used by getCacheDuration unless the gray config supplies
     * htmlTimeout.
     */
    private static final long CACHE_DURATION = 1000 * 60 * 60; //默认缓存1小时
    /**
     * Items of the current package keyed by URL and filled by init; lookups try this map before
     * resourceOldMap.
     */
    private final Map<String, WebResourceModel> resourceMap = new HashMap<>(16);
    private final LruCache<String, byte[]> resourceCacheMap = new LruCache<String, byte[]>(STATIC_FILE_CACHE_SIZE) {
        @Override
        protected int sizeOf(@NonNull String key, @NonNull byte[] value) {
            return value.length;
        }
    };
    /**
     * Items of the previous package, consulted only when a URL is absent from resourceMap; it
     * pairs with resourceCacheOldMap.
     */
    private final Map<String, WebResourceModel> resourceOldMap = new HashMap<>(16);
    private final LruCache<String, byte[]> resourceCacheOldMap = new LruCache<String, byte[]>(STATIC_FILE_CACHE_SIZE) {
        @Override
        protected int sizeOf(@NonNull String key, @NonNull byte[] value) {
            return value.length;
        }
    };
    /**
     * Assigned only in the constructor and set to null by clear, after which init and the verify
     * methods return false.
     */
    private FileUtils fileUtils;

    public WebResourceManager(Context context) {
        fileUtils = new FileUtils(context);
    }

    /**
     * Once this runs the manager cannot be reloaded, because nothing reassigns fileUtils.
     */
    public void clear() {
        fileUtils = null;
        resourceMap.clear();
        resourceOldMap.clear();
        resourceCacheMap.evictAll();
        resourceCacheOldMap.evictAll();
    }

    /**
     * A null result lets the WebView load the URL normally. Lookup order is the cached index.html,
     * then the current map, then the old map. Any exception is reported and also yields null.
     */
    public WebResourceResponse getResourceResponse(WebView view, String pkgName, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            InputStream inputStream = loadHtml(pkgName, url);
            if (inputStream != null) {
                // The cached page is always served as text/html with a wildcard CORS header,
                // whatever the manifest says.
                WebResourceResponse webResourceResponse = new WebResourceResponse("text/html", CHARSET_UTF_8, inputStream);
                Map<String, String> responseHeaders = new HashMap<>(8);
                responseHeaders.put("Access-Control-Allow-Origin", "*");
                webResourceResponse.setResponseHeaders(responseHeaders);
                return webResourceResponse;
            }
            // The old map is paired with its own cache, so the bytes stored during verification
            // land in the cache that matches the map the model came from.
            WebResourceModel model = resourceMap.get(url);
            LruCache<String, byte[]> tempCache = resourceCacheMap;
            if (model == null) {
                model = resourceOldMap.get(url);
                tempCache = resourceCacheOldMap;
            }
            if (model == null) {
                return null;
            }
            // Hashes the file at model.path against model.sign; on a match its bytes are put into
            // tempCache, so getInputStream below normally hits the cache.
            if (!verifyResource(tempCache, model.path, model)) {
                return null;
            }
            InputStream is = getInputStream(view, url);
            if (is == null) {
                return null;
            }
            WebResourceResponse webResourceResponse = new WebResourceResponse(model.mimeType, CHARSET_UTF_8, is);
            Map<String, String> responseHeaders = new HashMap<>(8);
            responseHeaders.put("Access-Control-Allow-Origin", "*");
            webResourceResponse.setResponseHeaders(responseHeaders);
            return webResourceResponse;
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C45");
        }
        return null;
    }

    /**
     * Returns true only when the current directory exists, its manifest signature verifies and its
     * item list parses non-empty. The old package is optional, and its failure leaves the result
     * unchanged.
     */
    public boolean init(OfflinePkgInfo offlinePkgInfo) {
        if (fileUtils == null || offlinePkgInfo == null) {
            return false;
        }

        try {
            String dirPath = fileUtils.sourcePkgPath(offlinePkgInfo.name);
            File dir = new File(dirPath);
            if (!dir.exists()) {
                return false;
            }

            if (!verifyManifest(dirPath)) {
                return false;
            }
            if (!verifyResources(resourceMap, dirPath)) {
                return false;
            }

            // Checked after the current package has loaded, so a broken old package never blocks
            // init.
            String oldPath = fileUtils.sourcePkgOldPath(offlinePkgInfo.name);
            File dirOld = new File(oldPath);
            if (dirOld.exists()) {
                if (verifyManifest(oldPath)) {
                    verifyResources(resourceOldMap, oldPath);
                }
            }
            return true;
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C51");
        }

        return false;
    }

    private void incrementOfflineOldSourceHitTimes(WebView view) {
        if (view instanceof H5cWebView) {
            H5cWebView h5cWebView = (H5cWebView) view;
            H5CWebViewDelegate fileH5CWebViewDelegate = h5cWebView.h5CWebViewDelegate;
            if (fileH5CWebViewDelegate != null) {
                fileH5CWebViewDelegate.offlineOldSourceHitTimes++;
            }
        }
    }

    private void incrementOfflineSourceHitTimes(WebView view) {
        if (view instanceof H5cWebView) {
            H5cWebView h5cWebView = (H5cWebView) view;
            H5CWebViewDelegate fileH5CWebViewDelegate = h5cWebView.h5CWebViewDelegate;
            if (fileH5CWebViewDelegate != null) {
                fileH5CWebViewDelegate.offlineSourceHitTimes++;
            }
        }
    }

    /**
     * Tries the current package, then the old one, and bumps the hit counter of whichever produced
     * the stream; a miss in both changes no counter.
     */
    @Nullable
    private InputStream getInputStream(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        InputStream inputStream = getInputStream(url, resourceMap, resourceCacheMap);
        if (inputStream == null) {
            inputStream = getInputStream(url, resourceOldMap, resourceCacheOldMap);
            if (inputStream != null) {
                incrementOfflineOldSourceHitTimes(view);
            }
        } else {
            incrementOfflineSourceHitTimes(view);
        }
        return inputStream;
    }

    /**
     * Returns a stream over the cached bytes when the map lists url. On a cache miss, such as an
     * LRU eviction, it re-checks the file's MD5 and reloads the bytes into the cache before
     * streaming them.
     */
    private InputStream getInputStream(String url, Map<String, WebResourceModel> resourceMap, LruCache<String, byte[]> resourceCache) {
        if (resourceMap.containsKey(url)) {
            byte[] cacheBytes = resourceCache.get(url);
            if (cacheBytes == null) {
                WebResourceModel webResourceModel = resourceMap.get(url);
                if (webResourceModel != null && verifyResourceByPath(resourceCache, webResourceModel.url, webResourceModel.path, webResourceModel.sign)) {
                    return new ByteArrayInputStream(resourceCache.get(url));
                }
            } else {
                return new ByteArrayInputStream(cacheBytes);
            }
        }
        return null;
    }

    /**
     * The stored value is the last serve time in milliseconds. For example, with a stored
     * 1,000,000, a current time of 4,000,000 and the default duration, 3,000,000 < 3,600,000, so
     * the cache is valid.
     */
    private boolean isHtmlCacheValid(String pkgName) {
        String previousTime = SharedPreferencesUtil.readString(FrameworkActivityManager.getInstance().currentActivity(), fileUtils.getCacheHtmlTimeKey(pkgName), null);
        if (TextUtils.isEmpty(previousTime)) {
            return false;
        }
        // A non-numeric stored value throws NumberFormatException, which getResourceResponse
        // catches and reports.
        long previous = Long.parseLong(previousTime);
        long current = System.currentTimeMillis();
        return current - previous < getCacheDuration();
    }

    private long getCacheDuration() {
        // htmlTimeout applies only when the config exists and DemoteCfgData.isGray accepts the
        // offline-package config.
        return BaseData.sCfgData != null && DemoteCfgData.isGray(BaseData.sCfgData.h5cOfflinePkgConfig) ? BaseData.sCfgData.h5cOfflinePkgConfig.htmlTimeout : CACHE_DURATION;
    }

    /**
     * Only URLs containing "index.html" are answered here, from the single HTML file at
     * htmlPkgPath for the package.
     */
    private InputStream loadHtml(String pkgName, String url) {
        if (!url.contains("index.html")) {
            return null;
        }
        if (!isHtmlCacheValid(pkgName)) {
            return null;
        }
        String path = fileUtils.htmlPkgPath(pkgName);
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        byte[] bytes = fileUtils.getFileBytes(path);
        if (bytes == null) {
            return null;
        }
        // Storing the current time on every serve restarts the validity window, so a page that
        // keeps being loaded never expires.
        SharedPreferencesUtil.writeString(FrameworkActivityManager.getInstance().currentActivity(), fileUtils.getCacheHtmlTimeKey(pkgName), String.valueOf(System.currentTimeMillis()));
        return new ByteArrayInputStream(bytes);
    }

    /**
     * The sign file holds a Base64 RSA signature over the lower-cased MD5 string of manifest.json;
     * a missing or empty sign file fails at once.
     */
    private boolean verifyManifest(String path) {
        if (fileUtils == null || TextUtils.isEmpty(path)) {
            return false;
        }

        String signPath = new File(path, SIGN_FILE_NAME).getAbsolutePath();
        String sign = fileUtils.getFileContent(signPath);
        if (TextUtils.isEmpty(sign)) {
            return false;
        }

        String manifestPath = new File(path, MANIFEST_FILE_NAME).getAbsolutePath();
        String md5 = FileUtil.getMd5(manifestPath).toLowerCase();
        return verifySignWithRsa(sign, md5);
    }

    private boolean verifyResource(LruCache<String, byte[]> resourceCache, String path, WebResourceModel model) {
        if (model == null || TextUtils.isEmpty(path)) {
            return false;
        }
        return verifyResourceByPath(resourceCache, model.url, path, model.sign);
    }

    /**
     * Needs url, path and sign all non-empty. On a hash match the file is read and cached under
     * url, which is the key getInputStream reads back.
     */
    private boolean verifyResourceByPath(LruCache<String, byte[]> resourceCache, String url, String path, String sign) {
        if (fileUtils == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(path) || TextUtils.isEmpty(sign)) {
            return false;
        }

        String md5 = FileUtil.getMd5(path).toLowerCase();
        // sign must be the lower-case MD5 string, because the computed value is lower-cased before
        // MessageDigest.isEqual compares the full byte arrays.
        if (MessageDigest.isEqual(md5.getBytes(StandardCharsets.UTF_8), sign.getBytes(StandardCharsets.UTF_8))) {
            if (fileUtils == null) {
                ExceptionUtil.handleException(new Exception("fileUtils is null，" + url), "EP5C64");
                return false;
            }
            byte[] bytes = fileUtils.getFileBytes(path);
            if (bytes != null) {
                resourceCache.put(url, bytes);
            }
            return true;
        } else {
            ExceptionUtil.handleException(new Exception(String.format("verify resource sign failed, %s-%s", sign, md5)), "EP5C62");
            return false;
        }
    }

    /**
     * Only parses manifest items into the map; each item's hash is checked later, when that item
     * is requested.
     */
    private boolean verifyResources(Map<String, WebResourceModel> resourceMap, String dirPath) {
        if (fileUtils == null || TextUtils.isEmpty(dirPath)) {
            return false;
        }

        try {
            String manifestPath = new File(dirPath, MANIFEST_FILE_NAME).getAbsolutePath();
            String manifest = fileUtils.getFileContent(manifestPath);
            // An unreadable or malformed manifest throws here, and the catch below reports it and
            // returns false.
            JSONObject en = new JSONObject(manifest);
            if (!en.has(RESOURCE_LIST)) {
                return false;
            }

            JSONArray jsonArray = en.optJSONArray(RESOURCE_LIST);
            // An empty item list counts as failure, so a package with no resources is rejected.
            if (jsonArray == null || jsonArray.length() == 0) {
                return false;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String url = item.optString(URL);
                String path = item.optString(PATH);
                String mimeType = item.optString(MIMETYPE);
                String sign = item.optString(SIGN);
                WebResourceModel model = new WebResourceModel(url, path, mimeType, sign);
                // Resolves the item path against the package directory, for example dirPath
                // "/d/pkg" with path "js/a.js" gives "/d/pkg/js/a.js".
                model.path = new File(dirPath, model.path).getAbsolutePath();
                // A repeated url overwrites the earlier item, and an item without url is stored
                // under the empty key.
                resourceMap.put(model.url, model);
            }
            return true;
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C43");
            return false;
        }
    }

    /**
     * Verifies a SHA256WithRSA signature over the UTF-8 bytes of the MD5 string, using the
     * embedded public key. A failed check and a thrown error are reported under different codes,
     * and both return false.
     */
    private boolean verifySignWithRsa(String sign, String md5) {
        if (TextUtils.isEmpty(sign) || TextUtils.isEmpty(md5)) {
            return false;
        }

        try {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(publicKey);
            signature.update(md5.getBytes(StandardCharsets.UTF_8));
            // The signature is Base64-decoded first; text that cannot be decoded throws and is
            // handled by the catch.
            boolean verify = signature.verify(Base64.decode(sign.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
            if (!verify) {
                ExceptionUtil.handleException(new Exception("sign verify failed"), "EP5C61");
            }
            return verify;
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C46");
        }
        return false;
    }

}
