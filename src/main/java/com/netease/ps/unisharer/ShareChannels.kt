package com.netease.ps.unisharer

/**
 * The share channels pages ask for by name (the keys the share dialogs use), the provider class
 * of each, and the content types a page can share (ShareData.type: 0 text, 1 web page, 4 image,
 * 6 image file).
 */
object ShareChannels {

    @JvmField
    val channelProviders: Map<String, Class<out ShareTargetProvider>> = linkedMapOf(
        "weixin_friend" to WeixinFriendShare::class.java,
        "weixin_timeline" to WeixinTimelineShare::class.java,
        "qq_friend" to QqFriendShareTarget::class.java,
        "qq_qzone" to QqZoneShareTarget::class.java,
        "weibo" to WeiboShare::class.java,
        "godlike_friend" to GodlikeFriendShareTarget::class.java,
        "godlike_timeline" to GodlikeTimelineShareTarget::class.java
    )

    @JvmField
    val providerChannels: Map<Class<*>, String> = channelProviders.entries.associate { (channel, provider) -> provider to channel }

    @JvmField
    val contentTypes: Map<String, Int> = mapOf(
        "text" to 0,
        "web" to 1,
        "image" to 4,
        "image_file" to 6
    )
}
