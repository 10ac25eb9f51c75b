/*
 * Replaces React Native's built-in "IntentAndroid" module, since canOverrideExistingModule lets it
 * take that name, so JavaScript openURL calls are handled by the app's own URL opener instead of
 * the stock intent handling.
 */
package com.netease.cbg.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.intent.IntentModule
import com.netease.cbgbase.common.Logger
import com.netease.cbg.util.WebViewUtil as UrlOpener

@ReactModule(
    name = "IntentAndroid",
    canOverrideExistingModule = true
)
class CbgHookIntentModule(private val reactContext: ReactApplicationContext) :
    IntentModule(reactContext) {
    // Opens the URL through the app's own opener using the current activity
    override fun openURL(url: String?, promise: Promise?) {
        Logger.debug("dtt", "openURL hook: $url")
        val activity = reactContext.getCurrentActivity()
        // The opener needs an activity, so the promise is rejected when none is in the foreground.
        // Otherwise it resolves true right after the opener call returns, with no check on what
        // the opener did.
        if (activity == null) {
            promise?.reject("E_ACTIVITY_DOES_NOT_EXIST", "Could not open URL '$url': no current activity")
            return
        }
        UrlOpener.openUrl(activity, url)
        promise?.resolve(true)
    }
}
