package com.netease.cbg.product;

import android.text.TextUtils;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectGroup;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Game data made of named groups of selectable items (heroes by faction, ...), as the two-level
 * picker shows them: the config array under groupsKey holds {"group_name", "values": [{"name",
 * "value", "pinyin"}]}. A first group "全部" holds every item once.
 */
public abstract class TwoLevelGameDataManager extends BaseGameDataManager {

    private final String groupsKey;
    private final ArrayList<TwoLevelSelectGroup> selectGroups = new ArrayList<>();

    protected TwoLevelGameDataManager(GameContext productFactory, String groupsKey) {
        super(productFactory);
        this.groupsKey = groupsKey;
    }

    @Override
    protected synchronized void parseData(JSONObject data) throws JSONException {
        selectGroups.clear();
        JSONArray groups = data.optJSONArray(groupsKey);
        if (groups == null) {
            return;
        }
        TwoLevelSelectGroup all = new TwoLevelSelectGroup();
        all.name = "全部";
        all.selectItems = new ArrayList<>();
        selectGroups.add(all);
        for (int i = 0; i < groups.length(); i++) {
            JSONObject node = groups.getJSONObject(i);
            TwoLevelSelectGroup group = new TwoLevelSelectGroup();
            group.name = node.optString("group_name");
            group.selectItems = new ArrayList<>();
            JSONArray values = node.optJSONArray("values");
            for (int k = 0; values != null && k < values.length(); k++) {
                JSONObject value = values.getJSONObject(k);
                TwoLevelSelectItem item = new TwoLevelSelectItem();
                item.name = value.optString("name");
                item.value = value.optString("value");
                item.pinyin = value.optString("pinyin");
                item.groupName = group.name;
                group.selectItems.add(item);
                if (!all.selectItems.contains(item)) {
                    all.selectItems.add(item);
                }
            }
            selectGroups.add(group);
        }
    }

    public synchronized ArrayList<TwoLevelSelectGroup> getSelectGroups() {
        return new ArrayList<>(selectGroups);
    }

    /** The item whose value is value; null when no group holds it. */
    public synchronized TwoLevelSelectItem findItemByValue(String value) {
        for (TwoLevelSelectGroup group : selectGroups) {
            for (TwoLevelSelectItem item : group.selectItems) {
                if (TextUtils.equals(item.value, value)) {
                    return item;
                }
            }
        }
        return null;
    }
}
