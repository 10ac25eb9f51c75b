package com.netease.loginapi.expose;

/**
 * Result of one URS API call. A success arrives through both onSuccess forms, an error through
 * both onError forms; implementations override the short forms.
 */
public interface URSAPICallback {

    void onSuccess(URSAPI api, Object responseData, Object tag);

    /**
     * @param errorType the kind of error (network, server, business ...)
     * @param errorCode the server's or the SDK's error code
     */
    default void onError(URSAPI api, int errorType, int errorCode, String errorMessage, Object error, Object tag) {
        onError(api, errorType, errorCode, error, tag);
    }

    /**
     * The form without the message, for screens that take their text from the code: error is the
     * error's content (e.g. the SmsUnlockCode of an SMS limit). Called by the form above when a
     * screen doesn't override that one.
     */
    default void onError(URSAPI api, int errorType, int errorCode, Object error, Object tag) {
    }

    default void onSuccess(URSAPI api, int id, Object responseData, Object tag) {
    }

    default void onError(URSAPI api, int errorType, int httpCode, int ursCode, String errorMessage, Object error, Object tag) {
    }
}
