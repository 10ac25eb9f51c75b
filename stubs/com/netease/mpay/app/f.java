// Stand-in for the mpay SDK's account store (obfuscated com.netease.mpay.app.f; the mpay SDK is not in
// the tree and no registry serves it): the signed-in user of a product, kept as JSON in the app's
// preferences; i is that user (mobile and the three values kept with it).
package com.netease.mpay.app;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class f {

    private final SharedPreferences prefs;

    public f(Context context, String name) {
        prefs = context.getSharedPreferences("netease_mpay_" + name, Context.MODE_PRIVATE);
    }

    /** The stored user as JSON, null when none. */
    public String f() {
        return prefs.getString("user", null);
    }

    /** Stores the user with the mobile and the three values kept with it. */
    public void a(String mobile, String c, String d, String e) {
        JSONObject o = new JSONObject();
        try {
            o.put("mobile", mobile).put("c", c).put("d", d).put("e", e);
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
        prefs.edit().putString("user", o.toString()).apply();
    }

    public static class i {
        private final String mobile;
        private final String c;
        private final String d;
        private final String e;

        private i(String mobile, String c, String d, String e) {
            this.mobile = mobile;
            this.c = c;
            this.d = d;
            this.e = e;
        }

        /** The user read from the store's JSON, null when there is none or it doesn't read. */
        public static i a(String json) {
            if (json == null) {
                return null;
            }
            try {
                JSONObject o = new JSONObject(json);
                return new i(o.optString("mobile", null), o.optString("c", null), o.optString("d", null), o.optString("e", null));
            } catch (JSONException ex) {
                return null;
            }
        }

        public String c() {
            return c;
        }

        public String d() {
            return d;
        }

        public String e() {
            return e;
        }
    }
}
