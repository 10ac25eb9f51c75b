package com.netease.xyqcbg.common;

import android.content.Context;

import com.netease.cbg.common.LoginManager;
import com.netease.cbg.urssdk.UrsLoginManager;
import com.netease.loginapi.expose.vo.WebTicket;

/**
 * Gets the signed-in account's URS web ticket for a page (the ticket's recommended url opens the
 * page signed in) and keeps the last one got; a ticket found invalid is dropped.
 */
public class WebTicketHelper {
    private final Context context;
    private WebTicket webTicket;

    public WebTicketHelper(Context context) {
        this.context = context;
    }

    public void requestWebTicket(String url, final UrsLoginManager.WebTicketCallback callback) {
        new LoginManager(context).requestWebTicket(url, new UrsLoginManager.WebTicketCallback() {
            @Override
            public void onSuccess(WebTicket ticket) {
                updateWebTicket(ticket, true);
                callback.onSuccess(ticket);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /** Keeps ticket when it is valid, else drops the kept one. */
    public void updateWebTicket(WebTicket ticket, boolean valid) {
        webTicket = valid ? ticket : null;
    }

    public WebTicket getWebTicket() {
        return webTicket;
    }
}
