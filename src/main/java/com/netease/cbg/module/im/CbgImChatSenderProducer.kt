package com.netease.cbg.module.im

/** The keys cbg's IM messages and channel details carry. */
object CbgImChatSenderProducer {
    /** The channel detail's key of the cross-game (xyq) remote channel id. */
    const val xyqremote = "xyqremote"
}
