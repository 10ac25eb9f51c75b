// Stand-in for the cbgocr OCR library (not in the tree, served by no registry): w7.OcrEngine, under the obfuscated
// name the code imports; the engine that recognises a photo. The real one runs the on-device model
// (libcbg_model_native.so), which is not here: this engine has no model to load and finds no text in any photo,
// so every recognition answers "not recognised" (false) on the main thread.
package w7

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import q7.ResultCallback
import u7.Monitor

object OcrEngine {
    private const val VERSION = "standin-1"

    /** The photo and scene of the last recognition asked for. */
    @Volatile
    @JvmStatic
    var lastPhoto: Bitmap? = null
        private set

    @Volatile
    @JvmStatic
    var lastScene = -1
        private set

    fun getVersion(): String = VERSION

    /** Loads the model; there is none, so [callback] hears false. */
    fun prepare(context: Context, modelDir: String?, callback: ResultCallback<Boolean>?) {
        callback?.onResult(false)
    }

    fun warmUp(context: Context, modelDir: String?, callback: ResultCallback<Boolean>?) {
        prepare(context, modelDir, callback)
    }

    fun recognize(
        context: Context,
        photo: Bitmap,
        scene: Int,
        event: Monitor.StatsEvent,
        callback: ResultCallback<Boolean>
    ) {
        lastPhoto = photo
        lastScene = scene
        event.record("local_ocr_time_cost")
        Handler(Looper.getMainLooper()).post {
            callback.onResult(false)
        }
    }
}
