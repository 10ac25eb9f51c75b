/*
 * Wraps a photo-capture callback, passing on true with image_path only when the result is true and
 * a file exists at imagePath, and false with no data otherwise.
 */
package com.netease.cbgbase.router.handler

import com.netease.xrouter.callback.Callback2
import org.json.JSONObject
import java.io.File

class TakeCameraCallback(private val imagePath: String, private val callback: Callback2?) : Callback2 {
    override fun onResult(result: Boolean, resultData: JSONObject?) {
        if (result && File(imagePath).exists()) {
            callback?.onResult(
                true,
                org.json.JSONObject().put("image_path", imagePath)
            )
        } else {
            callback?.onResult(false, null)
        }
    }
}
