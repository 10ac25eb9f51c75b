/*
 * Asks get_payGate_info_by_bank.htm for the pay gate of one bank and parses the reply as
 * BankPayGateInfo. The body is built once in the constructor and reused by every buildJson call.
 */
package com.netease.epay.sdk.train.card;

import com.netease.epay.sdk.base.model.BankPayGateInfo;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.train.BaseTicket;
import com.netease.epay.sdk.train.Train;

import org.json.JSONObject;

public class GetPaygateInfoTk extends BaseTicket {
    JSONObject jsonObject = new JSONObject();

    public GetPaygateInfoTk(String bankId) {
        super(BankPayGateInfo.class);
        // Nests the id, so bankId "B1" produces the body {"payGateInfo":{"bankId":"B1"}}.
        JSONObject payGateInfo = new JSONObject();
        LogicUtil.jsonPut(payGateInfo, "bankId", bankId);
        LogicUtil.jsonPut(jsonObject, "payGateInfo", payGateInfo);
    }

    @Override
    protected JSONObject buildJson() {
        return jsonObject;
    }

    @Override
    protected Train getTargetTrain() {
        return new Train(this);
    }

    @Override
    protected String url() {
        return "get_payGate_info_by_bank.htm";
    }
}
