/*
 * Answers channel questions for the UI: it maps a channel name to its Channel entry, checks
 * whether a game appears in the global channel entrance config, and picks the icon to show for a
 * game.
 */
package com.netease.cbg.channel

import android.text.TextUtils
import com.netease.cbg.CbgApp
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbg.models.GameInfo
import org.json.JSONObject

class ChannelCbgUtil {
    companion object {
        fun isHuaweiGame(gameChannel: String): Boolean {
            // Both sides are lowercased, so this match ignores case, unlike getChannelDisplayName.
            return TextUtils.equals(Channel.HUAWEI.channelName.lowercase(), gameChannel.lowercase())
        }

        fun getChannelDisplayName(channelName: String): String {
            for (channel in Channel.values()) {
                // Exact, case-sensitive match; an unknown name yields an empty string.
                if (TextUtils.equals(channelName, channel.channelName)) {
                    return channel.displayName
                }
            }
            return ""
        }

        fun getCurrentChannelName(): String {
            val channel = CbgApp.getChannel()
            val channelDisplayName = getChannelDisplayName(channel)

            return channelDisplayName
        }

        fun isGameSupport(gameIdentifier: String): Boolean {
            val channelConfigs = GlobalConfig.getInstance().channelEntranceConfig.list
            // A null config list means no game is supported.
            channelConfigs?.let {
                for (config in it) {
                    if (TextUtils.equals(config.identifier, gameIdentifier)) {
                        return true
                    }
                }
            }

            return false
        }

        fun getChannelGameIcon(gameItem: GameInfo, data: JSONObject?) : String {
            // Fallback order is the game's configured channel icon, then channel_avatar from data,
            // then avatar, then empty. For example, with no configured icon and data holding only
            // avatar a.png, the result is a.png.
            var icon: String? = getChannelDiffGameIcon(gameItem.identifier)
            if (TextUtils.isEmpty(icon)) {
                icon = data?.optString("channel_avatar")
                if (TextUtils.isEmpty(icon)) {
                    icon = data?.optString("avatar")
                }
            }

            return icon ?: ""
        }

        // Channel-specific icon configured for the game, or null if none
        private fun getChannelDiffGameIcon(gameIdentifier: String): String? {
            val channelConfigs = GlobalConfig.getInstance().channelEntranceConfig.list
            channelConfigs?.let {
                for (config in it) {
                    if (TextUtils.equals(config.identifier, gameIdentifier)) {
                        // Returns the first matching entry's icon even when it is null, which
                        // leaves the fallback to the caller.
                        return config.channelGameIcon
                    }
                }

            }
            return null
        }
    }

    /**
     * Holds a game identifier and its optional channel icon.
     */
    class ChannelCommonConfig {
        var identifier: String? = null
        var channelGameIcon: String? = null
    }
}
