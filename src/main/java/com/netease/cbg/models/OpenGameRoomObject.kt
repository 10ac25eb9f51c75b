package com.netease.cbg.models

import android.content.Context
import android.webkit.JavascriptInterface
import com.netease.cbg.common.CCLiveManager

/**
 * The "ccgroomsdk_android" JavaScript object of web pages (CCOpenGameRoomHook): a page that lists
 * CC live rooms opens one through the app's CC live manager, like the CC SDK's own web pages do.
 */
class OpenGameRoomObject(private val context: Context) {

    @JavascriptInterface
    fun onOpenGameRoom(topCid: Int, subCid: Int, videoMode: Int) {
        CCLiveManager.onOpenGameRoom(context, topCid, subCid)
    }
}
