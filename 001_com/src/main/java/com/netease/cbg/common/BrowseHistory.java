package com.netease.cbg.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cbg.CbgApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the signed-in user browsed in one game (equip ids, newest last), kept per game in
 * SharedPreferences. It is cleared when the account changes (clear2) and reloaded after a
 * logout (reset).
 */
public class BrowseHistory {
    private static final int MAX = 100;
    private final SharedPreferences prefs;
    private List<String> items;

    public BrowseHistory(String gameName) {
        prefs = CbgApp.getContext().getSharedPreferences("browse_history_" + gameName, Context.MODE_PRIVATE);
    }

    public synchronized List<String> getItems() {
        if (items == null) {
            String saved = prefs.getString("items", "");
            items = saved.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(saved.split(",")));
        }
        return new ArrayList<>(items);
    }

    public synchronized void add(String id) {
        List<String> list = getItems();
        list.remove(id);
        list.add(id);
        while (list.size() > MAX) {
            list.remove(0);
        }
        items = list;
        prefs.edit().putString("items", android.text.TextUtils.join(",", list)).apply();
    }

    /** Drops the saved history. */
    public synchronized void clear2() {
        items = new ArrayList<>();
        prefs.edit().remove("items").apply();
    }

    /** Forgets what was loaded; the next read loads the saved history again. */
    public synchronized void reset() {
        items = null;
    }
}
