/*
 * Feed entry grouping several videos with a start index; the no-arg constructor gives an empty
 * list.
 */
package com.netease.cbg.module.video.feed

import com.netease.cbgbase.utils.json.CbgKeep

@CbgKeep
class MultiVideoItem(
    val videoList: List<VideoItem>,
    val initPosition: Int = 0
) : VideoItem() {

    constructor() : this(videoList = emptyList())
}
