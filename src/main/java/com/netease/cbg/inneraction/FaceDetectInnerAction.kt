/*
 * Handles the "facial_recognition" inner action by opening the face recognition input page, then
 * passing its success flag and the original event to dispatchResult.
 */
package com.netease.cbg.inneraction

import android.content.Context
import com.netease.cbg.util.FaceRecognitionUtil
import com.netease.xyqcbg.model.ActionEvent

object FaceDetectInnerAction : InnerAction("facial_recognition", 20) {

    public override fun perform(context: Context?, event: ActionEvent?) {
        if (context == null) {
            return
        }
        FaceRecognitionUtil.startInputPageForH5(context) { success ->
            dispatchResult(event, success)
        }
    }
}
