/*
 * Runs the wrapped click listener, which can't be null, and then passes the view to
 * ViewTracker.trackViewOnClick; if the listener throws, tracking is skipped and the exception is
 * only logged.
 */
package com.netease.cbg.tree.wrapper

import android.view.View
import com.netease.cbg.tree.TreeLoggerHolder
import com.netease.cbg.tree.tracker.ViewTracker

internal class WrapperOnClickListener(private val targetListener: View.OnClickListener) :
    View.OnClickListener {

    override fun onClick(view: View) {
        try {
            targetListener.onClick(view)
            ViewTracker.trackViewOnClick(view)
        } catch (e: Exception) {
            TreeLoggerHolder.getLogger()?.log(e)
        }
    }
}
