/*
 * Keeps locally stored configuration data in step with versions published by a server. startSync
 * fetches a version list on a new thread, and parseDataArray walks the "data" items of that list.
 * For each name that has a registered DataParser and a remote version numerically higher than the
 * one in ConfigVersionStore, downloadData fetches the item's url, turns the body into JSON and
 * passes it to that parser. A version is saved only after its parser returns true, so a failed
 * parse keeps the old version and the item is fetched again on the next sync.
 */
package com.netease.cc.utils;

import android.content.Context;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.callback.BaseResponseCallback;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.activity.city.CTCodeConfigHelper;
import com.netease.ccgroomsdk.config.ConfigVersionStore;
import com.netease.ccgroomsdk.config.GiftConfigParser;
import com.netease.ccgroomsdk.config.OnlineStringConfig;
import com.netease.ccgroomsdk.constants.ServerUrls;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OnlineDataManager {
    /**
     * Created lazily by getInstance on first use; the constructor registers the built-in parsers.
     */
    private static OnlineDataManager instance;

    /**
     * Keys are the "name" values of items in the version list, and each value decides whether an
     * item's data was applied.
     */
    private final HashMap<String, DataParser> parsers = new HashMap<String, DataParser>();

    private Thread syncThread = null;

    private OnlineDataManager() {
        registerParsers();
    }


    public static OnlineDataManager getInstance() {
        if (instance == null) {
            instance = new OnlineDataManager();
        }

        return instance;
    }

    /**
     * 启动同步数据任务
     */
    public void startSync() {
        // A call while the previous sync thread is alive is ignored; a finished thread is
        // discarded and a new one is started.
        if (syncThread != null) {
            if (syncThread.isAlive()) {
                return;
            } else {
                syncThread = null;
            }
        }

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                final String url = UrlBuilder.buildUrl(ServerUrls.allVersionPath);
                HttpClient2.get(url, null, new BaseResponseCallback() {
                    @Override
                    public void onResponse(JSONObject result, int statusCode) {
                        parseDataArray(CCGRoomSDKMgr.mContext, result);
                    }

                    // Errors from the version list are ignored, so stored versions stay unchanged
                    // until a later sync.
                    @Override
                    public void onError(Exception e, int statusCode) {
                    }
                });
            }
        };
        syncThread = new Thread(runnable);
        syncThread.start();
    }

    private void registerParsers() {
        // Only these four names are handled; items with any other name in the version list are
        // skipped.
        registerParser("stringtable", new DataParser() {
            @Override
            public boolean parse(Context context, JSONObject json, String version) {
                return OnlineStringConfig.getInstance().refreshFromJson(json);
            }
        });

        registerParser("app_config", new DataParser() {
            @Override
            public boolean parse(Context context, JSONObject json, String version) {
                return AppConfigManager.getInstance().parseConfig(json);
            }
        });

        registerParser("game_gift_config", new DataParser() {
            @Override
            public boolean parse(Context context, JSONObject json, String version) {
                Log.info("game_gift_config", json.toString(), false);
                boolean hasRefresh = GiftConfigParser.applyGiftConfig(json, version);
                Log.info("game_gift_config", "parseGameGiftConfig: " + hasRefresh, false);
                return hasRefresh;
            }
        });

        registerParser("overseas_ctcode_config", new DataParser() {
            @Override
            public boolean parse(Context context, JSONObject json, String version) {
                boolean hasRefresh = CTCodeConfigHelper.parseConfig(json);
                Log.info("overseas_ctcode_config", "parseCTCodeConfig: " + hasRefresh, false);
                return hasRefresh;
            }
        });

    }

    public void registerParser(String key, DataParser parser) {
        // Registering under an existing key replaces the earlier parser.
        parsers.put(key, parser);
    }

    /**
     * 解析data的jsonarray
     */
    protected boolean parseDataArray(Context context, JSONObject data) {
        try {
            // A missing "data" array throws, and so does a malformed item; the catch below then
            // ends the loop, so items after a bad one are not checked.
            JSONArray array = data.getJSONArray("data");
            if (array != null) {
                for (int index = 0; index < array.length(); index++) {
                    JSONObject json = array.getJSONObject(index);
                    String name = json.optString("name");
                    DataParser parser = parsers.get(name);
                    if (parser == null) {
                        continue;
                    }
                    String itemVersion = json.optString("version");
                    String localVersion = ConfigVersionStore.getVersion(context, name);
                    Log.info("OnlineDataManager", name + " localVersion:" + localVersion + " itemVersion:" + itemVersion, true);
                    if (isNewerVersion(localVersion, itemVersion)) {
                        // 远程配置的数据需要更新
                        downloadData(context, name, itemVersion, json.optString("url"), parser);
                    }
                }
            }
        } catch (Exception e) {
        }
        // The result is true whatever happened, including when nothing was parsed.
        return true;
    }

    /**
     * 判断版本是否较新
     *
     * @param localVersion 本地版本
     * @param itemVersion  远程版本
     */
    public boolean isNewerVersion(String localVersion, String itemVersion) {
        // Compares as decimal numbers, not dotted versions: "1.9" is newer than "1.10", "2.0"
        // equals "2", and a blank or unparseable string counts as -1, so an empty local version
        // loses to any remote value above -1.
        return StringUtil.safeParseDecimal(itemVersion).compareTo(StringUtil.safeParseDecimal(localVersion)) > 0;
    }

    /**
     * 下载数据
     */
    protected boolean downloadData(final Context context, final String key, final String version, final String urlPath, final DataParser parser) {
        // With no parser, or a null, empty or "null" url, nothing is requested.
        if (parser == null || StringUtil.isEmptyOrNull(urlPath)) {
            return false;
        }
        HttpClient2.download(urlPath, new BaseResponseCallback() {
            @Override
            public Object parseResponse(Response response, int statusCode) {
                return parseNetworkResponse(response, statusCode);
            }

            @Override
            public JSONObject parseNetworkResponse(Response response, int statusCode) {
                // Only a top-level JSON object is passed on; an array, plain text or a parse
                // failure yields null, which onResponse drops.
                JSONObject json = null;
                try {
                    Object obj = parseJsonBytes(response.body().bytes());
                    if (obj instanceof JSONObject) {
                        json = (JSONObject) obj;
                    }
                } catch (Exception e) {
                    Log.printException("downloadData parseNetworkResponse ", e, false);
                } finally {
                    // The body is closed after reading whether or not parsing succeeded, and
                    // errors from closing are ignored.
                    try {
                        response.body().close();
                    } catch (Exception e) {
                    }
                }
                return json;
            }

            @Override
            public void onError(Exception e, int statusCode) {
                Log.printException("downloadData " + urlPath + " onError", e, true);
            }

            @Override
            public void onResponse(JSONObject json, int statusCode) {
                if (json == null) {
                    return;
                }
                if (parser.parse(context, json, version)) {
                    Log.info("OnlineDataManager", "Parse " + key + " success", true);
                    ConfigVersionStore.saveVersion(context, key, version);
                }
            }
        });

        // The return value does not reflect the download, which finishes in the callback; both
        // paths return false.
        return false;
    }

    public static String decodeBytes(byte[] data, String charset) {
        try {
            String result = null;

            if (data == null) {
                result = null;
            } else {
                result = new String(data, charset);
            }

            // Drops a leading U+FEFF byte order mark so that the JSON text starts with its first
            // real character.
            if (result != null && result.startsWith("\uFEFF")) {
                result = result.substring(1);
            }

            return result;
        } catch (UnsupportedEncodingException e) {
            Log.e("TextHttpRH", "Encoding response into string failed" + e.toString(), false);
            return null;
        }
    }

    public static Object parseJsonBytes(byte[] data) throws JSONException {
        if (data == null) {
            return null;
        }
        Object entity = null;
        String jsonString = decodeBytes(data, "UTF-8");
        entity = jsonString;
        if (jsonString != null) {
            jsonString = jsonString.trim();
            entity = jsonString;

            // Only text that opens with a brace or bracket goes through JSONTokener, which yields
            // a JSONObject or JSONArray and throws JSONException on malformed input; any other
            // text is returned as the trimmed string.
            if (jsonString.startsWith("{") || jsonString.startsWith("[")) {
                entity = new JSONTokener(jsonString).nextValue();
            }
        }

        if (entity == null) {
            entity = jsonString;
        }
        return entity;
    }

}
