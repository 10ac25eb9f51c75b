package com.netease.epay.sdk.base.network;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import com.netease.epay.sdk.base.util.ToastUtil;

/**
 * A callback that shows the server's message for a failure nobody handles; risk blocks, later
 * results and page changes count as such failures unless a subclass handles them.
 */
public abstract class AbsNetCallback<T> implements INetCallback<T> {
    /** The id this callback's request was sent with (its X-EpayReqestId header), for the page events of its answer. */
    public String clientRequestId;
    /** Whether a failure nobody handles is shown to the user as a toast (a request may turn it off). */
    public boolean needToastError = true;

    @Override
    public void onResponseArrived() {
        // the answer needs no preparing by default; subclasses hide their own loading here
    }

    @Override
    public T onBodyJson(String json) {
        return null;
    }

    @Override
    public Class targetResponseClass() {
        return null;
    }

    @Override
    public boolean parseFailureBySelf(NewBaseResponse response) {
        return false;
    }

    @Override
    public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
        if (needToastError && response != null && !TextUtils.isEmpty(response.retdesc)) {
            ToastUtil.show(activity, response.retdesc);
        }
    }

    @Override
    public boolean onSuggestionError(FragmentActivity activity, String retcode, NewBaseResponse response, boolean skipAlert) {
        return false;
    }

    /**
     * The parameters of the risk check a risk answer asks for ("response" holds that answer); a
     * request adds its own scene fields and hands them on here, where they go on unchanged.
     */
    public JSONObject updateRiskParam(FragmentActivity activity, JSONObject riskInfo) {
        return riskInfo;
    }

    @Override
    public void onRiskBlock(FragmentActivity activity, NewBaseResponse response) {
        onUnhandledFail(activity, response);
    }

    @Override
    public void onLaterDeal(FragmentActivity activity, NewBaseResponse response) {
        onUnhandledFail(activity, response);
    }

    @Override
    public void onUIChanged(FragmentActivity activity, NewBaseResponse response) {
        onUnhandledFail(activity, response);
    }
}
