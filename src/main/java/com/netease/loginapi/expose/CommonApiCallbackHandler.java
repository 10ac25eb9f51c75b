/*
 * After the base class forwards a result, builds an ErrorTraceInfo from the API builder and sends
 * it with the api, the tag and, for errors, the error type and any Throwable. Errors whose
 * URSException code marks a network failure alternate between being logged at once and being
 * handed to RetryManager, through one static counter shared by all handlers. The seven-argument
 * onError only forwards and is not logged.
 */
package com.netease.loginapi.expose;

import androidx.annotation.NonNull;

import com.netease.loginapi.ErrorTraceInfo;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.RetryManager;

public class CommonApiCallbackHandler extends ApiCallbackWrapper {
    public final URSAPIBuilder mApiBuilder;

    /**
     * Shared and unsynchronized, it rises only on network errors: the first is logged at once (0 %
     * 2 == 0), the second is scheduled (1 % 2 == 1), and so on.
     */
    public static int networkErrorCount = 0;
    public CommonApiCallbackHandler(@NonNull URSAPIBuilder apiBuilder, @NonNull URSAPICallback callback) {
        super(callback);
        mApiBuilder = apiBuilder;
    }
    /**
     * Codes 2002 to 2006 and 2010 to 2014 count as network errors; a null exception does not.
     */
    private boolean isNetworkError(URSException error) {
        if (error == null) return false;
        switch (error.getCode()) {
            case 2002:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2010:
            case 2011:
            case 2012:
            case 2013:
            case 2014:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only fills and returns the trace, and callers send it. The builder's trace is reused when
     * present, else a new one comes from its config. Any exception returns null, so nothing is
     * sent.
     */
    private ErrorTraceInfo uploadLog(String msg, Integer code, String status) {
        ErrorTraceInfo trace;
        try {
            trace = mApiBuilder.getErrorTraceInfo();
            NEConfig config = mApiBuilder.getConfig();
            if (trace == null) {
                trace = new ErrorTraceInfo(config);
            }
            trace.message = msg;
            if (trace.code == null) trace.code = -14;
            trace.code = code;
            trace.status = status;
            return trace;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onError(URSAPI api, int errorType, int code, String errorMessage, Object error, Object tag) {
        super.onError(api, errorType, code, errorMessage, error, tag);
        URSException exception = null;
        boolean networkError = false;
        // error is cast only for these two types, so it must then be a URSException or null.
        if (errorType == 1073741824 || errorType == 536870912) {
            exception = (URSException) error;
            networkError = isNetworkError(exception);
        }

        // detail comes from RetryManager when scheduled and is null when run here.
        RetryManager.Task task = detail -> logError(code, errorMessage, error, api, errorType, tag, detail);
        // 指定的错误，每隔一次错误重试
        if (networkError && (networkErrorCount++ % 2 == 1)) {
            // 重试
            RetryManager.getInstance().schedule(task);
        } else {
            task.execute(null);
        }
    }

    @Override
    public void onSuccess(URSAPI api, int id, Object responseData, Object tag) {
        super.onSuccess(api, id, responseData, tag);
        ErrorTraceInfo trace;
        // 上传网络日志
        trace = uploadLog(null, id, "success");
        if (trace != null) {
            trace.put("api", api)
                    .put("tag", tag)
                    .send(null);
        }
    }

    private void logError(int code, String errorMessage, Object error, URSAPI api, int errorType, Object tag, String detail) {
        Throwable throwable;
        ErrorTraceInfo trace;
        // detail becomes the trace message and errorMessage its status.
        trace = uploadLog(detail, code, errorMessage);
        if (trace != null) {
            throwable = (error instanceof Throwable) ? (Throwable) error : null;
            trace.put("api", api)
                    .put("errorType", errorType)
                    .put("tag", tag)
                    .send(throwable);
        }
    }
}
