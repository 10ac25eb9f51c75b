package com.netease.cc.activity.channel.plugin.box.constants

/**
 * Which room play-box entry a view stands for, so the box priority display can order the entries.
 */
enum class Priority {
    BLESS_BOX
}
