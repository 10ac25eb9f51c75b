package com.netease.cbg.helper

import com.netease.cbg.config.GlobalManualConfig

/** Third-party sign-in channels offered on the login screen ("third_login_channel_config"). */
object ThirdLoginHelper {

    /** One channel: its type key, shown name and icon. */
    class ChannelInfo(
        @JvmField val channelType: String,
        @JvmField val channelName: String,
        @JvmField val channelIconUrl: String
    )

    /** The configured channels. */
    @JvmStatic
    fun channels(): List<ChannelInfo> = GlobalManualConfig.getInstance().thirdLoginChannelConfig.list
}
