package com.netease.cbg.viewholder

/**
 * Top-to-bottom gradient of a card's upper part: the colour at the top and the one at the bottom.
 */
class GradientBgConfig(private val startColor: Int, private val endColor: Int) {

    fun getStartColor(): Int = startColor

    fun getEndColor(): Int = endColor
}
