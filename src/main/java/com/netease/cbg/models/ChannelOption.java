package com.netease.cbg.models;

import java.util.List;

/** A channel and the games it supports ("android_channel_support_games"). */
public class ChannelOption {
    public String name;
    public List<String> support_games;
}
