/*
 * Passes each checked change to the wrapped listener if there is one, then gives
 * ViewTracker.trackViewOnClick the whole group rather than the checked button; exceptions thrown
 * by either call are only logged.
 */
package com.netease.cbg.tree.wrapper

import android.widget.RadioGroup
import com.netease.cbg.tree.TreeLoggerHolder
import com.netease.cbg.tree.tracker.ViewTracker

internal class WrapperRadioGroupOnCheckedChangeListener(private val targetListener: RadioGroup.OnCheckedChangeListener?) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(radioGroup: RadioGroup, id: Int) {
        try {
            targetListener?.onCheckedChanged(radioGroup, id)
            ViewTracker.trackViewOnClick(radioGroup)
        } catch (e: Exception) {
            TreeLoggerHolder.getLogger()?.log(e)
        }
    }
}
