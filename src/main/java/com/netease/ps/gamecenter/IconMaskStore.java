package com.netease.ps.gamecenter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remembers the games seen installed (by package): a game listed as not installed whose package
 * is remembered loses its "new" mask.
 */
public class IconMaskStore {
    private static final String KEY_MASKS = "icon_masks";
    private final SharedPreferences prefs;

    /** When the game was first seen installed. */
    public static class MaskEntry {
        public long time;

        public MaskEntry() {
            this(System.currentTimeMillis());
        }

        public MaskEntry(long time) {
            this.time = time;
        }
    }

    public IconMaskStore(Context context) {
        prefs = context.getSharedPreferences("ntes_ps_gamecenter_masks", Context.MODE_PRIVATE);
    }

    public HashMap<String, MaskEntry> loadMasks() {
        HashMap<String, MaskEntry> masks = new HashMap<>();
        try {
            JSONObject json = new JSONObject(prefs.getString(KEY_MASKS, "{}"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String pkg = keys.next();
                masks.put(pkg, new MaskEntry(json.optLong(pkg)));
            }
        } catch (JSONException e) {
            masks.clear();
        }
        return masks;
    }

    public void saveMasks(HashMap<String, MaskEntry> masks) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, MaskEntry> entry : masks.entrySet()) {
                json.put(entry.getKey(), entry.getValue().time);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString(KEY_MASKS, json.toString()).apply();
    }
}
