package com.netease.cbgbase.router.path

import com.netease.cbgbase.router.constants.RequestCodes

/**
 * Paths under xrouter://android_on_activity_result/: ActivityResultDispatcher routes each result
 * by its request code, so each path is the code of the request it answers.
 */
object RouterPaths {
    @JvmStatic
    fun imageResultPath(): Int = RequestCodes.pickImage()

    @JvmStatic
    fun videoResultPath(): Int = RequestCodes.pickVideo()

    @JvmStatic
    fun fileResultPath(): Int = RequestCodes.openFileManager()

    /** Camera and video capture answer here; their callbacks check the written file. */
    @JvmStatic
    fun activityResultPath(): Int = RequestCodes.capture()
}
