package com.netease.epay.sdk.base.speed;

import java.util.List;

/** The speed measuring of one business's page: its page name, the apis it waits for and the optional ones. */
public class PageSpeedConfig {
    public String bizType;
    public String page;
    public List<String> apiList;
    public List<String> optApiList;
}
