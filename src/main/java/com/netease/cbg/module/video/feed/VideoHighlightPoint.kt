/*
 * Holds one highlight point for a video, with point_time set to -1 until filled.
 */
package com.netease.cbg.module.video.feed

import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.json.CbgKeep

@CbgKeep
class VideoHighlightPoint {

    var point_time: Int = -1
    companion object {
        @JvmField
        var thunder: Thunder? = null

    }
}
