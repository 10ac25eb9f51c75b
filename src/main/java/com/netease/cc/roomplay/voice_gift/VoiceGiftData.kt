package com.netease.cc.roomplay.voice_gift

/**
 * The voice gift a [VoiceGiftItemLayout] shows and hands to its [VoiceGiftSendCallback].
 */
class VoiceGiftData
