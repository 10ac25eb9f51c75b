/*
 * Sends HTTP requests described by an H5cRequestMsg on behalf of a web view's JS bridge, using one
 * lazily created OkHttpClient that shares a cookie jar across calls. request turns the message
 * into an OkHttp Request, chooses a callback, and enqueues the call so it runs asynchronously.
 * When a JsCallback is given, both network failures and responses reach JavaScript as a FinanceRep
 * posted to the web view; without one, the outcome is only logged. setH5cUserAgent writes static
 * state that createRequest reads, so it affects only requests built after it is called.
 */
package com.netease.epay.sdk.h5c.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.netcookie.JavaNetCookieJar;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.h5c.msg.H5cRequestMsg;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import jd.AgentUtil;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtil {

    /**
     * Used when JavaScript supplies no callback; closing the response releases its connection
     * because nothing else reads the body.
     */
    private static final Callback NO_CALLBACK = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            LogUtil.e("HttpUtil http request failed", e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            LogUtil.d("HttpUtil http request success: " + response.code() + " " + response.message());
            response.close();
        }
    };

    private static OkHttpClient okHttpClient;
    private static String userAgent;

    /**
     * Synchronized so concurrent first calls create only one client, keeping a single cookie jar
     * for every request.
     */
    private static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .cookieJar(new JavaNetCookieJar())
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Returns immediately after enqueue; the callback later runs on an OkHttp worker thread, not
     * the caller's.
     */
    public static void request(final H5cWebView h5cWebView, final @NonNull H5cRequestMsg h5cRequestMsg, final @Nullable JsCallback jsCallback) {
        OkHttpClient okHttpClient = getOkHttpClient();
        Call call = okHttpClient.newCall(H5cRequestHelper.createRequest(h5cRequestMsg));
        Callback callback = H5cRequestHelper.buildCallback(h5cWebView, jsCallback);
        call.enqueue(callback);
    }

    /**
     * A null or empty value turns off the User-Agent header added in createRequest.
     */
    public static void setH5cUserAgent(String ua) {
        HttpUtil.userAgent = ua;
    }

    private static class H5cRequestHelper {

        private static final MediaType MEDIA_TYPE;

        public static Callback buildCallback(final H5cWebView h5cWebView, final JsCallback h5AjaxCallback) {
            if (h5AjaxCallback == null) {
                return NO_CALLBACK;
            }

            return new Callback() {

                // Reports failures through this same path, so JavaScript always sees rep code 0
                // and tells outcomes apart by status, which is -1 for a network failure. Posting
                // to the web view moves confirm off the OkHttp worker thread.
                private void success(int status, String statusText, JSONObject headers, String body) {
                    FinanceRep rep = FinanceRep.createRep(0, "h5cAjax");
                    JSONObject result = new JSONObject();
                    LogicUtil.jsonPut(result, "data", body);
                    LogicUtil.jsonPut(result, "status", status);
                    LogicUtil.jsonPut(result, "statusText", statusText);
                    LogicUtil.jsonPut(result, "headers", headers);
                    rep.result = result;
                    h5cWebView.post(() -> h5AjaxCallback.confirm(rep));
                }

                // Copies each name and value pair in header order, so the result depends on how
                // jsonPut treats a name it has already stored.
                private JSONObject toJsonHeaders(Headers headers) {
                    if (headers == null) {
                        return null;
                    }
                    JSONObject jsonObject = new JSONObject();
                    for (int i = 0; i < headers.size(); i++) {
                        String name = headers.name(i);
                        String value = headers.value(i);
                        LogicUtil.jsonPut(jsonObject, name, value);
                    }
                    return jsonObject;
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // getMessage itself may return null, in which case statusText is null rather
                    // than "no message".
                    String message = e == null ? "no message" : e.getMessage();
                    success(-1, message, null, null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseMessage = response.message();
                    int responseCode = response.code();
                    ResponseBody body = response.body();
                    Headers headers = response.headers();
                    // ResponseBody.string reads the whole body into memory and closes it, which
                    // also releases the connection.
                    String responseBody = body != null ? body.string() : null;
                    success(responseCode, responseMessage, toJsonHeaders(headers), responseBody);
                }
            };
        }

        private static Request createRequest(H5cRequestMsg msg) {
            // The URL must be one HttpUrl can parse; parse returns null otherwise. Query
            // parameters from the message are appended after any query already in the URL.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(msg.getUrl()).newBuilder();
            // query params
            Map<String, String> params = msg.getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            // method
            String method = msg.getMethod().toUpperCase();
            // requestBody
            RequestBody body = ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) ? RequestBody.create(MEDIA_TYPE, msg.getBody()) : null;
            // header
            Map<String, String> headers = msg.getHeaders();
            // Headers.Builder.add keeps earlier values, so a name given twice becomes two header
            // lines.
            Headers.Builder realHeadersBuild = new Headers.Builder();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    realHeadersBuild.add(entry.getKey(), entry.getValue());
                }
            }
            // With userAgent "App/1", a request carrying no "User-Agent" entry gets "App/1 "
            // followed by AgentUtil's suffix.
            if ((headers == null || !headers.containsKey("User-Agent")) && !TextUtils.isEmpty(userAgent)) {
                realHeadersBuild.add("User-Agent", userAgent + " " + AgentUtil.getSuffix());
            }

            // OkHttp requires a body for POST, PUT and PATCH and rejects one for GET, so every
            // other method, DELETE included, is sent with a null body.
            return new Request.Builder()
                    .url(urlBuilder.build())
                    .method(method, body)
                    .headers(realHeadersBuild.build())
                    .build();
        }

        static {
            // Every request body gets this form-encoded content type, whatever the message body
            // holds.
            MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
        }
    }
}
