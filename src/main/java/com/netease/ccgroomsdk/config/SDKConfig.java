/*
 * Holds process-wide SDK settings in one eagerly created instance. It keeps the client type,
 * platform and channel from init data, the current room's category ids, an enabled flag, user
 * info, the user agent callback and a per-session id. Setters return the instance so calls can be
 * chained.
 */
package com.netease.ccgroomsdk.config;

import com.netease.ccgroomsdk.callback.TextProvider;
import com.netease.ccgroomsdk.controller.uinfo.model.UserDetailInfo;
import com.netease.ccgroomsdk.data.SDKInitData;

import java.util.UUID;

/**
 * SDK配置类
 */
public class SDKConfig {
    private static SDKConfig instance = new SDKConfig();
    private String platform = "cc";
    private String clientType = "1001";
    private String appChannel;
    private UserDetailInfo userDetailInfo;
    /**
     * -1 marks the category ids and room type as unset, both at start and after reset.
     */
    private int topCid = -1;
    private int gameType = -1;
    private int roomType = -1;
    private int subCid = -1;
    private boolean enabled = false;
    private String sessionId;

    private TextProvider userAgentCallback;

    private SDKConfig() {
    }

    public static SDKConfig getInstance() {
        return instance;
    }

    public String getClientType() {
        return clientType;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public int getTopCid() {
        return topCid;
    }

    public int getSubCid() {
        return subCid;
    }

    public int getGameType() {
        return gameType;
    }

    public int getRoomType() {
        return roomType;
    }

    public SDKConfig setRoomType(int roomType) {
        this.roomType = roomType;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public SDKConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public SDKConfig setIds(int topCid, int subCid, int gameType, int roomType) {
        this.topCid = topCid;
        this.subCid = subCid;
        this.gameType = gameType;
        this.roomType = roomType;
        return this;
    }

    /**
     * A null data leaves everything unchanged. Otherwise it also writes the background playback
     * and care button settings to AppConfig preferences.
     */
    public SDKConfig applyInitData(SDKInitData data) {

        if (data != null) {
            clientType = data.clientType;
            platform = data.platform;
            appChannel = data.appChannel;
            userAgentCallback = data.customUserAgentCallback;
            AppConfig.setKeepVideoPlayingInBackground(data.isKeepVideoPlayingInBackgroundSettingState);
            AppConfig.setShowCareBtnState(data.isShowCareBtnState);
        }
        return this;
    }

    /**
     * Clears only the room ids, the enabled flag and the session id. Client type, platform,
     * channel, user info and the user agent callback survive.
     */
    public SDKConfig reset() {
        topCid = -1;
        subCid = -1;
        roomType = -1;
        gameType = -1;
        enabled = false;
        sessionId = null;
        return this;
    }

    public UserDetailInfo getUserDetailInfo() {
        return userDetailInfo;
    }

    public SDKConfig setUserDetailInfo(UserDetailInfo userDetailInfo) {
        this.userDetailInfo = userDetailInfo;
        return this;
    }

    public TextProvider getUserAgentCallback() {
        return userAgentCallback;
    }

    /**
     * The id is created lazily, so after reset the next call starts a new random UUID session id.
     */
    public String getSessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }
}
