package com.netease.cc.gameplay.box.priority.display.view

import com.netease.cc.activity.channel.plugin.box.constants.Priority

/**
 * A view shown in the room's play-box area; it tells the display which entry it is.
 */
interface BoxPriorityView {
    fun getPriority(): Priority
}
