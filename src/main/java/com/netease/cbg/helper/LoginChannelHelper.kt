package com.netease.cbg.helper

/** Which third-party sign-in channel a login came through ("login_channel" of the login reply). */
class LoginChannelHelper {
    companion object {
        /** True for a non-empty channel that is one of the configured third-party sign-in channels. */
        @JvmStatic
        fun isSupported(loginChannel: String?): Boolean {
            if (loginChannel.isNullOrEmpty()) {
                return false
            }
            return ThirdLoginHelper.channels().any { it.channelType == loginChannel }
        }
    }
}
