package com.netease.cc.roomplay.voice_gift

/**
 * Told when the send button of a voice-gift item is tapped, with the gift the item shows.
 */
interface VoiceGiftSendCallback {
    fun onSend(data: VoiceGiftData)
}
