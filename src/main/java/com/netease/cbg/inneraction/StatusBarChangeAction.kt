/*
 * Recolours the status_bar_view of a CustomWebActivity with the URI's "color" parameter. It acts
 * only when the event carries a CustomWebView.
 */
package com.netease.cbg.inneraction

import android.content.Context
import android.graphics.Color
import android.view.View
import com.netease.cbg.R
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.cbgbase.web.CustomWebView
import com.netease.xyqcbg.model.ActionEvent

class StatusBarChangeAction : InnerAction("change_status_bar_color", 10) {

    override fun perform(context: Context, event: ActionEvent) {
        if (event.webView == null || context !is CustomWebActivity) {
            return
        }
        val webView = event.webView
        if (webView !is CustomWebView) {
            return
        }
        val uri = event.uri
        val color = uri?.getQueryParameter("color")
        // A missing or unparseable color makes parseColor throw. The catch logs the error and
        // leaves the bar unchanged.
        try {
            context.findViewById<View>(R.id.status_bar_view)?.setBackgroundColor(Color.parseColor(color))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
