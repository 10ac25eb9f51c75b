package com.netease.loginapi.library.vo;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.OnePassLoginTicket;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.library.URSJsonResponse;

/**
 * Answer of the one-click token check {"retCode":201,"ticket":..,"mobile":..}.
 */
public class ROnePassTicket extends URSJsonResponse implements Exposed {

    @SerializedKey("ticket")
    private String ticket;
    @SerializedKey("mobile")
    private String mobile;

    @Override
    public Object getExposedData(boolean forJs) {
        return new OnePassLoginTicket(ticket, mobile);
    }
}
