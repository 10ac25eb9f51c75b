package com.netease.cbgbase.staticfile.config;

import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.staticfile.StaticFileManager;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One JSON config file among the static files. reload() reads and parses it; the typed items of
 * this package (BooleanConfig, StringConfig, ListConfig ...) read their key from the parsed JSON.
 */
public class StaticFileConfig {

    private final String relativeFilePath;
    private final boolean keepRawConfig;
    /** A file kept raw: its list as read, which the subclass turns into configJson. */
    protected JSONArray rawConfigJson = new JSONArray();
    /** The JSON the items read. */
    public JSONObject configJson = new JSONObject();

    public StaticFileConfig(String relativeFilePath) {
        this(relativeFilePath, false);
    }

    /**
     * @param keepRawConfig true for a file that holds a raw list (rawConfigJson) the subclass
     *                      turns into configJson; false for a file that is the config object
     */
    public StaticFileConfig(String relativeFilePath, boolean keepRawConfig) {
        this.relativeFilePath = relativeFilePath;
        this.keepRawConfig = keepRawConfig;
    }

    public String getConfigName() {
        return relativeFilePath;
    }

    public JSONObject getConfigJson() {
        return configJson;
    }

    /** Reads the file: a raw list into rawConfigJson, or a config object handed to onParsed. */
    protected void loadConfig() throws IOException, JSONException {
        String content = StaticFileManager.getInstance().readStaticFile(relativeFilePath);
        if (keepRawConfig) {
            rawConfigJson = new JSONArray(content);
        } else {
            onParsed(new JSONObject(content));
        }
    }

    /** Takes the parsed JSON as the config's data. */
    public void onParsed(JSONObject configData) {
        configJson = configData;
    }

    public synchronized void reload() {
        try {
            loadConfig();
        } catch (IOException | JSONException e) {
            LogHelper.log("config", "load " + relativeFilePath + " failed: " + e);
        }
        if (isUrlMissing()) {
            LogHelper.log("config", relativeFilePath + " lacks URLs it must have");
        }
    }

    /** Whether the loaded data lacks URLs the app needs; subclasses that hold URLs check them. */
    protected boolean isUrlMissing() {
        return false;
    }

    /** Loads the config now (used by subclasses once their own fields are set). */
    public void applyConfig() {
        reload();
    }
}
