/*
 * Sends a protocol confirmation request for the agreements shown in an AgreementTextView when the
 * confirm button's text contains "同意协议". The request body comes from prepareParams with the
 * agreement list added, and it is sent without a callback.
 */
package com.netease.epay.sdk.base_card.biz;

import android.text.TextUtils;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.AgreementTextView;
import com.netease.epay.sdk.model.JsonBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackProtocolEventBiz {
    private static final String URL = "protocol_confirm.htm";

    public void execute(FragmentActivity activity, AgreementTextView agreementTextView, Button btnOk) {

        // Nothing is sent when the view or button is null, the agreement list is empty, or the
        // button text is empty or lacks "同意协议", such as "下一步".
        if (agreementTextView == null || btnOk == null)
            return;

        ArrayList<SignAgreementInfo> agreementList = agreementTextView.getAgreementList();
        String btnText = btnOk.getText().toString();
        if (agreementList == null || agreementList.isEmpty() || TextUtils.isEmpty(btnText))
            return;

        if (!btnText.contains("同意协议")){
            return;
        }

        JSONObject json = prepareParams();
        JSONArray arr = new JSONArray();
        // Each agreement is added in list order as its own JSON object under protocolInfoList.
        for (int i = 0; i < agreementList.size(); i++) {
            arr.put(agreementList.get(i).toJSONObject());
        }
        LogicUtil.jsonPut(json, "protocolInfoList", arr);
        HttpClient.startRequest(URL, json, false, activity, null, false);
    }

    /**
     * Protected so a subclass can replace the base JSON; here it is a JsonBuilder result with
     * protocolType "bindCard".
     */
    protected JSONObject prepareParams() {
        JSONObject json = new JsonBuilder().build();
        LogicUtil.jsonPut(json, "protocolType", "bindCard");
        return json;
    }
}
