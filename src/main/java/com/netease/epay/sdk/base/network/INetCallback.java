package com.netease.epay.sdk.base.network;

import androidx.fragment.app.FragmentActivity;

/** What a request of HttpClient reports back; ResponseParser decides which method is called. */
public interface INetCallback<T> {
    /** Called first for every answer, before parsing, e.g. to hide a custom loading. */
    void onResponseArrived();

    /** A callback that parses the body itself returns the result here; null lets Gson parse it. */
    T onBodyJson(String json);

    /** The class to parse the body into; null means the callback's generic type. */
    Class targetResponseClass();

    void success(FragmentActivity activity, T response);

    /** Returns true when the callback handled the failure itself. */
    boolean parseFailureBySelf(NewBaseResponse response);

    void onUnhandledFail(FragmentActivity activity, NewBaseResponse response);

    /**
     * The answer suggests actions to the user (suggestActions); true when the callback showed them
     * itself. skipAlert asks not to show an alert of the SDK's own.
     */
    boolean onSuggestionError(FragmentActivity activity, String retcode, NewBaseResponse response, boolean skipAlert);

    /** The server's risk control stopped the request. */
    void onRiskBlock(FragmentActivity activity, NewBaseResponse response);

    /** The result is not final yet and must be asked for later. */
    void onLaterDeal(FragmentActivity activity, NewBaseResponse response);

    /** The server asks the page to change (e.g. another verify item). */
    void onUIChanged(FragmentActivity activity, NewBaseResponse response);
}
