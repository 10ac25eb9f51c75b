/*
 * Posts JSON payloads to a collector over one shared OkHttp client. The client and the target
 * address are fixed when the class first loads. The address switches to DataCConfig.uploadUrl only
 * if that was set beforehand and starts with http. upload either only logs, runs a blocking POST
 * and reports its status, or queues the POST and reports success at once.
 */
package com.netease.epay.sdk.datac.soldier;

import com.netease.epay.brick.guard.EpayLog;
import com.netease.epay.sdk.base.okhttp.GzipRequestInterceptor;
import com.netease.epay.sdk.datac.DataCConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SoldierUploader {
    private static OkHttpClient httpClient;
    private static String uploadUrl = "https://pr.nss.example/sentry/passive";

    /**
     * Async replies are only closed so their connections are released, and failures are ignored.
     */
    private static final Callback emptyCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) {
            response.body().close();
        }
    };

    static {
        if (httpClient == null) {
            synchronized (SoldierUploader.class) {
                if (httpClient == null) {
                    // The client does not retry on connection failure, times out connecting after
                    // 10 seconds and adds GzipRequestInterceptor to every request.
                    httpClient = new OkHttpClient.Builder()
                            .retryOnConnectionFailure(false)
                            .addInterceptor(new GzipRequestInterceptor())
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        if (DataCConfig.uploadUrl != null && DataCConfig.uploadUrl.startsWith("http"))
            uploadUrl = DataCConfig.uploadUrl;
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * 包名以sdk前缀开头时只打印日志不上传；
     * sync为true时同步请求，否则异步请求
     */
    public static boolean upload(String payload, boolean sync) {
        // When the host package starts with the SDK prefix, the payload is only logged and
        // reported as sent, with no network call.
        if (DataCConfig.appPackageName != null && DataCConfig.appPackageName.startsWith(DataCConfig.sdkPrefix)) {
            EpayLog.logError("Soldier upload:" + payload);
            return true;
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, payload);
        Request request = new Request.Builder()
                .url(uploadUrl)
                .post(requestBody)
                .build();

        Call call = httpClient.newCall(request);
        if (sync) {
            Response response;
            try {
                response = call.execute();
                // Success needs a successful HTTP status. The body is closed either way, and an
                // IOException leads to false.
                boolean success = response != null && response.isSuccessful();
                if (response != null)
                    response.body().close();
                if (success)
                    return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            call.enqueue(emptyCallback);
            // The async path returns true before the request has finished.
            return true;
        }
    }
}
