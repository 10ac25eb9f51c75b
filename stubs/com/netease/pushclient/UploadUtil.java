// Stand-in for the NGPush SDK's report upload (com.netease.pushclient.UploadUtil), which can't be
// had: there is no push statistics server here, so a report goes to the device log.
package com.netease.pushclient;

import android.util.Log;

import org.json.JSONObject;

public class UploadUtil {

    public static void SendRequest(JSONObject body) {
        Log.i("NGPush_Upload", "report not sent (no push server): " + body);
    }
}
