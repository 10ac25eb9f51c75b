package com.netease.cbg.tree.wrapper

import android.view.View
import android.widget.AdapterView
import com.netease.cbg.tree.TreeLoggerHolder
import com.netease.cbg.tree.tracker.ViewTracker

/**
 * Wraps an item-click listener so the click is reported to ViewTracker after the wrapped listener
 * runs.
 */
internal class WrapperAdapterViewOnItemClickListener(private val targetListener: AdapterView.OnItemClickListener?) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {
        try {
            // Clicks inside the share chooser are not passed on to the wrapped listener, but are still tracked
            if (!adapterView.toString().contains("ShareGridChooserView")) {
                targetListener?.onItemClick(adapterView, view, position, id)
            }
            // A null adapterView throws here, and the catch below only logs it.
            ViewTracker.trackAdapterView(adapterView!!, view, position)
        } catch (e: Exception) {
            TreeLoggerHolder.getLogger()?.log(e)
        }
    }
}
