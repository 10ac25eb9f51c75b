/*
 * Loads equipment search keys from the "app_equip_name.json" config, indexes them by name and
 * answers keyword searches against them. The constructor runs onStart, which fills keyList and
 * keyMap once. searchKeys filters keyList with EquipSearchKey.match, and parseSearchKey resolves
 * one name through keyMap. search runs searchKeys on TaskExecutor and posts the result to listener
 * on the main handler, and the inherited searching flag drops calls that arrive while one search
 * is in flight. When thunder is set and ThunderUtil.canDrop accepts a call, ThunderUtil handles
 * that call and the method body is skipped.
 */
package com.netease.cbg.common;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.EquipSearchKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquipSearchHelper extends AbstractSearchHelper {
    /**
     * When non-null, every method here first asks ThunderUtil.canDrop and, if accepted, returns
     * what ThunderUtil.drop or dropVoid gives without running its own code.
     */
    public static Thunder thunder;

    /**
     * Name-to-key index rebuilt from keyList in onStart; if two keys share a name the later one in
     * the file wins because put overwrites.
     */
    private final Map<String, EquipSearchKey> keyMap = new HashMap<>();
    private List<EquipSearchKey> keyList = new ArrayList<>();

    public EquipSearchHelper(GameContext gameContext) {
        super(gameContext);
        onStart();
    }

    @Override
    public synchronized void onStart() {
        // Synchronized, so concurrent starts do not both parse the file and interleave writes into
        // keyMap.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2616)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2616);
            return;
        }
        // A non-empty list means loading already succeeded, so repeat calls return at once. A
        // config that parses to no keys is re-read on every call.
        if (keyList != null && keyList.size() > 0) {
            return;
        }
        try {
            // On IOException keyList keeps its previous empty list and keyMap stays empty, so the
            // next onStart tries the read again.
            keyList = EquipSearchKey.parseList(BaseFilterBarHelper.readConfigFile("app_equip_name.json"));
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        for (EquipSearchKey searchKey : keyList) {
            keyMap.put(searchKey.name, searchKey);
        }
    }

    @Override
    public void onStop() {
    }

    /**
     * Linear scan in config order that builds a new list; an input matching nothing yields an
     * empty list, not null.
     */
    public List<EquipSearchKey> searchKeys(String str) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{str}, argTypes, this, thunder, false, 2617)) {
                return (List) ThunderUtil.drop(new Object[]{str}, argTypes, this, thunder, false, 2617);
            }
        }
        List<EquipSearchKey> arrayList = new ArrayList<>();
        for (EquipSearchKey equipSearchKey : keyList) {
            if (equipSearchKey.match(str)) {
                arrayList.add(equipSearchKey);
            }
        }
        return arrayList;
    }

    @Override
    public EquipSearchKey parseSearchKey(String str) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{str}, argTypes, this, thunder, false, 2618)) {
                return (EquipSearchKey) ThunderUtil.drop(new Object[]{str}, argTypes, this, thunder, false, 2618);
            }
        }
        // Exact-name lookup. An unknown name yields a fresh EquipSearchKey wrapping the raw text,
        // so the local path never returns null.
        if (keyMap.containsKey(str)) {
            return keyMap.get(str);
        }
        return new EquipSearchKey(str);
    }

    @Override
    public void search(final String str) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{str}, argTypes, this, thunder, false, 2619)) {
                ThunderUtil.dropVoid(new Object[]{str}, argTypes, this, thunder, false, 2619);
                return;
            }
        }
        // A call made while a previous search is running is ignored, not queued, so its query
        // produces no result callback.
        if (searching) {
            return;
        }
        searching = true;
        com.netease.cbgbase.common.TaskExecutor.getInstance().execute(new Runnable() {
            public static Thunder thunder;

            // Runs on a TaskExecutor thread; str is the value captured from the search call.
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2615)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2615);
                    return;
                }
                final List searchKeys = EquipSearchHelper.this.searchKeys(str);
                // The listener is invoked on the main thread, and it is read only at delivery
                // time, so a listener set during the search still receives the result.
                com.netease.cbgbase.util.HandlerUtil.getMainHandler().post(new Runnable() {
                    public static Thunder thunder;

                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2614)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2614);
                            return;
                        }
                        if (listener != null) {
                            listener.onSearchResult(searchKeys);
                        }
                    }
                });
                // Cleared on the worker right after posting, before the main thread runs the
                // listener, so a new search can start before the previous result is delivered.
                searching = false;
            }
        });
    }
}
