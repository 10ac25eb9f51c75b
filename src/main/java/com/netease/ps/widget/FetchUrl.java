package com.netease.ps.widget;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain http requests of the ps widgets: method 0 is GET (params go into the query), 1 is POST
 * (params form-encoded in the body); headers are "Name: value" lines. Failures are
 * FetchUrlException with a code: 1 param encoding, 2 server error status, 3 reading the answer,
 * 5 protocol, 7 method not allowed.
 */
public class FetchUrl {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    public static class FetchUrlException extends Exception {
        private static final long serialVersionUID = 1L;
        private final int code;

        public FetchUrlException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static String appendQuery(String url, String query) {
        if (query == null || query.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    public static String fetchAsString(int method, String url, HashMap<String, String> params,
                                       ArrayList<String> headers, int connectTimeout, int readTimeout)
            throws FetchUrlException {
        byte[] data = request(method, url, params, headers, connectTimeout, readTimeout, false);
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new FetchUrlException(3, e.getMessage());
        }
    }

    /** The answer's bytes, or an empty array when ignoreBody is set. */
    public static byte[] request(int method, String url, HashMap<String, String> params, ArrayList<String> headers,
                                 int connectTimeout, int readTimeout, boolean ignoreBody) throws FetchUrlException {
        String query = encode(params);
        if (method != METHOD_GET && method != METHOD_POST) {
            throw new FetchUrlException(7, "method " + method);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(method == METHOD_GET ? appendQuery(url, query) : url).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod(method == METHOD_GET ? "GET" : "POST");
            if (headers != null) {
                for (String header : headers) {
                    int colon = header.indexOf(':');
                    if (colon > 0) {
                        conn.setRequestProperty(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                    }
                }
            }
            if (method == METHOD_POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            if (status >= 400) {
                throw new FetchUrlException(2, "http " + status);
            }
            if (ignoreBody) {
                return new byte[0];
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toByteArray();
            } finally {
                in.close();
            }
        } catch (ProtocolException e) {
            throw new FetchUrlException(5, e.getMessage());
        } catch (IOException e) {
            throw new FetchUrlException(3, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(HashMap<String, String> params) throws FetchUrlException {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new FetchUrlException(1, e.getMessage());
        }
        return sb.toString();
    }
}
