package com.netease.cc.roomplay.voice_gift

/**
 * Told when the voice-gift pager has been swiped sideways.
 */
interface VoiceGiftSwipeCallback {
    fun onSwipe(isLeft: Boolean)
}
