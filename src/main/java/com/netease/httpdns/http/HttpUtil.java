/*
 * Runs HTTP GET requests for the DNS service and returns the body wrapped in an NAHttpEntity, or
 * null on failure. If the service options supply an IHttpRequest, that handler does the work and
 * its result is only checked; otherwise a built-in HttpURLConnection path builds the query string,
 * applies the configured timeout, ties HTTPS checks to a fixed host and reads the body. Failure
 * paths report the URL and a status code to the optional RequestStatusListener before returning
 * null. A separate helper reports the device's first non-loopback IPv4 address.
 */
package com.netease.httpdns.http;

import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.listener.RequestStatusListener;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.module.NAHttpEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpUtil {
    private static final String GET = "GET";
    private static final String POST = "POST";
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String JSON_HEADER = "application/json";
    public static final String HOST = "Host";
    public static final String HOST_ADDRESS = "resolver.service.example";
    private static final int ERROR_CODE = -1;
    private static final int REQUEST_SUCCESS = 200;

    public static NAHttpEntity httpRequestWithGet(String url, Map<String, String> paramMap,
                                                  RequestStatusListener listener) {
        IHttpRequest httpRequest = HttpDnsService.getInstance().getOptions().getHttpRequest();
        if (httpRequest != null) {
            NAHttpEntity response = httpRequest.doHttpWithGet(url, paramMap);
            // A null entity from the handler returns null without notifying the listener, unlike
            // the failure case below.
            if (response == null) {
                return null;
            }
            // An empty body counts as failure even with code 200, and the handler's own code is
            // passed on to the listener.
            if (TextUtils.isEmpty(response.getResponse())
                    || REQUEST_SUCCESS != response.getResponseCode()) {
                if (listener != null) {
                    listener.requestFailed(url, response.getResponseCode(), null);
                }
                return null;
            }
            return response;
        }
        // With no custom handler, the built-in connection is used with no body and no extra
        // headers.
        return httpRequest(url, GET, null, null, paramMap, listener);
    }

    /**
     * An empty url returns null without calling the listener. A body is sent only for POST with a
     * non-empty JSON object, and query parameters are appended only for GET with a non-empty map.
     */
    private static NAHttpEntity httpRequest(String url, String method, JSONObject requestBody,
                                            Map<String, String> headMap, Map<String, String> paramMap ,RequestStatusListener listener) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        try {
            // query parameters go only into the opened URL; callbacks and the result keep the plain address
            String fullUrl = url;
            if (isNeedUrlAppendParams(method) && isGetRequestParamLegal(paramMap)) {
                fullUrl = getUrl(url, paramMap);
            }
            // A malformed URL throws here and is reported through the catch block with code -1.
            URL requestUrl = new URL(fullUrl);
            DNSLog.i("httpRequest : " + requestUrl);

            conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setRequestMethod(method);
            if (headMap != null) {
                for (Map.Entry<String, String> head : headMap.entrySet()) {
                    conn.setRequestProperty(head.getKey(), head.getValue());
                }
            }
            if (isNeedRequestParams(method) && isPostRequestParamLegal(requestBody)) {
                // getBytes() with no argument encodes in the platform default charset.
                byte[] data = requestBody.toString().getBytes();
                conn.addRequestProperty(HEADER_CONTENT_TYPE, JSON_HEADER);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                OutputStream outputStream = conn.getOutputStream();
                outputStream.write(data);
                outputStream.close();
            }
            DnsOptions options = HttpDnsService.getInstance().getOptions();
            int timeOut ;
            // Falls back to 12 seconds when the service has no options; the same value bounds both
            // connecting and reading.
            if (options == null) {
                timeOut = 12 * 1000;
            } else {
                timeOut = options.getHttpTimeOut();
            }
            conn.setConnectTimeout(timeOut);
            conn.setReadTimeout(timeOut);
            conn.setUseCaches(false);
            // The verifier and socket factory both receive HOST_ADDRESS rather than the URL's
            // host, so a request aimed at a raw IP still has its certificate checked against that
            // fixed host.
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setHostnameVerifier(new TrustHostnameVerifier(HOST_ADDRESS));
                ((HttpsURLConnection) conn).setSSLSocketFactory(new SDKSNISocketFactory(HOST_ADDRESS));
            }
            // getResponseCode sends the request if it has not gone out yet, so connection errors
            // surface here and go to the catch block.
            int responseCode = conn.getResponseCode();
            if (responseCode == REQUEST_SUCCESS) {
                inputStream = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine drops line terminators, so a multi-line body comes back joined; for
                // example "a\nb" becomes "ab".
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                String responseStr = response.toString();
                return new NAHttpEntity(url , responseStr, responseCode);
            } else {
                if (listener != null) {
                    listener.requestFailed(url, responseCode, null);
                }
                return null;
            }
        } catch (Exception e) {
            // Any exception is logged and reported with code -1 and its text; control then falls
            // through to the final return null.
            DNSLog.e("HttpRequestError : " + e.toString());
            if (listener != null) {
                listener.requestFailed(url, ERROR_CODE, e.toString());
            }
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e2) {
                    DNSLog.e("http connection close failed!");
                }

            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    DNSLog.e("http input stream close failed!");
                }
            }
        }
        return null;
    }

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first IPv4 address
     * that is not loopback, or an empty string if none exists or the lookup throws
     * SocketException.
     */
    public static String getIpAddressString() {
        try {
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface
                    .getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Matches "POST" case-sensitively, while the GET check below ignores case.
     */
    private static boolean isNeedRequestParams(String method) {
        if (POST.equals(method)) {
            return true;
        }
        return false;
    }

    private static boolean isNeedUrlAppendParams(String method) {
        if (GET.equalsIgnoreCase(method)) {
            return true;
        }
        return false;
    }

    private static String getUrl(String address, Map<String, String> params) {
        StringBuilder url = new StringBuilder(address);
        url.append("?");
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                url.append(key);
                url.append("=");
                url.append(params.get(key));
                url.append("&");
            }
        }
        return url.toString().substring(0, url.toString().length() - 1);
    }

    private static boolean isGetRequestParamLegal(Map<String, String> params) {
        if (params != null && params.size() != 0) {
            return true;
        }
        return false;
    }

    private static boolean isPostRequestParamLegal(JSONObject requestBody) {
        if (requestBody != null && requestBody.length() != 0) {
            return true;
        }
        return false;
    }
}
