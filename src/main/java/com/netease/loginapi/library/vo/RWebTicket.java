package com.netease.loginapi.library.vo;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.vo.WebTicket;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.library.URSJsonResponse;

/**
 * Web ticket answer {"retCode":201,"ticket":..,"url":..}.
 */
public class RWebTicket extends URSJsonResponse implements Exposed {

    @SerializedKey("ticket")
    private String ticket;
    @SerializedKey("recommendUrl")
    private String recommendUrl;

    @Override
    public Object getExposedData(boolean forJs) {
        return new WebTicket(ticket, recommendUrl);
    }
}
