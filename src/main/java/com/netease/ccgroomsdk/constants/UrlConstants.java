package com.netease.ccgroomsdk.constants;

public class UrlConstants {
    /** The player's ccid is appended. */
    public static final String AUDIO_STREAM_URL = ServerUrls.audioStreamPath;
    /** Activity plugin page; width and height in dp are filled in. */
    public static final String pageUrlFormat = "/act/m/plugin/index.html?width=%d&height=%d";
}
