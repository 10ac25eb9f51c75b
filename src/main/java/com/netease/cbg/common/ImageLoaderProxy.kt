package com.netease.cbg.common

import android.widget.ImageView
import com.netease.cbgbase.net.ImageLoader

/**
 * Image loading handed to the CC room SDK (CCGRoomSDKMgr.setImageLoaderProxy): the SDK's room
 * pictures go through the app's ImageLoader, with its cache.
 */
class ImageLoaderProxy {

    fun load(imageView: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        ImageLoader.getInstance().load(imageView, url)
    }
}
