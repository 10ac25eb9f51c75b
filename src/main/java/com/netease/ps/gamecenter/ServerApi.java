/*
 * Sends requests to the game center server and turns its JSON into DataStructure objects. Every
 * request URL is first tagged with device identifiers by buildUrl, and any FetchUrl failure is
 * logged and rethrown as a ServerApiException carrying a localized message chosen from the error
 * code. parseIndex builds the index from the top-level JSON and uses parseAppInfo for both app
 * lists; parseAppInfo in turn uses parseVideos and the optInteger and optString helpers for
 * optional fields. The Resources taken from the constructor's context supply all error text.
 */
package com.netease.ps.gamecenter;

import android.content.Context;
import android.content.res.Resources;

import com.netease.ps.widget.FetchUrl;
import com.netease.ps.widget.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi {
    /**
     * Appends udid, imei and mac as query parameters; a missing identifier becomes an empty value,
     * so with only imei 123 known the query is udid=&imei=123&mac=.
     */
    public static final String buildUrl(String url, Context context) {
        final String udid = DeviceInfo.getUdid(context);
        final String imei = DeviceInfo.getImei(context);
        final String mac = DeviceInfo.getMac(context);

        String fullUrl = FetchUrl.appendQuery(url,
                "udid=" + (udid == null ? "" : udid)
                + "&imei=" + (imei == null ? "" : imei)
                + "&mac=" + (mac == null ? "" : mac));

        return fullUrl;
    }

    private Context context;
    private Resources resources;

    public ServerApi(Context c) {
        context = c;
        resources = c.getResources();
    }

    /**
     * Fetches the device-tagged URL and returns the body as a string; failures surface only as
     * ServerApiException with a readable reason.
     */
    public String fetch(String url) throws ServerApiException {
        try {
            return FetchUrl.fetchAsString(0, buildUrl(url, context),
                    null, null, 7000, 7000);
        } catch (FetchUrl.FetchUrlException e) {
            Logger.logException(e);

            throw new ServerApiException(errorMessage(e.getCode()));
        }
    }

    /**
     * Same request path and error handling as fetch, but the response is discarded.
     */
    public void post(String url) throws ServerApiException {
        try {
            FetchUrl.request(0, buildUrl(url, context),
                    (HashMap) null, (ArrayList) null, 7000, 7000, true);
        } catch (FetchUrl.FetchUrlException e) {
            Logger.logException(e);

            throw new ServerApiException(errorMessage(e.getCode()));
        }

    }

    /**
     * Codes 1, 2, 3, 5 and 7 each have their own message; any other code, such as 4 or 6, gets the
     * generic unknown-error text.
     */
    private String errorMessage(int errorCode) {
        if (errorCode == 3) {
            return resources.getString(R.string.ntes_ps_gamecenter__fetchurl_server_read_error);
        } else if (errorCode == 2) {
            return resources.getString(R.string.ntes_ps_gamecenter__fetchurl_server_error);
        } else if (errorCode == 5) {
            return resources.getString(R.string.ntes_ps_gamecenter__fetchurl_client_protocol_error);
        } else if (errorCode == 1) {
            return resources.getString(R.string.ntes_ps_gamecenter__fetchurl_param_encoding_error);
        } else if (errorCode == 7) {
            return resources.getString(
                    R.string.ntes_ps_gamecenter__fetchurl_request_method_not_allowed);
        } else {
            return resources.getString(R.string.ntes_ps_gamecenter__fetchurl_unknown_error);
        }
    }

    /**
     * All three lists start empty, so a missing section yields an empty list, never null. version
     * is required. Any JSONException, including one thrown by parseAppInfo for a single bad app,
     * aborts the whole parse and no partial index is returned.
     */
    public DataStructure.IndexData parseIndex(String json) throws ServerApiException {
        DataStructure.IndexData index = new DataStructure.IndexData();
        index.applications = new ArrayList<>();
        index.gameTools = new ArrayList<>();
        index.recommendations = new ArrayList<>();

        try {
            JSONObject obj = new JSONObject(json);
            index.version = obj.getString("version");

            if (obj.has("applications")) {
                JSONArray arr = obj.getJSONArray("applications");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject appInfo = arr.getJSONObject(i);
                    index.applications.add(parseAppInfo(appInfo));
                }
            }

            if (obj.has("game_tools")) {
                JSONArray arr = obj.getJSONArray("game_tools");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject appInfo = arr.getJSONObject(i);
                    index.gameTools.add(parseAppInfo(appInfo));
                }
            }

            if (obj.has("recommended_applications")) {
                JSONArray arr = obj.getJSONArray("recommended_applications");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject recommend = arr.getJSONObject(i);
                    DataStructure.RecommendInfo rec = new DataStructure.RecommendInfo();
                    rec.action = recommend.getString("action");
                    rec.imageUrl = recommend.getString("image_url");
                    // target is optional and becomes null when absent; action, image_url and url
                    // are required.
                    try {
                        rec.target = recommend.getString("target");
                    } catch (JSONException e) {
                        rec.target = null;
                    }
                    rec.url = recommend.getString("url");
                    // An empty url is stored as null, so callers test for null only.
                    if (rec.url.equals("")) {
                        rec.url = null;
                    }

                    index.recommendations.add(rec);
                }
            }
        } catch (JSONException e) {
            Logger.logException(e);

            throw new ServerApiException(resources.getString(
                    R.string.ntes_ps_gamecenter__serverapi_parse_error));
        }

        return index;
    }

    /**
     * Required keys throw JSONException to the caller; id, local_icon and latest_activity fall
     * back to null, and a missing video object leaves an empty video list. landscape is read as an
     * integer where any nonzero value means true.
     */
    public static DataStructure.AppInfo parseAppInfo(JSONObject json) throws JSONException {
        DataStructure.AppInfo appInfo = new DataStructure.AppInfo();
        try {
            appInfo.id = json.getString("id");
        } catch (JSONException e) {
            appInfo.id = null;
        }
        appInfo.name = json.getString("name");
        appInfo.packageName = json.getString("package");
        appInfo.iconUrl = json.getString("icon_url");
        try {
            appInfo.localIcon = json.getString("local_icon");
        } catch (JSONException e) {
            appInfo.localIcon = null;
        }
        appInfo.isLandscape = json.getInt("landscape") != 0;
        appInfo.intro = json.getString("short_description");
        try {
            appInfo.latestActivity = json.getString("latest_activity");
        } catch (JSONException e) {
            appInfo.latestActivity = null;
        }
        appInfo.desc = json.getString("detail_description");
        appInfo.downloadTips = json.getString("download_tips");
        appInfo.downloadUrl = json.getString("download_url");
        appInfo.visitUrl = json.getString("visit_url");

        appInfo.extraInfo = json.getString("extra_info");

        JSONArray arr = json.getJSONArray("screen_shots");
        appInfo.screenshots = new ArrayList<>();
        for (int j = 0; j < arr.length(); j++) {
            // Each screenshot takes the app's landscape flag.
            appInfo.screenshots.add(new DataStructure.ScreenshotInfo(arr.getString(j), appInfo.isLandscape));
        }

        // videos and videoConfig are always non-null; without a video object the config keeps its
        // default values.
        appInfo.videos = new ArrayList<>();
        appInfo.videoConfig = new DataStructure.VideoConfig();
        JSONObject video = null;
        try {
            video = json.getJSONObject("video");
        } catch (JSONException e) {}
        if (video != null) {
            // Inside a video object width and height are required and throw to the caller, while a
            // missing or bad playlist is only logged and leaves the list empty.
            appInfo.videoConfig.width = video.getInt("width");
            appInfo.videoConfig.height = video.getInt("height");
            try {
                arr = video.getJSONArray("playlist");
                appInfo.videos = parseVideos(arr);
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }

        return appInfo;
    }

    /**
     * Entries are parsed one at a time; a bad entry is logged and skipped, so the result can be
     * shorter than the array. Defaults: video-lo null, finale empty, mode 0 so false, landscape 1
     * so true.
     */
    private static ArrayList<DataStructure.VideoInfo> parseVideos(JSONArray arr) {
        ArrayList<DataStructure.VideoInfo> videos = new ArrayList<>();

        for (int j = 0; j < arr.length(); j++) {
            try {
                JSONObject videoInfo = arr.getJSONObject(j);
                DataStructure.VideoInfo vi = new DataStructure.VideoInfo(videoInfo.getString("cover"),
                        videoInfo.getString("video"),
                        optString(videoInfo, "video-lo", null), optString(videoInfo, "finale", ""),
                        optInteger(videoInfo, "mode", 0) == 1,
                        optInteger(videoInfo, "landscape", 1) != 0);
                videos.add(vi);
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }

        return videos;
    }

    /**
     * Returns the default when the key is missing or not an integer, without logging, unlike
     * optString.
     */
    public static Integer optInteger(JSONObject json, String key, Integer defaultValue) {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    /**
     * Logs every missing key before returning the default, so absent optional fields show up in
     * the log.
     */
    public static String optString(JSONObject json, String key, String defaultValue) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            Logger.logException(e);
            return defaultValue;
        }
    }

    /**
     * The reason is kept in its own field and read with getReason; it is not passed to Exception,
     * so getMessage stays null.
     */
    public static final class ServerApiException extends Exception {
        private static final long serialVersionUID = -6503056595107973622L;

        private String mReason;

        public ServerApiException(String reason) {
            mReason = reason;
        }

        public String getReason() {
            return mReason;
        }
    }
}
