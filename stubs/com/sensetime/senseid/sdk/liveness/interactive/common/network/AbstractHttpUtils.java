// Stands in for the SenseTime liveness SDK's AbstractHttpUtils (vendor SDK, not served): posts a
// JSON body with the given headers to <scheme>://<host>/<path...> and reports the answer.
package com.sensetime.senseid.sdk.liveness.interactive.common.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public abstract class AbstractHttpUtils {
    private static final int TIMEOUT_MS = 15000;

    protected abstract boolean isHttps();

    protected abstract String getHost();

    protected void sendRequestSync(HttpListener listener, String body, Map<String, String> properties,
                                   String... paths) {
        StringBuilder url = new StringBuilder(isHttps() ? "https://" : "http://").append(getHost());
        for (String path : paths) {
            url.append('/').append(path);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                if (entry.getValue() != null) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(body == null ? new byte[0] : body.getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    answer.write(buf, 0, n);
                }
                in.close();
            }
            if (listener != null) {
                listener.onResponse(code, answer.toString("UTF-8"));
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onResponse(-1, String.valueOf(e.getMessage()));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
