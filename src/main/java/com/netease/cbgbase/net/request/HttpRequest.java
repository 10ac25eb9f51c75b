package com.netease.cbgbase.net.request;

import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.net.RequestBodies;
import com.netease.cbgbase.net.monitor.RequestResourceType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request for HttpClient: url, method (GET unless post is called), headers and tag, with
 * the callbacks HttpClient calls on its worker thread. onResponse reads the body into
 * responseString and records whether the HTTP code was a success.
 */
public class HttpRequest {

    /** A response whose HTTP code is not 2xx. */
    public static class BadHttpCodeException extends IOException {
        public final int httpCode;
        public final String content;

        public BadHttpCodeException(int httpCode, String content) {
            super("http code " + httpCode);
            this.httpCode = httpCode;
            this.content = content;
        }
    }

    private final String mUrl;
    private RequestBody mBody;
    private Object mTag;
    private boolean mSyncServerTime;
    private final Map<String, String> mHeaders = new HashMap<>();
    private volatile boolean mCanceled;
    private Runnable mCancelAction;

    private boolean mSuccess;
    private String mResponseString;
    private long mStartTime;
    private long mFinishTime;

    public HttpRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public HttpRequest post(RequestBody body) {
        mBody = body;
        return this;
    }

    /** Posts body as it is; a missing content type sends it as JSON. */
    public HttpRequest post(String contentType, String body) {
        MediaType type = MediaType.parse(contentType == null || contentType.isEmpty() ? "application/json; charset=utf-8" : contentType);
        return post(RequestBody.create(type, body == null ? "" : body));
    }

    /** Posts the params as a form; null values are left out. */
    public HttpRequest post(Map<String, String> params) {
        return post(RequestBodies.formBody(params));
    }

    public HttpRequest tag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public void setSyncServerTime(boolean syncServerTime) {
        mSyncServerTime = syncServerTime;
    }

    public boolean isSyncServerTime() {
        return mSyncServerTime;
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public void addHeaders(Map<String, String> headers) {
        if (headers != null) {
            mHeaders.putAll(headers);
        }
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getResponseString() {
        return mResponseString;
    }

    /** Builds the OkHttp request HttpClient sends. */
    public Request buildRequest() {
        // HttpClient builds the request right before sending it: the request's time starts here.
        mStartTime = System.currentTimeMillis();
        Request.Builder builder = new Request.Builder().url(mUrl);
        for (Map.Entry<String, String> header : mHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (mBody != null) {
            builder.post(mBody);
        }
        if (mTag != null) {
            builder.tag(mTag);
        }
        return builder.build();
    }

    public String getMethod() {
        return mBody == null ? "GET" : "POST";
    }

    /** Called by HttpClient with the action that stops this request's call. */
    public synchronized void setCancelAction(Runnable cancelAction) {
        mCancelAction = cancelAction;
        if (mCanceled && cancelAction != null) {
            cancelAction.run();
        }
    }

    public synchronized void cancel() {
        mCanceled = true;
        if (mCancelAction != null) {
            mCancelAction.run();
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public void onResponse(Response response) throws IOException {
        mSuccess = response.isSuccessful();
        mResponseString = response.body() == null ? "" : response.body().string();
    }

    public void onException(Throwable throwable) {
        throwable.printStackTrace();
    }

    public void onCancel() {
        LogHelper.debug("HttpRequest", "canceled: " + mUrl);
    }

    /** Called last, after the response, error or cancel was delivered. */
    protected void onFinish() {
        LogHelper.debug("HttpRequest", "finished: " + mUrl);
    }

    /** Called by HttpClient once the request ended in any way. */
    public final void finish() {
        mFinishTime = System.currentTimeMillis();
        onFinish();
    }

    /** Milliseconds from sending to the end of the request (until now while it runs), 0 before it is sent. */
    public long getDuration() {
        if (mStartTime == 0) {
            return 0;
        }
        return (mFinishTime >= mStartTime ? mFinishTime : System.currentTimeMillis()) - mStartTime;
    }

    protected RequestResourceType getRequestResourceType() {
        return RequestResourceType.OTHER;
    }

    public final RequestResourceType resourceType() {
        return getRequestResourceType();
    }

    /** Extra arguments the request monitor reports with this request. */
    protected Map<String, String> getExtraUploadArgs() {
        return null;
    }

    public final Map<String, String> extraUploadArgs() {
        return getExtraUploadArgs();
    }

    /** Whether the monitor reports the request's url arguments. */
    protected boolean isAutoUploadRequestArgs() {
        return false;
    }

    public final boolean autoUploadRequestArgs() {
        return isAutoUploadRequestArgs();
    }
}
