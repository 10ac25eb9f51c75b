/*
 * Helpers for the tracker: one background executor, gzip compression of text, and URL query
 * building. buildUrl joins URL-encoded key=value pairs with "&" and attaches them through
 * appendParams.
 */
package com.netease.cbg.tracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class TrackerUtils {
    /**
     * Uses one worker thread, so tasks run one at a time in the order they are submitted.
     */
    static ExecutorService executor = Executors.newSingleThreadExecutor();

    protected static byte[] gzip(String body) throws IOException {
        if (body == null || body.length() == 0) {
            // Null or empty input returns null instead of an empty gzip stream.
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
        gzipOutputStream.write(body.getBytes());
        // Closing the stream writes the gzip trailer, so the bytes must be read after this.
        gzipOutputStream.close();
        byte[] stream = byteArrayOutputStream.toByteArray();
        return stream;
    }


    public static String buildUrl(String url, HashMap<String, String> params) {
        url = appendParams(url, buildQueryString(params));
        return url;
    }

    protected static String appendParams(String url, String params) {
        // A "?" after the first character means a query already exists: "/a?x=1" plus "y=2" gives
        // "/a?x=1&y=2", while "/a" gives "/a?y=2".
        if (url.indexOf("?") > 0) {
            url = url + "&" + params;
        } else {
            url = url + "?" + params;
        }
        return url;
    }

    protected static void execute(Runnable runnable) {
        executor.execute(runnable);
    }


    protected static String buildQueryString(Map<String, String> params) {
        List<String> list = new ArrayList<>();
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                String tmp = String.format("%s=%s", key, URLEncoder.encode(params.get(key),
                        "UTF-8"));
                list.add(tmp);
            } catch (UnsupportedEncodingException e) {

            }
        }
        return join(list, "&");
    }

    public static String join(List<String> arrayList, String split) {
        int size = arrayList.size();
        // An empty list gives ""; ["a","b"] joined with "&" gives "a&b".
        if (size == 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(arrayList.get(0));
        for (int i = 1; i < size; i++) {
            buffer.append(split);
            buffer.append(arrayList.get(i));
        }
        return buffer.toString();
    }
}
