/*
 * Holds a web ticket and its recommended URL, both set once in the constructor. toString gives the
 * default Object text.
 */
package com.netease.loginapi.expose.vo;

/**
 * Web票据及推荐地址
 */
public class WebTicket {

    private String ticket;
    private String recommendUrl;

    public WebTicket(String ticket, String url) {
        this.ticket = ticket;
        this.recommendUrl = url;
    }

    public String getTicket() {
        return ticket;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
