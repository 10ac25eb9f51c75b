// Stand-in for the NetEase Yidun base SDK's http helper (com.netease.nis.basesdk.HttpUtil), which no
// public registry serves: a GET request on a background thread, answered through the callback.
package com.netease.nis.basesdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class HttpUtil {

    public interface ResponseCallBack {
        void onSuccess(String response);

        void onError(int errorCode, String msg);
    }

    private HttpUtil() {
    }

    public static void doGetRequestByJson(final String url, final ResponseCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestProperty("Accept", "application/json");
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        callBack.onError(code, connection.getResponseMessage());
                        return;
                    }
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        callBack.onSuccess(new String(out.toByteArray(), StandardCharsets.UTF_8));
                    }
                } catch (Exception e) {
                    callBack.onError(-1, e.toString());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "nis-http").start();
    }
}
