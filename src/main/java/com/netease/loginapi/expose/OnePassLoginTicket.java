package com.netease.loginapi.expose;

/**
 * The URS ticket a one-click login token was exchanged for; doTicketLogin signs in with it.
 */
public class OnePassLoginTicket {

    private final String ticket;
    private final String mobile;

    public OnePassLoginTicket(String ticket, String mobile) {
        this.ticket = ticket;
        this.mobile = mobile;
    }

    public String getTicket() {
        return ticket;
    }

    public String getMobile() {
        return mobile;
    }
}
