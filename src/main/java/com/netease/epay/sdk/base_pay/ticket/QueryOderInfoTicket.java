package com.netease.epay.sdk.base_pay.ticket;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.model.QueryOrderInfo;
import com.netease.epay.sdk.train.BaseTicket;
import com.netease.epay.sdk.train.Train;

import org.json.JSONObject;

/** Asks the pay server whether an order is paid. */
public class QueryOderInfoTicket extends BaseTicket {
    private final String orderId;

    public QueryOderInfoTicket(String orderId) {
        super(QueryOrderInfo.class);
        this.orderId = orderId;
    }

    @Override
    protected JSONObject buildJson() {
        JSONObject json = new JSONObject();
        LogicUtil.jsonPut(json, "orderId", orderId);
        return json;
    }

    @Override
    protected Train getTargetTrain() {
        return null;
    }

    @Override
    protected String url() {
        return "query_order_info.htm";
    }
}
