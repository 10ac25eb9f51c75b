package com.netease.epay.sdk.train.common;

import com.netease.epay.sdk.base.model.AccountInfoDto;
import com.netease.epay.sdk.train.BaseTicket;
import com.netease.epay.sdk.train.Train;

import org.json.JSONObject;

/** Fetches the account's details (its bound phone) with no extra request fields. */
public class GetAccountInfoTk extends BaseTicket {

    public GetAccountInfoTk() {
        super(AccountInfoDto.class);
    }

    @Override
    protected JSONObject buildJson() {
        return null;
    }

    @Override
    protected Train getTargetTrain() {
        return null;
    }

    @Override
    protected String url() {
        return "get_account_info.htm";
    }
}
