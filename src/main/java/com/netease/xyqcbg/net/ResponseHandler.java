package com.netease.xyqcbg.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * A request callback with the app's default error handling (ProgressNetCallback): subclasses
 * override onSuccess, and may take over all errors (onErrorEnd, calling super to keep the default)
 * or only the server's error answers that no interceptor handled (onErrorWithoutIntercepted).
 */
public abstract class ResponseHandler extends ProgressNetCallback {

    public ResponseHandler(Context context) {
        super(context);
    }

    public ResponseHandler(Context context, boolean showProgress) {
        super(context, showProgress);
    }

    public ResponseHandler(Context context, String loadingTips) {
        super(context, loadingTips);
    }

    @Override
    protected void onError(ErrorInfo2 errorInfo) {
        onErrorEnd(errorInfo);
    }

    /**
     * Called for every failed request; the default shows the error (toast, dialog or reload view).
     */
    public void onErrorEnd(ErrorInfo2 error) {
        super.onError(error);
    }

    @Override
    protected void onErrorResponse(JSONObject response) {
        onErrorWithoutIntercepted(response);
    }

    /**
     * A server error answer that the request interceptor (login, captcha ...) did not handle; the
     * default shows its message.
     */
    protected void onErrorWithoutIntercepted(JSONObject response) {
        super.onErrorResponse(response);
    }
}
