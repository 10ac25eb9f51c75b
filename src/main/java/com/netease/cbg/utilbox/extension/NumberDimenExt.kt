package com.netease.cbg.utilbox.extension

/**
 * dp to pixels for a number written in dp (16.dpToPx()), with the app's display density, as
 * DimenExt.dpToPx.
 */
fun Number.dpToPx(): Int = DimenExt.dpToPx(this)
