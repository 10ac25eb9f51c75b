package com.netease.cc.cui.slidingbar

/**
 * Which side of a pair of tabs is becoming the chosen one while the pager scrolls.
 */
enum class CSlidingTabStatus {
    LEFT_CHOOSE_RIGHT_NORMAL,
    LEFT_NORMAL_RIGHT_CHOOSE
}
