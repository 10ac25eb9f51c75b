/*
 * Shared helpers for a main-thread check, dp-to-pixel conversion, and error reporting that either
 * throws or only logs, depending on isThrowException.
 */
package com.netease.cc.cui

import android.os.Looper
import android.util.Log
import android.util.TypedValue

const val TAG = "CUI_UTILS"

/**
 * 判断是否是主线程
 *
 * */
fun checkMain(message: String = "当前线程不是主线程，请在主线程上调用") {
    val mainLooper = Looper.getMainLooper()
    // Off the main thread this goes through mayThrow, so it may only log.
    if (mainLooper.thread != Thread.currentThread()) {
        mayThrow(IllegalArgumentException(message))
    }
}

fun dp2px(dp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).toInt()

fun mayThrow(throwable: Throwable) {
    if (isThrowException) {
        throw throwable
    } else {
        Log.w(TAG, "遇到错误 ${throwable.message} ")
        throwable.printStackTrace()
    }
}
