/*
 * Gives presenters the host activity and a place to send JSON results.
 */
package com.netease.epay.sdk.depositwithdraw.ui;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

public interface JsonResultView {

    FragmentActivity getActivity();

    void handleResponse(JSONObject result);
}
