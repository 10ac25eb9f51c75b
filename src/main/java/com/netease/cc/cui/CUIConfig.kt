package com.netease.cc.cui

import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * Whether [mayThrow] throws what it is given (while developing) or only logs it.
 */
var isThrowException = false

/**
 * The display metrics that CUI's dp sizes are converted with.
 */
val displayMetrics: DisplayMetrics
    get() = Resources.getSystem().displayMetrics
