/*
 * Requests get_common_note.htm with no body and parses the reply into the given class. A
 * CommonNoteTrain is the target, so the train continues after the reply.
 */
package com.netease.epay.sdk.train.common;

import com.netease.epay.sdk.train.BaseTicket;
import com.netease.epay.sdk.train.Train;

import org.json.JSONObject;

public class CommonNoteTk extends BaseTicket {

    public CommonNoteTk(Class clazz) {
        super(clazz);
    }

    @Override
    protected Train getTargetTrain() {
        return new CommonNoteTrain(this);
    }

    @Override
    protected JSONObject buildJson() {
        return null;
    }

    @Override
    protected String url() {
        return "get_common_note.htm";
    }
}
