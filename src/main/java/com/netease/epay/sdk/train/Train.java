package com.netease.epay.sdk.train;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

/**
 * Carries a ticket's request for an activity and hands the answer to the receiver. A train that
 * extends this one may work on the answer first (handlePreResult); go() then delivers it, once.
 */
public class Train {
    protected final BaseTicket ticket;
    protected FragmentActivity activity;
    private IReceiver receiver;
    private Object result;

    public Train(BaseTicket ticket) {
        this.ticket = ticket;
    }

    /** The train the ticket names, or a plain one. */
    public static Train get(BaseTicket ticket) {
        Train train = ticket.getTargetTrain();
        return train != null ? train : new Train(ticket);
    }

    public Train of(FragmentActivity activity) {
        this.activity = activity;
        return this;
    }

    public void exe(IReceiver receiver) {
        this.receiver = receiver;
        JSONObject own = ticket.buildJson();
        JSONObject json = new JsonBuilder().build(own == null ? new JSONObject() : copy(own));
        HttpClient.startRequest(ticket.url(), json, false, activity, new NetCallback<Object>() {
            @Override
            public Class targetResponseClass() {
                return ticket.getResponseClass();
            }

            @Override
            public void success(FragmentActivity act, Object data) {
                handlePreResult(ticket, data);
                go();
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                IReceiver r = Train.this.receiver;
                Train.this.receiver = null;
                IReceiver.OtherCase why = response.retcode != null && response.retcode.startsWith("FC")
                        ? IReceiver.OtherCase.NETWORK_ERROR : IReceiver.OtherCase.SERVER_ERROR;
                return r != null && r.fall(response, why);
            }
        });
    }

    /** Keeps the answer of a ticket before the receiver hears it. */
    protected void handlePreResult(BaseTicket ticket, Object data) {
        result = data;
    }

    /** Hands the kept answer to the receiver; a train delivers once. */
    @SuppressWarnings("unchecked")
    protected void go() {
        IReceiver r = receiver;
        receiver = null;
        if (r != null) {
            r.success(result);
        }
    }

    private static JSONObject copy(JSONObject json) {
        try {
            return new JSONObject(json.toString());
        } catch (org.json.JSONException e) {
            return new JSONObject();
        }
    }
}
