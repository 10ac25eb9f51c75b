// Stand-in for the NetEase downloader SDK's listener: progress and finish reports as JSON.
package com.netease.download.listener;

import org.json.JSONObject;

public interface DownloadListener {
    /** {"filename", "progress" (percent text), "size" (Long total), "bytes" (Long read)}. */
    void onProgress(JSONObject jsonObject);

    /** {"filename", "code" (0 done, 12 cancelled, 1 failed, 2 bad request), "error"}. */
    void onFinish(JSONObject jsonObject);
}
