/*
 * Handles a notification click passed in as a URL: it reads the title, content and ext query
 * parameters, parses ext as a JSON object and hands all three to PushMessageHelper.handleClick.
 */
package com.netease.cbg.inneraction

import android.content.Context
import com.netease.cbg.common.PushMessageHelper
import com.netease.cbg.common.TrackerHelper
import com.netease.xyqcbg.model.ActionEvent
import org.json.JSONObject

/**
 * action: action_handle_notification_for_android, passes the title, content and ext
 * query parameters to the notification handler
 */
object HandleNotificationAction : InnerAction("action_handle_notification_for_android", 10) {

    override fun perform(context: Context, event: ActionEvent) {
        try {
            val title = event.uri.getQueryParameter("title")
            val content = event.uri.getQueryParameter("content")
            val ext = event.uri.getQueryParameter("ext")
            // A malformed ext throws here, so the click is only printed and logged, not handled.
            val jsonExt = JSONObject(ext)
            PushMessageHelper.instance.handleClick(context, title, content, jsonExt)
        } catch (e: Exception) {
            e.printStackTrace()
            TrackerHelper.get().logException(e)
        }
    }
}
