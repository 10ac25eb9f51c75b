/*
 * Collects registered ExtraAttribute subclasses and, when appendParse runs, parses one instance of
 * each from the surrounding JSON into attributeMap, keyed by class, for getAttribute to return.
 * Classes registered with a key are parsed from the nested object under that key, the others from
 * the whole parent element. Registration must happen before appendParse, because only the classes
 * in classList at that moment are parsed. A Parcel round trip keeps only the Parcelable attributes
 * and does not carry the class list or keys.
 */
package com.netease.cbgbase.utils.json;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.netease.cbgbase.common.Logger;
import com.netease.cbgbase.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExtraAttributeLoader implements JsonExtraParser, JsonUtils.JsonAppendParser, Parcelable, Serializable {

    private final List<Class<? extends ExtraAttribute>> classList = new ArrayList<>();
    /**
     * Classes added through addAttributeClass have no entry here, so the key lookup in appendParse
     * yields null and they are parsed from the parent element.
     */
    private final HashMap<Class<? extends ExtraAttribute>, String> keyClassMap = new HashMap<>();
    private final Map<Class<? extends ExtraAttribute>, ExtraAttribute> attributeMap = new HashMap<>();

    public ExtraAttributeLoader() {
    }

    public void addAttributeClass(Class<? extends ExtraAttribute> attrClazz) {
        classList.add(attrClazz);
    }

    /**
     * Registering the same class again keeps only the latest key.
     */
    public void addSubAttributeClass(Class<? extends ExtraAttribute> attrClazz, String key) {
        classList.add(attrClazz);
        keyClassMap.put(attrClazz, key);
    }

    @Override
    public void appendParse(JSONObject parentJsonObject, com.google.gson.JsonElement gson) {
        for (Class<? extends ExtraAttribute> clazz : classList) {
            try {
                ExtraAttribute attribute;
                String key = keyClassMap.get(clazz);
                if (!TextUtils.isEmpty(key)) {
                    // A missing key or a non-object value stores null for the class, which
                    // replaces any instance from an earlier parse.
                    if (parentJsonObject.has(key)) {
                        JSONObject jsonObject = parentJsonObject.optJSONObject(key);
                        attribute = jsonObject != null ? JsonUtils.fromJson(jsonObject, clazz) : null;
                    } else {
                        attribute = null;
                    }
                } else {
                    // Unkeyed classes are read from the whole parent element through its Gson
                    // tree.
                    attribute = JsonUtils.fromGson(gson, clazz);
                }
                attributeMap.put(clazz, attribute);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logException(e);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Attributes that are not Parcelable, nulls included, are dropped, so a restored loader
        // returns null for them from getAttribute.
        Map<Class<? extends ExtraAttribute>, ExtraAttribute> map = new HashMap<>();
        for (Class<? extends ExtraAttribute> clazz : attributeMap.keySet()) {
            ExtraAttribute attr = attributeMap.get(clazz);
            if (attr instanceof Parcelable) {
                map.put(clazz, attr);
            }
        }
        dest.writeMap(map);
    }

    public static final Creator<ExtraAttributeLoader> CREATOR = new Creator<ExtraAttributeLoader>() {
        @Override
        public ExtraAttributeLoader createFromParcel(Parcel source) {
            return new ExtraAttributeLoader(source);
        }

        @Override
        public ExtraAttributeLoader[] newArray(int size) {
            return new ExtraAttributeLoader[size];
        }
    };

    protected ExtraAttributeLoader(Parcel in) {
        // Only attributeMap is restored; classList and keyClassMap stay empty, so calling
        // appendParse on a restored loader parses nothing.
        in.readMap(attributeMap, getClass().getClassLoader());
    }

    public <T extends ExtraAttribute> T getAttribute(Class<T> clazz) {
        T attr = null;
        try {
            // Returns null for a class that was never parsed, failed to parse, or whose key was
            // absent.
            attr = (T) attributeMap.get(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attr;
    }
}
