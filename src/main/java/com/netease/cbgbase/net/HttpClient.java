package com.netease.cbgbase.net;

import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.common.BackgroundExecutor;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.net.cookie.CookieManager;
import com.netease.cbgbase.net.monitor.RequestMonitor;
import com.netease.cbgbase.net.request.HttpRequest;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Sends HttpRequests with OkHttp (names looked up through HttpDns) and reports each one to the
 * RequestMonitor. enqueue/send use OkHttp's dispatcher, execute runs the call on the background
 * pool; both answer on a worker thread. Keeps the server clock from responses that ask for it.
 */
public class HttpClient {

    public enum Method {
        GET, POST
    }

    private static final HttpClient sInstance = new HttpClient(15);
    private static final HttpClient sAltInstance = new HttpClient(30);
    private static final HttpClient sDevInstance = new HttpClient(15);

    private static volatile long sServerTimeOffset;
    private static volatile boolean sServerTimeKnown;

    private final OkHttpClient mClient;

    private HttpClient(int timeoutSeconds) {
        mClient = createClientBuilder(timeoutSeconds)
                .cookieJar(CookieManager.getInstance())
                .build();
    }

    /** A client builder with the app's name lookup (HttpDns) and the default 15 s timeouts, for other clients (images). */
    public static OkHttpClient.Builder createClientBuilder() {
        return createClientBuilder(15);
    }

    private static OkHttpClient.Builder createClientBuilder(int timeoutSeconds) {
        return new OkHttpClient.Builder()
                .dns(HttpDns.getInstance())
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
    }

    public static HttpClient getInstance() {
        return sInstance;
    }

    /** The client with longer timeouts, for slow requests. */
    public static HttpClient getAltInstance() {
        return sAltInstance;
    }

    /** The client for test-server requests of debug tools. */
    public static HttpClient getDevInstance() {
        return sDevInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    /** The server's clock in milliseconds, or 0 while no response has told it. */
    public long getServerTime() {
        return sServerTimeKnown ? System.currentTimeMillis() + sServerTimeOffset : 0;
    }

    public void send(HttpRequest request) {
        enqueue(request);
    }

    public void enqueue(final HttpRequest request) {
        final Call call = newCall(request);
        final long start = System.currentTimeMillis();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverFailure(request, c, e, start);
            }

            @Override
            public void onResponse(Call c, Response response) {
                deliverResponse(request, response, start);
            }
        });
    }

    public void execute(final HttpRequest request) {
        final Call call = newCall(request);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                Response response;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    deliverFailure(request, call, e, start);
                    return;
                }
                deliverResponse(request, response, start);
            }
        });
    }

    /** Cancels every running request sent with this tag. */
    public void cancel(Object tag) {
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private Call newCall(HttpRequest request) {
        final Call call = mClient.newCall(request.buildRequest());
        request.setCancelAction(new Runnable() {
            @Override
            public void run() {
                call.cancel();
            }
        });
        if (AppContext.isHttpDebug()) {
            LogHelper.debug("HttpClient", request.getMethod() + " " + request.getUrl());
        }
        return call;
    }

    private void deliverResponse(HttpRequest request, Response response, long start) {
        if (request.isSyncServerTime()) {
            Date date = response.headers().getDate("Date");
            if (date != null) {
                sServerTimeOffset = date.getTime() - System.currentTimeMillis();
                sServerTimeKnown = true;
            }
        }
        report(request, response.code(), null, start);
        try {
            request.onResponse(response);
        } catch (Throwable e) {
            request.onException(e);
        } finally {
            response.close();
            request.finish();
        }
    }

    private void deliverFailure(HttpRequest request, Call call, IOException e, long start) {
        if (call.isCanceled() || request.isCanceled()) {
            request.onCancel();
        } else {
            report(request, 0, e, start);
            RequestMonitor.onError(request.getUrl() + " " + e);
            request.onException(e);
        }
        request.finish();
    }

    private void report(HttpRequest request, int httpCode, Throwable error, long start) {
        Map<String, String> params = new HashMap<>();
        String url = request.getUrl();
        params.put("url", request.autoUploadRequestArgs() || url.indexOf('?') < 0
                ? url : url.substring(0, url.indexOf('?')));
        params.put("method", request.getMethod());
        params.put("resource_type", request.resourceType().type);
        params.put("http_code", String.valueOf(httpCode));
        params.put("duration", String.valueOf(System.currentTimeMillis() - start));
        if (error != null) {
            params.put("error", String.valueOf(error));
        }
        Map<String, String> extra = request.extraUploadArgs();
        if (extra != null) {
            params.putAll(extra);
        }
        RequestMonitor.onRequest(params);
    }
}
