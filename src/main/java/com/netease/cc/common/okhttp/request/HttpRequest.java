package com.netease.cc.common.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.netease.cc.common.okhttp.HttpManager;
import com.netease.cc.common.okhttp.callback.ResponseCallback;
import com.netease.cc.common.okhttp.utils.HttpException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request. execute and enqueue both send it in the background and report on the main
 * thread; a cancelled request reports nothing.
 */
public class HttpRequest implements HttpTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Request request;
    protected OkHttpClient client;
    private Call call;
    private volatile boolean running;

    public HttpRequest(Request request) {
        this.request = request;
    }

    @Override
    public Object getTag() {
        return request.tag();
    }

    public void execute(ResponseCallback<?> callback) {
        enqueue(callback);
    }

    public <T> void enqueue(final ResponseCallback<T> callback) {
        OkHttpClient httpClient = client != null ? client : HttpManager.getInstance().getClient();
        call = httpClient.newCall(request);
        running = true;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                finish(c, callback, null, e, -1);
            }

            @Override
            public void onResponse(Call c, Response response) {
                int code = response.code();
                try {
                    if (!response.isSuccessful()) {
                        finish(c, callback, null, new HttpException(code, response.body() == null ? "" : response.body().string()), code);
                        return;
                    }
                    T result = callback == null ? null : callback.parseNetworkResponse(response, code);
                    finish(c, callback, result, null, code);
                } catch (Exception e) {
                    finish(c, callback, null, e, code);
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void finish(final Call c, final ResponseCallback<T> callback, final T result, final Exception error, final int code) {
        running = false;
        if (error != null) {
            // Requests go out by domain name here, so no resolved host is passed.
            HttpManager.getInstance().reportError(code, request.url().toString(), error.getMessage(), "", error);
        }
        if (callback == null || c.isCanceled()) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (c.isCanceled()) {
                    return;
                }
                if (error != null) {
                    callback.onError(error, code);
                } else {
                    callback.onResponse(result, code);
                }
            }
        });
    }

    @Override
    public void cancel() {
        running = false;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
