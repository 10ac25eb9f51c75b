package com.netease.cbg.activities

import com.netease.cbg.fastflutter.FastFlutterActivity

/**
 * The app's Flutter page for yhp, game-center and cbg routes (FlutterRouterHandler, CbgYhpHelper),
 * on its own engine from the shared group. The Dart page reports through the route_aware router
 * whether it can pop; when it can't, back closes this page instead of going to the Flutter
 * navigation.
 */
class FlutterEntryActivity : FastFlutterActivity() {
    private var hideCloseFlag = false

    fun setHideCloseFlag(hide: Boolean) {
        hideCloseFlag = hide
    }

    fun isHideCloseFlag(): Boolean = hideCloseFlag

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (hideCloseFlag) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
