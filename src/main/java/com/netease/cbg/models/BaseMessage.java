package com.netease.cbg.models;

/**
 * What every message of the message centre carries: its id and when it was sent. The cbg and xyq
 * message classes add their own fields.
 */
public class BaseMessage {
    public String msgid;
    public String send_time;
}
