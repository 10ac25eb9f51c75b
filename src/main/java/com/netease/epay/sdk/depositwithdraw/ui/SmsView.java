package com.netease.epay.sdk.depositwithdraw.ui;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

/**
 * Callbacks SMS presenters use: the activity, string lookup, bank-sent flag, hint, countdown start
 * and server JSON results.
 */
public interface SmsView {

    FragmentActivity getActivity();

    String getString(@StringRes int res);

    void setBankSend(boolean isBankSend);

    void showSmsHint(boolean show, CharSequence str);

    void startSmsCountdown();

    void handleResponse(JSONObject result);
}
