package com.netease.cbg.helper.guideView

/** Outline of the hole a guide page cuts around a highlighted view. */
enum class Shape {
    RECTANGLE,
    ROUND_RECTANGLE,
    CIRCLE,
    OVAL
}
