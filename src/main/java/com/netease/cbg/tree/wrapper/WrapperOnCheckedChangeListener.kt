/*
 * Passes each checked change to the wrapped listener, if one is set, and then passes the button to
 * ViewTracker.trackViewOnClick; an exception from either call goes to the logger, if one is set,
 * and is not rethrown.
 */
package com.netease.cbg.tree.wrapper

import android.widget.CompoundButton
import com.netease.cbg.tree.TreeLoggerHolder
import com.netease.cbg.tree.tracker.ViewTracker

internal class WrapperOnCheckedChangeListener(private val targetListener: CompoundButton.OnCheckedChangeListener?) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        try {
            targetListener?.onCheckedChanged(compoundButton, isChecked)
            ViewTracker.trackViewOnClick(compoundButton)
        } catch (e: Exception) {
            TreeLoggerHolder.getLogger()?.log(e)
        }
    }
}
