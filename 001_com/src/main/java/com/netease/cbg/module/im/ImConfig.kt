package com.netease.cbg.module.im

import com.netease.cbgbase.staticfile.config.IntConfig
import com.netease.cbgbase.staticfile.config.StaticFileConfig

/** The IM settings of a product's config: how often a failed channel is rebuilt after reconnects. */
class ImConfig(config: StaticFileConfig) {
    val maxReconnectCount = IntConfig("im_max_reconnect_count", config, 3)
}
