/*
 * Holds the options given at SDK start: client type, channel, platform name, two UI switches and a
 * user-agent provider, each with a default. Every setter assigns one field and returns this so
 * that calls can be chained, as in new SDKInitData().clientType("1001").platform("cc"). No setter
 * checks its argument, so passing null replaces the default.
 */
package com.netease.ccgroomsdk.data;

import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.callback.TextProvider;

/**
 * SDK初始化参数：clientType、appChannel、platform等
 *
 */
public class SDKInitData {
    /**
     * 客户端类型
     */
    public String clientType = "1001";
    /**
     * 应用渠道
     */
    public String appChannel = "";
    /**
     * 融合方平台名称，默认是cc。
     */
    public String platform = "cc";
    /**
     * 后台播放视频设置项状态，默认是true
     */
    public boolean isKeepVideoPlayingInBackgroundSettingState = true;
    /**
     * 关注主播按钮显示状态，默认是true
     */
    public boolean isShowCareBtnState = true;
    /**
     * 自定义UserAgent回调
     */
    public TextProvider customUserAgentCallback;

    public SDKInitData clientType(String clientType) {
        this.clientType = clientType;
        return this;
    }

    public SDKInitData appChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    public SDKInitData platform(String platform) {
        this.platform = platform;
        return this;
    }

    public SDKInitData isKeepVideoPlayingInBackgroundSettingState(
            boolean isKeepVideoPlayingInBackgroundSettingState) {
        this.isKeepVideoPlayingInBackgroundSettingState = isKeepVideoPlayingInBackgroundSettingState;
        return this;
    }

    public SDKInitData isShowCareBtnState(boolean isShowCareBtnState) {
        this.isShowCareBtnState = isShowCareBtnState;
        return this;
    }

    public SDKInitData customUserAgentCallback(TextProvider customUserAgentCallback) {
        this.customUserAgentCallback = customUserAgentCallback;
        return this;
    }

    @Override
    public String toString() {
        // The format has three placeholders, one for each argument.
        return StringUtil.format("clientType:%s, appChannel:%s, platform:%s",
                new Object[]{clientType, appChannel, platform});
    }
}
