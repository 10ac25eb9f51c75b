/*
 * Wraps an expandable list's child-click listener. The wrapped listener runs first, then
 * ViewTracker.trackAdapterView gets the group and child positions, and the wrapped listener's
 * result is returned.
 */
package com.netease.cbg.tree.wrapper

import android.view.View
import android.widget.ExpandableListView
import com.netease.cbg.tree.TreeLoggerHolder
import com.netease.cbg.tree.tracker.ViewTracker

internal class WrapperOnChildClickListener(private val targetListener: ExpandableListView.OnChildClickListener?) :
    ExpandableListView.OnChildClickListener {

    override fun onChildClick(
        expandableListView: ExpandableListView,
        view: View,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {
        try {
            // Every child click is tracked. The wrapped listener's result is returned, or false
            // when there is no wrapped listener.
            val handled = targetListener?.onChildClick(expandableListView, view, groupPosition, childPosition, id) ?: false
            ViewTracker.trackAdapterView(expandableListView, view, groupPosition, childPosition)
            // This line is reached only when both calls succeed. If either call throws, the catch
            // logs the exception and the method returns false, even when the wrapped listener had
            // already returned true.
            return handled
        } catch (e: Exception) {
            TreeLoggerHolder.getLogger()?.log(e)
        }
        return false
    }
}
