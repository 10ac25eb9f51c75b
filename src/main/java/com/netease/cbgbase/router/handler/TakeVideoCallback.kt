/*
 * Wraps a video-capture callback, passing on true with video_path only when the result is true and
 * a file exists at videoPath, and false with no data otherwise.
 */
package com.netease.cbgbase.router.handler

import com.netease.xrouter.callback.Callback2
import org.json.JSONObject
import java.io.File

class TakeVideoCallback(private val videoPath: String, private val callback: Callback2?) : Callback2 {
    override fun onResult(result: Boolean, resultData: JSONObject?) {
        if (result && File(videoPath).exists()) {
            callback?.onResult(
                true,
                org.json.JSONObject().put("video_path", videoPath)
            )
        } else {
            callback?.onResult(false, null)
        }
    }
}
