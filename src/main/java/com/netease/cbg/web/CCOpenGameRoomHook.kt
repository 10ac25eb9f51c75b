/*
 * When the WebView initialises, exposes an OpenGameRoomObject built from the hook's context to
 * page JavaScript under the name ccgroomsdk_android.
 */
package com.netease.cbg.web

import android.webkit.WebView
import com.netease.cbg.models.OpenGameRoomObject
import com.netease.cbgbase.web.hook.SimpleWebHook

class CCOpenGameRoomHook : SimpleWebHook() {

    override fun onWebInit(view: WebView?) {
        super.onWebInit(view)
        view?.addJavascriptInterface(OpenGameRoomObject(context) ,"ccgroomsdk_android")
    }
}
