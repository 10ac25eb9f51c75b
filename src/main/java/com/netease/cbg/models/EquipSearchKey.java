/*
 * Holds one search keyword for equips: a display name, the equip types it applies to, and its full
 * and short pinyin spellings. parseList turns a JSON array of array entries into keys through
 * parse, keeping only keys that have both a name and types. match tests a user query against the
 * name and then the pinyin. Parcel support writes and reads the four strings in one fixed order.
 * writeToParcel, parseList, parse and match each first offer the call to ThunderUtil when the
 * static thunder is set.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class EquipSearchKey implements Parcelable {
    public static Thunder thunder;
    public String name;
    // comma-separated equip types
    public String equipTypes;
    public String pinyinAll;
    public String pinyinShort;

    public EquipSearchKey() {
    }

    public EquipSearchKey(String name) {
        this.name = name;
    }

    /**
     * The order must match writeToParcel: name, equipTypes, pinyinAll, pinyinShort.
     */
    protected EquipSearchKey(Parcel in) {
        this.name = in.readString();
        this.equipTypes = in.readString();
        this.pinyinAll = in.readString();
        this.pinyinShort = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] ayInt = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, ayInt, this, thunder, false, 2806)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, ayInt, this, thunder, false, 2806);
                return;
            }
        }
        dest.writeString(this.name);
        dest.writeString(this.equipTypes);
        dest.writeString(this.pinyinAll);
        dest.writeString(this.pinyinShort);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Its own static thunder, separate from EquipSearchKey.thunder, decides whether the two
     * factory calls go to ThunderUtil.drop.
     */
    public static final Creator<EquipSearchKey> CREATOR = new Creator<EquipSearchKey>() {

        public static Thunder thunder;

        @Override
        public EquipSearchKey createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] ayInt = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, ayInt, this, thunder, false, 2804)) {
                    return (EquipSearchKey) ThunderUtil.drop(new Object[]{in}, ayInt, this, thunder, false, 2804);
                }
            }
            return new EquipSearchKey(in);
        }

        @Override
        public EquipSearchKey[] newArray(int size) {
            if (thunder != null) {
                Class[] ayInt = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, ayInt, this, thunder, false, 2805)) {
                    return (EquipSearchKey[]) ThunderUtil.drop(new Object[]{new Integer(size)}, ayInt, this, thunder, false, 2805);
                }
            }
            return new EquipSearchKey[size];
        }
    };

    public static List<EquipSearchKey> parseList(String s) {
        if (thunder != null) {
            Class[] ayInt = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{s}, ayInt, null, thunder, true, 2807)) {
                return (List<EquipSearchKey>) ThunderUtil.drop(new Object[]{s}, ayInt, null, thunder, true, 2807);
            }
        }
        // Null or empty input gives an empty list, never null.
        List<EquipSearchKey> keys = new ArrayList<>();
        if (TextUtils.isEmpty(s)) {
            return keys;
        }
        // Any failure, such as a non-array element or an entry shorter than five items, jumps to
        // the empty catch and ends the loop. Keys added before it are returned, and later entries
        // are lost.
        try {
            JSONArray arr = new JSONArray(s);
            for (int i = 0; i < arr.length(); i++) {
                JSONArray entry = arr.getJSONArray(i);
                EquipSearchKey key = parse(entry);
                // An entry whose types array is empty leaves equipTypes null, so it is dropped
                // here.
                if (!TextUtils.isEmpty(key.name) && !TextUtils.isEmpty(key.equipTypes)) {
                    keys.add(key);
                }
            }
        } catch (Exception e) {
        }
        return keys;
    }

    public static EquipSearchKey parse(JSONArray array) throws JSONException {
        if (thunder != null) {
            Class[] ayInt = new Class[]{JSONArray.class};
            if (ThunderUtil.canDrop(new Object[]{array}, ayInt, null, thunder, true, 2808)) {
                return (EquipSearchKey) ThunderUtil.drop(new Object[]{array}, ayInt, null, thunder, true, 2808);
            }
        }
        // Entry layout: index 0 is the name, 2 the array of equip types, 3 the full pinyin and 4
        // the short pinyin; index 1 is not read.
        if (array.length() < 5) {
            throw new IllegalArgumentException("this data must be wrong");
        }
        EquipSearchKey key = new EquipSearchKey();
        key.name = array.getString(0);
        JSONArray names = array.getJSONArray(2);
        if (names.length() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < names.length(); i++) {
                list.add(names.getString(i));
            }
            // Example: types ["a","b"] become "a,b".
            key.equipTypes = StringUtils.join(list, ",");
        }
        key.pinyinAll = array.getString(3);
        key.pinyinShort = array.getString(4);
        // Both default to empty strings so that match can call startsWith and contains on them
        // directly.
        if (key.pinyinAll == null) {
            key.pinyinAll = "";
        }
        if (key.pinyinShort == null) {
            key.pinyinShort = "";
        }
        return key;
    }

    public boolean match(String q) {
        if (thunder != null) {
            Class[] ayInt = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{q}, ayInt, this, thunder, false, 2809)) {
                return (boolean) ThunderUtil.drop(new Object[]{q}, ayInt, this, thunder, false, 2809);
            }
        }
        // A null or empty query never matches.
        if (TextUtils.isEmpty(q)) {
            return false;
        }
        if (name.contains(q)) { // matches name
            return true;
        }
        // A one-character query must begin either pinyin, so "z" matches "zs" but not "az". Longer
        // queries may appear anywhere in either one.
        if (q.length() == 1) {
            if (pinyinShort.startsWith(q) || pinyinAll.startsWith(q)) {
                return true;
            }
        } else if (pinyinAll.contains(q) || pinyinShort.contains(q)) {
            return true;
        }
        return false;
    }

}
