package com.netease.cc.cui.extension

import com.netease.cc.cui.dp2px

/**
 * [dp] dp in pixels.
 */
fun getDp(dp: Int): Int = dp2px(dp.toFloat())

/**
 * This many dp in pixels.
 */
@JvmName("intGetDp")
fun Int.getDp(): Int = dp2px(this.toFloat())

/**
 * [dp] dp in pixels.
 */
fun getDp(dp: Float): Int = dp2px(dp)
