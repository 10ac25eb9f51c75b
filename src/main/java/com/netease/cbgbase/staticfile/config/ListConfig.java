package com.netease.cbgbase.staticfile.config;

import com.netease.cbgbase.common.ExtraConfig;
import com.netease.cbgbase.common.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON array of a config, each element turned into an item by a Parser. The list is parsed again
 * when the config's JSON changes; elements the parser returns null for are left out.
 */
public class ListConfig<T> extends ConfigItem {

    public interface Parser<T> {
        T get(JSONArray array, int index) throws JSONException;
    }

    public interface ItemParser<T> extends Parser<T> {
    }

    public static final Parser STRING_PARSER = new Parser<String>() {
        @Override
        public String get(JSONArray array, int index) throws JSONException {
            return array.getString(index);
        }
    };

    public static final Parser INT_PARSER = new Parser<Integer>() {
        @Override
        public Integer get(JSONArray array, int index) throws JSONException {
            return array.getInt(index);
        }
    };

    /** Elements as strings. */
    public static final Parser DEFAULT_PARSER = STRING_PARSER;

    private final Parser<T> parser;
    private JSONObject parsedFrom;
    private List<T> list = Collections.emptyList();

    public ListConfig(String key, StaticFileConfig config, Parser<T> parser) {
        super(key, config);
        this.parser = parser;
    }

    public ListConfig(String key, ExtraConfig extraConfig, Parser<T> parser) {
        super(key, extraConfig);
        this.parser = parser;
    }

    public synchronized List<T> getList() {
        JSONObject json = json();
        if (json != parsedFrom) {
            parsedFrom = json;
            list = parse(json.optJSONArray(key));
        }
        return list;
    }

    private List<T> parse(JSONArray array) {
        List<T> result = new ArrayList<>();
        if (array == null) {
            return result;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                T item = parser.get(array, i);
                if (item != null) {
                    result.add(item);
                }
            } catch (JSONException e) {
                LogHelper.log("config", "bad item " + i + " of " + key + ": " + e);
            }
        }
        return result;
    }

    public List<T> getValue() {
        return getList();
    }

    public List<T> value() {
        return getList();
    }

    public List<T> get() {
        return getList();
    }

    public boolean contains(Object item) {
        return getList().contains(item);
    }

    public boolean isEmpty() {
        return getList().isEmpty();
    }
}
