package com.netease.cbg.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.netease.cbg.react.fabric.RNCCbgLoadingViewManager
import com.netease.cbg.react.fabric.cpsdownload.CpsDownloadViewManager
import com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextViewManager
import com.netease.cbg.react.fabric.ocr.OcrViewManager
import com.netease.cbg.react.fabric.qrcode.CBGQRCodeViewManager
import com.netease.cbg.react.fabric.refresh.CbgRefreshControlManager
import com.netease.cbg.react.fabric.videoFeed.CBGVideoFeedViewManager
import com.netease.cbg.react.javamodule.CbgDarkModeModule
import com.netease.cbg.react.xrouter.XRouterModule
import com.netease.cbg.rn.guideview.RNCCbgGuideViewManager
import com.netease.cbg.rn.scanview.RNCScanViewManager
import com.netease.cbg.rn.searchbar.RNCSearchBarManager
import com.netease.cbg.rn.svga.RNCCbgSVGAViewManager

/** The app's own native modules and view managers, handed to the React instance the host screens share. */
class CbgReactPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(CbgHookIntentModule(reactContext), CbgDarkModeModule(reactContext), XRouterModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf(
            RNCCbgLoadingViewManager(reactContext),
            CBGVideoFeedViewManager(reactContext),
            CBGCustomDescTextViewManager(),
            CBGQRCodeViewManager(),
            CpsDownloadViewManager(),
            CbgRefreshControlManager(),
            OcrViewManager(),
            RNCCbgGuideViewManager(),
            RNCScanViewManager(),
            RNCSearchBarManager(),
            RNCCbgSVGAViewManager()
        )
}
