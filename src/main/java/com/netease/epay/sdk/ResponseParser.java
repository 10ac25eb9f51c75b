package com.netease.epay.sdk;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.INetCallback;
import com.netease.epay.sdk.base.network.IParseCallback;
import com.netease.epay.sdk.base.network.NewBaseResponse;

import okhttp3.Request;

import org.json.JSONObject;

/** Hands a parsed answer to the request's callback: success, risk block, later result or failure. */
public class ResponseParser implements IParseCallback {
    /** The server has not decided yet (e.g. a payment still in progress). */
    public static final String LATER_DEAL = "069999";
    /** The page must change before the request can pass. */
    public static final String UI_CHANGED = "069998";

    @Override
    public void parseFailure(FragmentActivity activity, NewBaseResponse baseResponse, Request request, @NonNull JSONObject reqParams, @NonNull INetCallback callback, Exception e) {
        if (!callback.parseFailureBySelf(baseResponse)) {
            callback.onUnhandledFail(activity, baseResponse);
        }
    }

    @Override
    public <T> void parse(FragmentActivity activity, NewBaseResponse<T> baseResponse, Request request, @NonNull JSONObject reqParams, @NonNull INetCallback<T> callback) {
        if (baseResponse.isSuccess()) {
            callback.success(activity, baseResponse.result);
            return;
        }
        if (callback.parseFailureBySelf(baseResponse)) {
            return;
        }
        if (baseResponse.suggestActions != null && !baseResponse.suggestActions.isEmpty()
                && callback.onSuggestionError(activity, baseResponse.retcode, baseResponse, false)) {
            return;
        }
        if (baseResponse.riskType != null) {
            callback.onRiskBlock(activity, baseResponse);
        } else if (LATER_DEAL.equals(baseResponse.retcode)) {
            callback.onLaterDeal(activity, baseResponse);
        } else if (UI_CHANGED.equals(baseResponse.retcode)) {
            callback.onUIChanged(activity, baseResponse);
        } else {
            callback.onUnhandledFail(activity, baseResponse);
        }
    }
}
