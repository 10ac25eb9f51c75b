/*
 * Runs one HTTP request as a background task and reports the outcome on completion. get, post and
 * request store the method and start execution, either on the thread pool or through plain
 * execute, depending on the builder's parallel flag. doInBackground runs the builder's pretasks,
 * then reads through the wrapped HttpComms. It returns either the result or a URSException, never
 * throwing. onPostExecute chooses the success or error path from that return type and notifies the
 * builder's Progress and callback; cancellation reuses the error path.
 */
package com.netease.loginapi.http.impl;

import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.URSErrorInfo;
import com.netease.loginapi.http.AsyncHttpComms;
import com.netease.loginapi.http.HttpComms;
import com.netease.loginapi.http.Pretask;
import com.netease.loginapi.http.TaskResultApplicable;
import com.netease.loginapi.http.URLBuilder;
import com.netease.loginapi.http.comms.AsyncCommsBuilder;
import com.netease.loginapi.library.URSBaseResponse;
import com.netease.loginapi.util.CompatibleAsyncTask;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;

import java.util.List;

/**
 * Async http comms,be aware that number of threads created is
 * limited, if you want Parallel, use {@link AsyncCommsBuilder#parallel()}
 *
 */
public class URSAsyncHttpComms extends CompatibleAsyncTask<Object, Integer, Object> implements AsyncHttpComms {

    private HttpMethod mMethod;
    private HttpComms mComms;
    private AsyncCommsBuilder mBuilder;

    /**
     * Shared by all instances and used whenever the builder has no URL builder of its own.
     */
    private static URLBuilder sDefaultURLBuilder = new URSURLBuilder();

    public URSAsyncHttpComms(HttpComms comms, AsyncCommsBuilder builder) {
        this.mComms = comms;
        this.mBuilder = builder;
    }

    @Override
    public void get(String url, List<NameValuePair> data) {
        request(HttpMethod.GET, getURL(url), data);
    }

    @Override
    public void get(String url, Parameterizable data) {
        request(HttpMethod.GET, getURL(url), data);
    }

    @Override
    public void post(String url, Object data) {
        request(HttpMethod.POST, getURL(url), data);
    }

    @Override
    public void request(HttpMethod method, String action, Object data) {
        if (method == null) {
            throw new UnsupportedOperationException("HttpMethod not declared");
        }
        // Must be stored before execution starts because doInBackground reads it. The URL and data
        // travel as task params 0 and 1.
        this.mMethod = method;
        if (mBuilder.isParallel()) {
            executeOnExecutor(THREAD_POOL_EXECUTOR, action, data);
        } else {
            execute(action, data);
        }
    }

    private String getURL(String baseURL) {
        URLBuilder builder;
        if (mBuilder.getURLBuilder() == null) {
            builder = sDefaultURLBuilder;
        } else {
            builder = mBuilder.getURLBuilder();
        }
        // Only the exact value "http" gives a plain URL; any other value, including null, takes
        // the HTTPS form.
        if ("http".equals(mBuilder.getHttpProtocal())) {
            return builder.getURL(baseURL);
        } else {
            return builder.getHttpsURL(baseURL);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mBuilder != null && mBuilder.getProgress() != null) {
            mBuilder.getProgress().onProgress();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Start time used in the finally block to enforce the minimum interval.
        long takenMs = System.currentTimeMillis();
        try {
            // 仅当action检测彻底通过后，才请求远程接口
            Object data = null;
            // A missing second param leaves data null, so no pretask result is applied.
            if (params.length > 1) {
                data = params[1];
            }
            Pretask task;
            // An exception from any pretask skips the remaining pretasks and the request itself,
            // and goes to the catch blocks below. Each pretask's result is handed to data when
            // data accepts task results.
            for (Object pretask : mBuilder.getPretasks()) {
                task = (Pretask) pretask;
                Object o = task.execute();
                if (data instanceof TaskResultApplicable) {
                    ((TaskResultApplicable) data).applyTaskResult(task.getAPI(), o);
                }
            }
            String url = (String) params[0];
            Object result = mComms.read(mMethod, url, data);
            if (result instanceof URSBaseResponse) {
                // set urs config if the result is api response
                ((URSBaseResponse) result).setConfig(mBuilder.getURSAPIBuilder().getConfig());
            }
            return result;
        } catch (URSException e) {
            // Errors are returned, not thrown, so onPostExecute tells success from failure by the
            // result's type.
            return e;
        } catch (Exception e) {
            return URSException.from(e);
        } finally {
            // Runs on success and on failure alike. For example, minInterval 500 with cost 120
            // sleeps 380 ms; when cost already exceeds the interval, there is no sleep. An
            // interrupt ends the sleep early and is ignored.
            long cost = System.currentTimeMillis() - takenMs;
            // keep the task running for at least the configured minimum interval
            if (cost < mBuilder.getMinInterval()) {
                long sleepMs = mBuilder.getMinInterval() - cost;
                try {
                    Thread.sleep(sleepMs);
                } catch (InterruptedException e) {
                    // noop
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof URSException) {
            if (mBuilder != null) {
                if (mBuilder.getProgress() != null) {
                    mBuilder.getProgress().onDone(false);
                }
                if (mBuilder.getCallback() != null) {
                    URSException e = (URSException) result;
                    // For code 687, and only when a callback is set, the message gains the config
                    // key and any error URL. Message "m", key "k" and URL "u" give "m,k,u". The
                    // config's init state is then reset before onError is called.
                    if (e != null && e.getCode() == 687) {
                        NEConfig config = mBuilder.getURSAPIBuilder().getConfig();
                        StringBuilder b = new StringBuilder();
                        b.append(e.getMessage());
                        if (e.getCode() == 687) {
                            b.append(",").append(config.getKey());
                        }
                        URSErrorInfo info = e.getUrsErrorInfo();
                        if (info != null) {
                            String url = info.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                b.append(",").append(url);
                            }
                        }
                        e.setUrsMsg(b.toString());
                        config.resetInitState();
                    }
                    mBuilder.getCallback().onError((URSException) result,
                            mBuilder, mBuilder.getFrom(), mBuilder.getTag());
                }
            }
        } else {
            // Any result that is not a URSException, including null, counts as success.
            if (mBuilder != null) {
                if (mBuilder.getProgress() != null) {
                    mBuilder.getProgress().onDone(true);
                }
                if (mBuilder.getCallback() != null) {
                    mBuilder.getCallback().onSuccess(result, mBuilder, mBuilder.getFrom(), mBuilder.getTag());
                }
            }
        }
    }

    @Override
    protected void onCancelled() {
        // Cancellation goes through the error path with a runtime URSException, so Progress gets
        // onDone(false) and the callback gets onError.
        onPostExecute(URSException.ofRuntime(2015, "The request task is cancelled"));
    }
}
