/*
 * An abstract URSAPICallback that forwards errors and id-bearing successes to a wrapped callback,
 * skipping it when null. The success overload without an id goes through
 * CallbackDispatcher.dispatchSuccess with this wrapper as target, not straight to the wrapped
 * callback.
 */
package com.netease.loginapi.expose;

import androidx.annotation.Nullable;

import com.netease.loginapi.CallbackDispatcher;

public abstract class ApiCallbackWrapper implements URSAPICallback {

    public final URSAPICallback originalCallback;
    public ApiCallbackWrapper(@Nullable URSAPICallback originalCallback) {
        this.originalCallback = originalCallback;
    }

    @Override
    public void onError(URSAPI api, int id, int errorType, String errorMessage, Object error, Object tag) {
        if (originalCallback != null) originalCallback.onError(api, id, errorType, errorMessage, error, tag);
    }

    @Override
    public void onSuccess(URSAPI api, Object responseData, Object tag) {
        CallbackDispatcher.dispatchSuccess(this, api, responseData, tag);
    }

    /**
     * The wrapped callback gets both success overloads, the id one first, so one that handles both
     * sees the same response twice.
     */
    @Override
    public void onSuccess(URSAPI api, int id, Object responseData, Object tag) {
        if (originalCallback != null) {
            originalCallback.onSuccess(api, id, responseData, tag);
            originalCallback.onSuccess(api, responseData,tag);
        }
    }

    @Override
    public void onError(URSAPI api, int code, int httpCode, int urscode, String message, Object error, Object tag) {
        if (originalCallback != null) originalCallback.onError(api, code, httpCode, urscode, message, error, tag);
    }
}
