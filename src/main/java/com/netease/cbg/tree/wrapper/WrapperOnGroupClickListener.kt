/*
 * Wraps an expandable list's group-click listener. The wrapped listener runs first, then
 * ViewTracker.trackAdapterView gets the group position with -1 as the child position, and the
 * wrapped result is returned.
 */
package com.netease.cbg.tree.wrapper

import android.view.View
import android.widget.ExpandableListView
import com.netease.cbg.tree.TreeLoggerHolder
import com.netease.cbg.tree.tracker.ViewTracker

internal class WrapperOnGroupClickListener(private val targetListener: ExpandableListView.OnGroupClickListener?) :
    ExpandableListView.OnGroupClickListener {

    override fun onGroupClick(expandableListView: ExpandableListView, view: View, groupPosition: Int, id: Long): Boolean {
        // Declared outside the try so that an exception from tracking still returns the wrapped
        // listener's answer; it stays false only when there is no wrapped listener or that
        // listener throws.
        var handled = false
        try {
            // The wrapped listener's result decides whether the group gets the default
            // expand or collapse.
            handled = targetListener?.onGroupClick(expandableListView, view, groupPosition, id) ?: false
            ViewTracker.trackAdapterView(expandableListView, view, groupPosition, -1)
        } catch (e: Exception) {
            TreeLoggerHolder.getLogger()?.log(e)
        }
        return handled
    }

}
