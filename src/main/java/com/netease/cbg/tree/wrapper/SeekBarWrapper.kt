package com.netease.cbg.tree.wrapper

import android.widget.SeekBar
import com.netease.cbg.tree.TreeLoggerHolder
import com.netease.cbg.tree.tracker.ViewTracker

/**
 * Wraps a seek bar's listener; the end of a drag by the user is reported to ViewTracker after the
 * wrapped listener runs.
 */
internal class SeekBarWrapper(private val targetListener: SeekBar.OnSeekBarChangeListener?) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        targetListener?.onProgressChanged(seekBar, progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        targetListener?.onStartTrackingTouch(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        try {
            targetListener?.onStopTrackingTouch(seekBar)
            ViewTracker.trackViewOnClick(seekBar)
        } catch (e: Exception) {
            TreeLoggerHolder.getLogger()?.log(e)
        }
    }
}
