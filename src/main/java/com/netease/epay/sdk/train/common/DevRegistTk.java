/*
 * Requests device_regist.htm with no body and no target Train, and parses the reply into the given
 * class.
 */
package com.netease.epay.sdk.train.common;

import com.netease.epay.sdk.train.BaseTicket;
import com.netease.epay.sdk.train.Train;

import org.json.JSONObject;

public class DevRegistTk extends BaseTicket {

    public DevRegistTk(Class clazz) {
        super(clazz);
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
        return "device_regist.htm";
    }
}
