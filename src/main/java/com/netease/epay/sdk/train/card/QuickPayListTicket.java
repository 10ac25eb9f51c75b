/*
 * Requests get_pay_quickPay_list.htm and parses the reply as QuickPayListSeat.
 */
package com.netease.epay.sdk.train.card;

import com.netease.epay.sdk.train.BaseTicket;
import com.netease.epay.sdk.train.Train;
import com.netease.epay.sdk.train.model.QuickPayListSeat;

import org.json.JSONObject;

public class QuickPayListTicket extends BaseTicket {

    public QuickPayListTicket() {
        super(QuickPayListSeat.class);
    }

    @Override
    protected JSONObject buildJson() {
        // Sends no request body of its own.
        return null;
    }

    @Override
    protected Train getTargetTrain() {
        // No target Train, unlike tickets that return new Train(this).
        return null;
    }

    @Override
    protected String url() {
        return "get_pay_quickPay_list.htm";
    }
}
