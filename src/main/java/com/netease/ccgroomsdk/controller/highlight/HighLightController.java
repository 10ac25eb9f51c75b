/*
 * Loads one page of an anchor's video list over HTTP and hands the result to a callback supplied
 * by the caller. fetchAnchorVideos stores the callback and starts the request through
 * requestVideoList. The shared responseCallback turns the JSON reply into either the videos array
 * or an error message. Only the latest request is tracked: a new one cancels one that is still
 * running. cancel stops the request and drops the callback, so replies that arrive later are
 * ignored.
 */
package com.netease.ccgroomsdk.controller.highlight;

import com.netease.cc.common.action.ValueCallback2;
import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.callback.JsonCallback;
import com.netease.cc.common.okhttp.request.RequestCall;
import com.netease.cc.utils.HttpClient2;
import com.netease.cc.utils.UrlBuilder;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.constants.ServerUrls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HighLightController {

    private RequestCall request;
    private ValueCallback2<JSONArray> listener;

    public void cancel() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        listener = null;
    }

    private void onVideosLoaded(JSONArray jsonArray) {
        if (listener != null) {
            listener.onValue(jsonArray);
        }
    }

    private void onLoadFailed(String msg) {
        if (listener != null) {
            listener.onMessage(msg);
        }
    }


    /**
     * Only one listener is kept; calling this again replaces it.
     */
    public void fetchAnchorVideos(ValueCallback2<JSONArray> listener, int anchorId, String src, int pageNo, int pageSize) {
        this.listener = listener;
        requestVideoList(anchorId, src, pageNo, pageSize, responseCallback);
    }

    private JsonCallback responseCallback = new JsonCallback() {

        @Override
        public void onError(Exception error, int id) {
            Log.e("HighLightController", "fetchAnchorUserVideoList error:" + error, true);
            onLoadFailed(error.toString());
        }

        @Override
        public void onResponse(JSONObject response, int id) {
            // A reply counts as success only when code is the string "OK" and data is a JSON
            // object; otherwise the failure message carries the request id.
            if (response != null && "OK".equals(response.optString("code")) && response.optJSONObject("data") != null) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    JSONArray videos = data.optJSONArray("videos");
                    // videos is null when data has no array under that key, and the null is still
                    // passed on as a loaded result.
                    onVideosLoaded(videos);
                } else {
                    onLoadFailed("查询列表失败！" + response);
                }

            } else {
                Log.e("HighLightController", "fetchAnchorUserVideoList error: response = " + (response == null ? "null" : response.toString()), true);
                onLoadFailed("查询列表失败！code:" + id);
            }

        }
    };


    public void requestVideoList(int anchorId, String src, int pageNo, int pageSize, JsonCallback callback) {
        if (request != null && request.isRunning()) {
            request.cancel();
        }
        String url = UrlBuilder.buildUrl(ServerUrls.anchorVideoListPath);
        // Example: anchorId 123, pageNo 1, pageSize 20 and src "app" give uid=123, page=1,
        // page_size=20, resolution_filter=0 and src=app; a null or invalid src is left out.
        Map<String, String> params = new HashMap<>();
        params.put("uid", anchorId + "");
        params.put("page", pageNo + "");
        params.put("page_size", pageSize + "");
        params.put("resolution_filter", "0");
        if (StringUtil.isValidString(src)) {
            params.put("src", src);
        }
        request = HttpClient2.get(url, params, callback);
    }
}
