/*
 * Deletes a bound card by posting its quickPayId to delete_card.htm.
 */
package com.netease.epay.sdk.train.common;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.train.BaseTicket;
import com.netease.epay.sdk.train.Train;

import org.json.JSONObject;

//删除银行卡操作
public class DelBankCardTk extends BaseTicket {

    private JSONObject jsonObject;

    public DelBankCardTk(String quickPayId) {
        // Object.class: the reply is not mapped to a specific model.
        super(Object.class);
        jsonObject = new JSONObject();
        // quickPayId "Q1" produces the body {"quickPayId":"Q1"}.
        LogicUtil.jsonPut(jsonObject, "quickPayId", quickPayId);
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
        return "delete_card.htm";
    }
}
