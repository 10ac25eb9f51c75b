/*
 * Builds asynchronous HTTP request objects from settings gathered through chained setters. Each
 * new builder first copies the tag, from code, callback, parallel flag, URL builder, protocol,
 * accept codes and reader from a static default builder, if one was set. Pretasks, progress,
 * minimum interval and headers are not copied. setURSAPIBuilder adds an SDK-init pretask and pulls
 * progress and minimum interval from the API builder. When the base class's want or wantString
 * calls create, it wraps a URSHttpComms in a URSAsyncHttpComms, which reads this builder's state
 * again while the request runs.
 */
package com.netease.loginapi.http.comms;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.Progress;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.http.AsyncHttpComms;
import com.netease.loginapi.http.HttpComms;
import com.netease.loginapi.http.Pretask;
import com.netease.loginapi.http.URLBuilder;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.http.impl.URSAsyncHttpComms;
import com.netease.loginapi.http.impl.URSHttpComms;
import com.netease.loginapi.impl.task.SdkInitTask;
import com.netease.urs.android.http.HttpConfig;

import java.util.ArrayList;
import java.util.List;

public class AsyncCommsBuilder extends HttpCommsBuilder<AsyncHttpComms, AsyncCommsBuilder> {

    private boolean parallel;
    /**
     * Live list handed out by getPretasks; the async comms runs its tasks in insertion order
     * before sending the request.
     */
    private final List<Pretask> pretasks = new ArrayList<Pretask>(3);
    private AsyncHttpComms.AsyncCommsCallback callback;
    private int minInterval;
    private Progress progress;
    private Object tag;
    private URLBuilder urlBuilder;
    /**
     * Decided when the builder is constructed, from NEConfig.isUseHTTPS(); fromDefault may then
     * overwrite it with the default builder's value.
     */
    private String httpProtocal = NEConfig.isUseHTTPS() ? "https" : "http";

    /**
     * Static and shared by every later construction; its values are copied field by field at
     * construction, so changing it afterwards does not affect builders that already exist.
     */
    private static AsyncCommsBuilder sDefaultAsyncCommsBuilder;

    public AsyncCommsBuilder() {
        fromDefault();
    }

    public AsyncCommsBuilder(int from, AsyncHttpComms.AsyncCommsCallback callback) {
        // this() runs fromDefault first, so the from code and callback passed here replace the
        // ones copied from the default builder.
        this();
        this.from = from;
        this.callback = callback;
    }

    public AsyncCommsBuilder(URSAPI from, AsyncHttpComms.AsyncCommsCallback callback) {
        this();
        // Only the API's code is kept; a null from throws NullPointerException here.
        this.from = from.code;
        this.callback = callback;
    }

    public AsyncCommsBuilder(AsyncHttpComms.AsyncCommsCallback callback) {
        this();
        this.callback = callback;
    }

    /**
     * Stores the reference without copying, so later changes to that builder show up in builders
     * constructed afterwards.
     */
    public static void setDefaultAsyncCommsBuilder(AsyncCommsBuilder builder) {
        sDefaultAsyncCommsBuilder = builder;
    }

    /**
     * Use #clearPretasks
     *
     * @return self
     */
    @Deprecated
    public AsyncCommsBuilder clearConditions() {
        return clearPretasks();
    }

    public AsyncCommsBuilder clearPretasks() {
        pretasks.clear();
        return this;
    }

    private void fromDefault() {
        if (sDefaultAsyncCommsBuilder != null) {

            tag = sDefaultAsyncCommsBuilder.tag;
            from = sDefaultAsyncCommsBuilder.from;
            callback = sDefaultAsyncCommsBuilder.callback;
            parallel = sDefaultAsyncCommsBuilder.parallel;
            urlBuilder = sDefaultAsyncCommsBuilder.urlBuilder;
            httpProtocal = sDefaultAsyncCommsBuilder.httpProtocal;

            // The accept-code array and reader are shared by reference with the default builder,
            // not copied.
            setAcceptCode(sDefaultAsyncCommsBuilder.getAcceptCode());
            setResponseReader(sDefaultAsyncCommsBuilder.getReader());

        }
    }

    public Object getTag() {
        return tag;
    }

    public AsyncCommsBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public AsyncCommsBuilder setURSAPIBuilder(URSAPIBuilder apiBuilder) {
        // apiBuilder must not be null: getConfig is called on it below, before the null check in
        // fromAPIBuilder. Each call appends one more SdkInitTask.
        super.setURSAPIBuilder(apiBuilder);
        // 加入SDK初始化检测
        pretasks.add(new SdkInitTask(apiBuilder.getConfig()));
        fromAPIBuilder(apiBuilder);
        return this;
    }

    /**
     * minimum duration in ms of a request task
     *
     * @return interval in ms
     */
    public int getMinInterval() {
        return minInterval;
    }

    /**
     * minimum duration in ms of a request task
     *
     * @param minInterval interval time in ms
     * @return self
     */
    public AsyncCommsBuilder setMinInterval(int minInterval) {
        this.minInterval = minInterval;
        return this;
    }

    private void fromAPIBuilder(URSAPIBuilder builder) {
        if (builder != null) {
            this.progress = builder.getProgress();
            // Overwrites any earlier setMinInterval, so a custom interval must be set after
            // setURSAPIBuilder.
            setMinInterval(builder.getMinInterval());
        }
    }

    public Progress getProgress() {
        return progress;
    }

    public AsyncCommsBuilder setProgress(Progress progress) {
        this.progress = progress;
        return this;
    }

    @Override
    public int getFrom() {
        return from;
    }

    public AsyncCommsBuilder setFrom(int from) {
        this.from = from;
        return this;
    }

    public URLBuilder getURLBuilder() {
        return urlBuilder;
    }

    public AsyncCommsBuilder setURLBuilder(URLBuilder urlBuilder) {
        this.urlBuilder = urlBuilder;
        return this;
    }

    public AsyncHttpComms.AsyncCommsCallback getCallback() {
        return callback;
    }

    public AsyncCommsBuilder setCallback(AsyncHttpComms.AsyncCommsCallback callback) {
        this.callback = callback;
        return this;
    }

    public AsyncCommsBuilder parallel() {
        // Can only be switched on; no method here resets it to false.
        parallel = true;
        return this;
    }

    public boolean isParallel() {
        return parallel;
    }

    /**
     * 加入请求前检查条件
     */
    public synchronized AsyncCommsBuilder addPretask(Pretask task) {
        pretasks.add(task);
        return this;
    }

    public List<Pretask> getPretasks() {
        return pretasks;
    }

    public String getHttpProtocal() {
        return httpProtocal;
    }

    public AsyncCommsBuilder setHttpProtocal(String httpProtocal) {
        // The check is exact and case-sensitive, so "HTTPS" or null is ignored without error and
        // the current protocol stays.
        if ("http".equals(httpProtocal)
                || "https".equals(httpProtocal)) {
            this.httpProtocal = httpProtocal;
        }
        return this;
    }

    @Override
    protected AsyncHttpComms create() {
        // The synchronous comms gets this builder too. The default HttpConfig is applied only when
        // URSHttp provides one.
        HttpComms comms = new URSHttpComms(this);
        HttpConfig config = URSHttp.getDefaultHttpConfig();
        if (config != null) {
            comms.setHttpConfig(config);
        }
        return new URSAsyncHttpComms(comms, AsyncCommsBuilder.this);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares the pretask and header lists, the
        // callback and the other referenced objects with the original.
        return super.clone();
    }
}
