package com.netease.loginapi.expose;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * An app-wide handler for one type of API error, registered with URSdk.addGlobalErrorHandler.
 */
public interface URSErrorHandler {

    int getErrorType();

    /**
     * @return true when the error is handled and the API callback need not see it
     */
    boolean handle(Context context, URSAPI api, int errorType, int errorCode, String description, @Nullable Object extra);
}
