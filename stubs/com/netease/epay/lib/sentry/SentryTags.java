// Stand-in for the Epay sentry client library (com.netease.epay.lib.sentry), not on Maven Central.
package com.netease.epay.lib.sentry;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/** Tags of an event: string keys and values. */
public class SentryTags extends HashMap<String, String> {
    public static SentryTags from(JSONObject json) {
        SentryTags tags = new SentryTags();
        if (json != null) {
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String k = it.next();
                tags.put(k, json.optString(k));
            }
        }
        return tags;
    }
}
