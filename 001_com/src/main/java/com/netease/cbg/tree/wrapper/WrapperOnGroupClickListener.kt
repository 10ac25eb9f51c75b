package com.netease.cbg.tree.wrapper

import android.view.View
import android.widget.ExpandableListView
import com.netease.cbg.tree.TreeLoggerHolder
import com.netease.cbg.tree.tracker.ViewTracker

internal class WrapperOnGroupClickListener(private val targetListener: ExpandableListView.OnGroupClickListener?) :
    ExpandableListView.OnGroupClickListener {

    override fun onGroupClick(expandableListView: ExpandableListView, view: View, groupPosition: Int, id: Long): Boolean {
        try {
            // The wrapped listener's result is ignored, so the group always gets the default
            // expand or collapse.
            targetListener?.onGroupClick(expandableListView, view, groupPosition, id)
            // Passing -1 as the child position marks the event as a group click.
            ViewTracker.trackAdapterView(expandableListView, view, groupPosition, -1)
        } catch (e: Exception) {
            TreeLoggerHolder.getLogger()?.log(e)
        }
        return false
    }

}
