package com.netease.cbg.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Relative API paths go to the root URL of the config (or of the debug server switch). */
public class RequestSenderTest {
    private final RequestSender sender = new RequestSender(new RequestSender.UrlProvider() {
        @Override
        public String getBaseUrl() {
            return "http://localhost:8080/cgi";
        }

        @Override
        public String getApiUrl() {
            return "http://localhost:8080";
        }
    }, "xyq");

    @Test
    public void appApiPathsGoToTheApiHost() {
        assertEquals("http://localhost:8080/app-api/user_info.py?act=shopcart",
                sender.getUrl("app-api/user_info.py?act=shopcart"));
    }

    @Test
    public void otherPathsGoToTheCgiRoot() {
        assertEquals("http://localhost:8080/cgi/user_trade.py?act=offsale", sender.getUrl("user_trade.py?act=offsale"));
        assertEquals("http://localhost:8080/cgi", sender.getUrl(""));
    }
}
