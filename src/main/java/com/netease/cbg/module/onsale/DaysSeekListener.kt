/*
 * Converts seek bar positions into a day count for an OnSaleDaysViewHolder. Each progress change
 * writes minDays + progress × step into the holder's days text view, which it reaches through
 * OnSaleDaysViewHolder.getDaysView. The holder builds this listener in setDaysRange with the same
 * minimum and step it used to size the bar.
 */
package com.netease.cbg.module.onsale

import android.widget.SeekBar
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class DaysSeekListener(private val minDays: Int, private val step: Int, private val holder: OnSaleDaysViewHolder) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Runs for user drags and programmatic progress changes alike, since fromUser is never
        // read. For example, minDays 1, step 1 and progress 4 show 5. When thunder is set and
        // ThunderUtil.canDrop accepts the call, dropVoid takes it and the text is not updated.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(seekBar, progress, fromUser), arrayOf<Class<*>>(SeekBar::class.java, Integer.TYPE, java.lang.Boolean.TYPE), this, thunder, false, 7675)) {
            ThunderUtil.dropVoid(arrayOf<Any>(seekBar, progress, fromUser), arrayOf<Class<*>>(SeekBar::class.java, Integer.TYPE, java.lang.Boolean.TYPE), this, thunder, false, 7675);
        } else {
            ThunderUtil.canTrace(7675);
            OnSaleDaysViewHolder.getDaysView(holder).text = (minDays + progress * step).toString()
        }
    }

    /**
     * Touch start and stop only pass through the thunder check and trace.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(seekBar), arrayOf<Class<*>>(SeekBar::class.java), this, thunder, false, 7676)) {
            ThunderUtil.dropVoid(arrayOf<Any>(seekBar), arrayOf<Class<*>>(SeekBar::class.java), this, thunder, false, 7676);
        } else {
            ThunderUtil.canTrace(7676);
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(seekBar), arrayOf<Class<*>>(SeekBar::class.java), this, thunder, false, 7677)) {
            ThunderUtil.dropVoid(arrayOf<Any>(seekBar), arrayOf<Class<*>>(SeekBar::class.java), this, thunder, false, 7677);
        } else {
            ThunderUtil.canTrace(7677);
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
