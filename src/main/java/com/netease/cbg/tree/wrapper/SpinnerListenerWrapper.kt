package com.netease.cbg.tree.wrapper

import android.view.View
import android.widget.AdapterView
import com.netease.cbg.tree.TreeLoggerHolder
import com.netease.cbg.tree.tracker.ViewTracker

/**
 * Wraps a spinner's selection listener so each selection is reported to ViewTracker after the
 * wrapped listener runs.
 */
internal class SpinnerListenerWrapper(private val targetListener: AdapterView.OnItemSelectedListener?) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        try {
            targetListener?.onItemSelected(parent, view, position, id)
            if (parent != null) {
                ViewTracker.trackAdapterView(parent, view, position)
            }
        } catch (e: Exception) {
            TreeLoggerHolder.getLogger()?.log(e)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        targetListener?.onNothingSelected(parent)
    }
}
