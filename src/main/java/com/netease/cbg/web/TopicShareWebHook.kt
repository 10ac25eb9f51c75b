/*
 * Reads share settings from the hosting activity's intent and, for a CustomWebActivity with
 * sharing switched on, registers a share action for the web view. Tapping that action calls
 * doShare, which builds a ShareInfo from the page title, the intent's description and the page's
 * original URL and opens the share chooser, then logs an event tagged with the advertise or topic
 * id. doShare reads the fields that onActivityCreate sets, so it has data only after that method
 * has run.
 */
package com.netease.cbg.web

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import com.netease.cbg.common.GameContext
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.StatHelper
import com.netease.cbg.web.hooks.ShareMenuWebHook
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.cbgbase.web.hook.SimpleWebHook
import com.netease.xyqcbg.common.ShareHelper

class TopicShareWebHook : SimpleWebHook() {
    private var shareEnabled = false
    private var topicId: String? = null
    private var advertiseId: String? = null
    private var shareDesc: String? = null
    private var shareHelper: ShareHelper? = null
    /**
     * If the companion thunder is set and canDrop accepts this call, dropVoid handles it and none
     * of the intent fields below are read, so shareEnabled stays false and nothing is registered.
     */
    override fun onActivityCreate(activity: Activity) {
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>>(Activity::class.java)
            if (ThunderUtil.canDrop(arrayOf(activity), clsArr, this, thunder, false, 11643)) {
                ThunderUtil.dropVoid(arrayOf(activity), clsArr, this, thunder, false, 11643)
                return
            }
        }
        super.onActivityCreate(activity)
        shareEnabled = activity.intent.getBooleanExtra("key_param_show_share", false)
        topicId = activity.intent.getStringExtra("key_param_topic_id")
        advertiseId = activity.intent.getStringExtra("key_param_advertise_id")
        shareDesc = activity.intent.getStringExtra("key_param_share_desc")
        // Built before registration so the share callback can use it; doShare calls it with a safe
        // call and skips the chooser if it was never built.
        shareHelper = ShareHelper(activity, mWebView)
        if (activity is CustomWebActivity && shareEnabled) {
            ShareMenuWebHook.registerShare(
                mWebView, activity.intent.getStringExtra("key_param_url")
            ) {
                // Any exception from sharing or logging is swallowed, and the callback returns
                // true either way; for example, an empty advertiseId with topicId "42" logs
                // "activity|42".
                try {
                    doShare(null)
                    // the advertise id takes precedence over the topic id in the report
                    val reportId = if (TextUtils.isEmpty(advertiseId)) topicId else advertiseId
                    StatHelper.logEvent("activity", "activity|$reportId")
                } catch (e: Exception) {
                }
                true
            }
        }
    }

    private fun doShare(bitmap: Bitmap?) {
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>>(Bitmap::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(bitmap), clsArr, this, thunder, false, 11644)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(bitmap), clsArr, this, thunder, false, 11644)
                return
            }
        }
        val shareInfo = ShareHelper.ShareInfo()
        shareInfo.text = mWebView.title
        // Without a topic id or an advertise id no chooser is shown; the ShareInfo is built and dropped.
        if (!topicId.isNullOrEmpty() || !advertiseId.isNullOrEmpty()) {
            shareInfo.content = shareDesc
            // The app icon URL from the default game's config fills in as the alternate image.
            shareInfo.altImageUrl = GameContext.getDefault().config.getString("app_icon_url")
            shareInfo.pageKey = "key_share_activity_page"
            shareInfo.url = mWebView.originalUrl
            shareHelper?.showShareChooser(bitmap, shareInfo)
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
