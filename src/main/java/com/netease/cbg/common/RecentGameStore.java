/*
 * Keeps the current product identifier and up to three recently loaded products in the
 * "com.netease.cbg.setting" SharedPreferences. The constructor reads both strings and parses the
 * recent-list JSON into the static recentList. setCurrentIdentifier moves the identifier to the
 * front of that list through addRecent, which re-serializes the list and saves it through
 * setRecentLoginGames, and then stores and persists the identifier itself. getInstance creates the
 * single shared store lazily, and getRecentList hands out copies.
 */
package com.netease.cbg.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syrotec.qpm.library.log.QpmLogger;
import com.netease.cbg.CbgApp;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.CrashReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentGameStore {
    public static Thunder thunder;
    private static RecentGameStore instance;

    private SharedPreferences prefs;

    /**
     * Product identifier last set; may be null when nothing was saved before.
     */
    public String currentIdentifier;
    /**
     * JSON array text of {identifier, recent_load_time} objects, newest first; it is the
     * serialized form of recentList.
     */
    public String recentLoginGames;
    /**
     * Static, so every instance shares it; loadRecentList replaces it wholesale, and addRecent
     * keeps it newest-first with at most three entries.
     */
    private static List<RecentEntry> recentList = new ArrayList<>();

    public static RecentGameStore getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 2624)) {
            return (RecentGameStore) ThunderUtil.drop(new Object[0], null, null, thunder, true, 2624);
        }
        if (instance == null) {
            instance = new RecentGameStore();
        }
        return instance;
    }

    public static String getCurrentIdentifier() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 2625)) {
            return (String) ThunderUtil.drop(new Object[0], null, null, thunder, true, 2625);
        }
        // For xyq and xy2 app types the flavor name is returned and the stored identifier is
        // ignored, although setCurrentIdentifier still records it.
        if (AppType.getInstance().isXyq() || AppType.getInstance().isXy2()) {
            return AppType.getInstance().getFlavorName();
        }
        return getInstance().currentIdentifier;
    }

    public void setCurrentIdentifier(String identifier) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{identifier}, argTypes, this, thunder, false, 2626)) {
                ThunderUtil.dropVoid(new Object[]{identifier}, argTypes, this, thunder, false, 2626);
                return;
            }
        }
        QpmLogger.log("devtest", "setCurrentIdentifier:" + identifier);
        // addRecent runs first and persists the updated list along with the old identifier; the
        // new identifier is then assigned and persisted again, so both prefs keys end up current.
        addRecent(identifier, System.currentTimeMillis());
        this.currentIdentifier = identifier;
        persist();
    }

    private void setRecentLoginGames(String value) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{value}, argTypes, this, thunder, false, 2627)) {
                ThunderUtil.dropVoid(new Object[]{value}, argTypes, this, thunder, false, 2627);
                return;
            }
        }
        this.recentLoginGames = value;
        persist();
    }

    public RecentGameStore() {
        // Requires CbgApp's context to be ready; loadRecentList must come after the two reads
        // because it parses recentLoginGames.
        this.prefs = CbgApp.getContext().getSharedPreferences("com.netease.cbg.setting", Context.MODE_PRIVATE);
        this.currentIdentifier = prefs.getString("current_product_identifier", null);
        this.recentLoginGames = prefs.getString("recent_login_games", null);
        loadRecentList();
    }

    public void saveToPrefs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2628)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2628);
            return;
        }
        // apply writes asynchronously. A null field is written with putString(null), which
        // SharedPreferences treats as removing that key.
        prefs.edit()
                .putString("current_product_identifier", currentIdentifier)
                .putString("recent_login_games", recentLoginGames)
                .apply();
    }

    public void persist() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2629)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2629);
            return;
        }
        saveToPrefs();
    }

    public List<RecentEntry> getRecentList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2631)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2631);
        }
        // Returns a copy, so callers who modify the result do not change the stored list.
        return new ArrayList<>(recentList);
    }

    @SuppressLint("JSONGetValueError")
    public void loadRecentList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2632)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2632);
            return;
        }
        // Reset before parsing so a null or empty string leaves an empty list rather than stale
        // entries.
        recentList = new ArrayList<>();
        if (TextUtils.isEmpty(recentLoginGames)) {
            return;
        }
        // A malformed array, or an entry missing "identifier" or "recent_load_time", throws and
        // stops the loop; entries parsed before it stay, and the error goes to CrashReporter.
        try {
            JSONArray jsonArray = new JSONArray(recentLoginGames);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                RecentEntry recentEntry = new RecentEntry();
                recentEntry.identifier = obj.getString("identifier");
                recentEntry.recentLoadTime = obj.getLong("recent_load_time");
                // Entries with an empty identifier are skipped.
                if (!TextUtils.isEmpty(recentEntry.identifier)) {
                    recentList.add(recentEntry);
                }
            }
        } catch (JSONException e) {
            CrashReporter.reportThrowable(e);
        }
    }

    public void addRecent(String identifier, Long loadTime) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, Long.class};
            if (ThunderUtil.canDrop(new Object[]{identifier, loadTime}, argTypes, this, thunder, false, 2633)) {
                ThunderUtil.dropVoid(new Object[]{identifier, loadTime}, argTypes, this, thunder, false, 2633);
                return;
            }
        }
        RecentEntry recentEntry = new RecentEntry();
        recentEntry.identifier = identifier;
        // loadTime is a Long unboxed into the long field, so a null loadTime throws here.
        recentEntry.recentLoadTime = loadTime;

        // Every existing entry with the same identifier is removed, so each identifier appears
        // once. Example: [a,b,c] with addRecent(b) becomes [b,a,c]; [a,b,c] with addRecent(d)
        // becomes [d,a,b,c] and is then cut to [d,a,b].
        List<RecentEntry> toUpdate = new ArrayList<>();
        for (int i = 0; i < recentList.size(); i++) {
            RecentEntry current = recentList.get(i);
            if (TextUtils.equals(identifier, current.identifier)) {
                toUpdate.add(current);
            }
        }
        if (toUpdate.size() > 0) {
            recentList.removeAll(toUpdate);
        }
        // Inserting at index 0 keeps the list ordered newest first, which the trim below relies
        // on.
        recentList.add(0, recentEntry);
        // keep only the three most recent entries
        if (recentList.size() > 3) {
            recentList = recentList.subList(0, 3);
        }
        // Serialized with the same two keys loadRecentList reads, so the saved string reloads to
        // the same list.
        JSONArray array = new JSONArray();
        for (int i = 0; i < recentList.size(); i++) {
            RecentEntry entry = recentList.get(i);
            JSONObject obj = new JSONObject();
            try {
                obj.put("identifier", entry.identifier);
                obj.put("recent_load_time", entry.recentLoadTime);
                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Saved through getInstance(); when this object is the singleton these are the same store.
        getInstance().setRecentLoginGames(array.toString());
    }

    public static class RecentEntry {
        public String identifier;
        public long recentLoadTime;
    }
}
