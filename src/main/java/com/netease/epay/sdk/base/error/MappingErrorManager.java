package com.netease.epay.sdk.base.error;

import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.sdk.base.util.BackgroundDispatcher;
import com.netease.epay.sdk.base.util.SharedPreferencesUtil;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the SDK's result codes to the codes a host app expects, as the server configured it
 * ({"FC0000": "-100", ...}); codes without a mapping stay as they are.
 */
public class MappingErrorManager {
    private static final String KEY = "epaysdk_error_code_mapping";
    private static final MappingErrorManager INSTANCE = new MappingErrorManager();
    private final ConcurrentHashMap<String, String> mapping = new ConcurrentHashMap<>();

    public static MappingErrorManager getInstance() {
        return INSTANCE;
    }

    public void startLoadFromDisk(final Context context) {
        final Context app = context.getApplicationContext();
        BackgroundDispatcher.getInstance().execute(() -> {
            synchronized (this) {
                load(SharedPreferencesUtil.readString(app, KEY, null));
            }
        });
    }

    /** Stores a new mapping the server sent. */
    public synchronized void update(Context context, String json) {
        SharedPreferencesUtil.writeString(context, KEY, json);
        mapping.clear();
        load(json);
    }

    private void load(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            Iterator<String> it = o.keys();
            while (it.hasNext()) {
                String k = it.next();
                mapping.put(k, o.optString(k));
            }
        } catch (JSONException e) {
            mapping.clear();
        }
    }

    public String getMappingCode(String code) {
        if (code == null) {
            return null;
        }
        String mapped = mapping.get(code);
        return TextUtils.isEmpty(mapped) ? code : mapped;
    }
}
