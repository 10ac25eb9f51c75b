// Stands in for the CC player wrapper's VideoConfig (not served): what to play and how, built by VideoConfig.Builder.
package com.netease.cc.ccplayerwrapper;

public class VideoConfig {
    public enum VIDEO_TYPE {
        LIVE_MOBILE_URL, VOD_URL
    }

    public VIDEO_TYPE videoType;
    public String url;
    public String roomType;
    public String[] client;
    public int clientType;
    public PlayerInfo playerInfo;
    public String vbr;
    public boolean autoPlay;
    public int playerType;
    public int decodeType;
    public boolean lowLatency;

    public static class Builder {
        private final VideoConfig config = new VideoConfig();

        public Builder setVideoType(VIDEO_TYPE type) {
            config.videoType = type;
            return this;
        }

        public Builder setUrl(String url) {
            config.url = url;
            return this;
        }

        public Builder setUrl(String url, String roomType) {
            config.url = url;
            config.roomType = roomType;
            return this;
        }

        public Builder setClientInfo(String appName, String channel, String source, String os, int clientType) {
            config.client = new String[]{appName, channel, source, os};
            config.clientType = clientType;
            return this;
        }

        public Builder setAuth(String appName, String channel, String source, String os, int clientType) {
            return setClientInfo(appName, channel, source, os, clientType);
        }

        public Builder setPlayerInfo(PlayerInfo info) {
            config.playerInfo = info;
            return this;
        }

        public Builder setVbr(String vbr) {
            config.vbr = vbr;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            config.autoPlay = autoPlay;
            return this;
        }

        public Builder setAutoStart(boolean autoStart) {
            return setAutoPlay(autoStart);
        }

        public Builder setPlayerType(int playerType) {
            config.playerType = playerType;
            return this;
        }

        public Builder setDecodeType(int decodeType) {
            config.decodeType = decodeType;
            return this;
        }

        public Builder setLowLatency(boolean lowLatency) {
            config.lowLatency = lowLatency;
            return this;
        }

        public VideoConfig build() {
            return config;
        }
    }
}
