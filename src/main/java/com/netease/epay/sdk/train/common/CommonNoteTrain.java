package com.netease.epay.sdk.train.common;

import com.netease.epay.sdk.train.BaseTicket;
import com.netease.epay.sdk.train.Train;

/**
 * After the default pre-result handling, calls go() so the train moves on without waiting for any
 * other trigger.
 */
public class CommonNoteTrain extends Train {

    protected CommonNoteTrain(BaseTicket ticket) {
        super(ticket);
    }

    @Override
    protected void handlePreResult(BaseTicket ticket, Object data) {
        super.handlePreResult(ticket, data);
        go();
    }
}
