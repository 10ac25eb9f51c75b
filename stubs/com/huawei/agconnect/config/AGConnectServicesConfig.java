// Stand-in for Huawei HMS Push / AppGallery Connect (vendor SDK, not on Maven Central)
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The app's agconnect-services.json (from assets), with an optional overlay on top. */
public class AGConnectServicesConfig {
    private final Context mContext;
    private LazyInputStream mOverlay;

    private AGConnectServicesConfig(Context context) { mContext = context.getApplicationContext(); }

    public static AGConnectServicesConfig fromContext(Context context) { return new AGConnectServicesConfig(context); }

    public void overlayWith(LazyInputStream overlay) { mOverlay = overlay; }

    /** A value by path, e.g. "client/app_id"; the overlay wins over the asset file. */
    public String getString(String path) {
        String value = null;
        if (mOverlay != null) value = find(mOverlay.loadInputStream(), path);
        if (value == null) {
            try {
                value = find(mContext.getAssets().open("agconnect-services.json"), path);
            } catch (IOException e) {
                value = null;
            }
        }
        return value;
    }

    private static String find(InputStream in, String path) {
        if (in == null) return null;
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = stream.read(buf)) > 0) out.write(buf, 0, n);
            Object node = new JSONObject(out.toString("UTF-8"));
            for (String key : path.split("/")) {
                if (!(node instanceof JSONObject)) return null;
                node = ((JSONObject) node).opt(key);
            }
            return node == null ? null : String.valueOf(node);
        } catch (Exception e) {
            return null;
        }
    }
}

