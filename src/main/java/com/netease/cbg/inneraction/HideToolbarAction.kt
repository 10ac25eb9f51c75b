/*
 * Hides the view with id toolbar, but only when the action comes from a CustomWebActivity that has
 * a web view; other contexts are ignored.
 */
package com.netease.cbg.inneraction

import android.content.Context
import android.view.View
import com.netease.cbg.condition.R
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.xyqcbg.model.ActionEvent

/**
 * action: hide_toolbar,隐藏CustomWebActivity的toolBar
 */
class HideToolbarAction :
    InnerAction("hide_toolbar", 10) {

    override fun perform(context: Context, event: ActionEvent) {
        if (event.webView != null && context is CustomWebActivity) {
            val uri = event.uri
            val color = uri?.getQueryParameter("color")
            try {
                val toolbar = context.findViewById<View>(R.id.toolbar)
                if (toolbar != null) {
                    // Setting the toolbar to GONE rather than INVISIBLE also frees its layout
                    // space.
                    toolbar.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
