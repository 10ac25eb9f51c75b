/*
 * Lets the seller pick how many days a listing stays up, using a seek bar bounded by a given
 * range. setDaysRange maps the range onto the bar, with progress 0 meaning the minimum, and
 * installs a DaysSeekListener that keeps the days text current while dragging. If setSelectedDays
 * runs before the range is known, its value waits in pendingDays and is applied by setDaysRange.
 * getDays reads the days text view, so both the summary row and the days parameter report whatever
 * that view shows.
 */
package com.netease.cbg.module.onsale

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.BaseSaleActivity
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.tracker.action.TrackEvent
import kotlin.math.min

class OnSaleDaysViewHolder(view: View) : BaseOnSaleViewHolder(view) {

    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * Gives DaysSeekListener access to the private days text view.
         */
        @JvmStatic
        fun getDaysView(holder: OnSaleDaysViewHolder): TextView {
            return holder.daysView
        }
    }

    private val minDaysView: TextView = findViewById(R.id.min_on_sale_days) as TextView
    private val maxDaysView: TextView = findViewById(R.id.max_on_sale_days) as TextView
    private val daysView: TextView = findViewById(R.id.tv_onsale_days) as TextView
    private val seekBar: SeekBar = findViewById(R.id.seek_bar_on_sale_days) as SeekBar
    private var pendingDays: Int? = null
    /**
     * Minimum of the latest range; it stays 1 until setDaysRange runs, and setSelectedDays uses it
     * for its arithmetic.
     */
    private var rangeMinDays: Int = 1

    fun getDays(): String {
       if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 7672)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 7672) as String ;
       } else {
            ThunderUtil.canTrace(7672);
           return daysView.text.toString()
       }
    }

    fun setDaysRange(minDays: Int, maxDays: Int) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(minDays, maxDays), arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE), this, thunder, false, 7670)) {
            ThunderUtil.dropVoid(arrayOf<Any>(minDays, maxDays), arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE), this, thunder, false, 7670);
        } else {
            ThunderUtil.canTrace(7670);
            isOnSale = true
            val step = 1
            rangeMinDays = minDays
            minDaysView.text = minDays.toString()
            maxDaysView.text = maxDays.toString()
            daysView.text = maxDays.toString()
            // With step 1 the bar has one position per day. For example, a range of 1 to 7 gives
            // seekSize 6, and progress 0 to 6 shows 1 to 7 days.
            val seekSize = (maxDays - minDays) / step
            val view: View = findViewById(R.id.view_mid)
            // For example, a range of 1 to 7 (seekSize 6) hides the middle view, while 1 to 3
            // (seekSize 2) keeps it.
            if (maxDays <= 7 && seekSize != 2) {
                view.visibility = View.GONE
            }
            seekBar.max = seekSize
            val finalPendingDays = pendingDays
            if (finalPendingDays == null) {
                seekBar.progress = seekSize
            } else {
                // The pending value is turned into progress by subtracting minDays; for example,
                // with minDays 1, pending 5 gives progress 4, which shows 5 days.
                seekBar.progress = (finalPendingDays - minDays) / step
                // SeekBar clamps progress to 0..max, so the text is rebuilt from the clamped
                // value. Pending 10 with a range of 1 to 7 gives progress 9, which is clamped to 6
                // and shown as 7.
                daysView.text = (minDays + seekBar.progress * step).toString()
            }
            TrackerManager.getInstance().trace(seekBar, TrackEvent.ONSALE_DAYS_SEEK_BAR)
            // Installed after the progress is set, so that assignment does not reach this new
            // listener. Replacing the listener on each call keeps its minDays matched to the
            // current range.
            seekBar.setOnSeekBarChangeListener(DaysSeekListener(minDays, step, this))
        }
    }

    fun setSelectedDays(days: Int) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(days), arrayOf<Class<*>>(Integer.TYPE), this, thunder, false, 7671)) {
            ThunderUtil.dropVoid(arrayOf<Any>(days), arrayOf<Class<*>>(Integer.TYPE), this, thunder, false, 7671);
        } else {
            ThunderUtil.canTrace(7671);
            // Capped at seekBar.max + the range minimum, the largest day count; for example,
            // max 6 with minimum 1 caps 10 to 7.
            val selectedDays = min(days, seekBar.max + rangeMinDays)
            // Before setDaysRange runs, seekBar.max is still the SeekBar default, so the cap above
            // is loose. pendingDays then carries the value into the later setDaysRange call.
            seekBar.progress = selectedDays - rangeMinDays
            daysView.text = selectedDays.toString()
            pendingDays = selectedDays
        }
    }

    override fun addSaleItems(list: MutableList<BaseSaleActivity.SaleDetailItem>) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(list), arrayOf<Class<*>>(MutableList::class.java), this, thunder, false, 7673)) {
            ThunderUtil.dropVoid(arrayOf<Any>(list), arrayOf<Class<*>>(MutableList::class.java), this, thunder, false, 7673);
        } else {
            ThunderUtil.canTrace(7673);
            list.add(BaseSaleActivity.SaleDetailItem("上架天数", getDays(), "天"))
        }
    }

    override fun fillParams(map: HashMap<String, String>) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(map), arrayOf<Class<*>>(HashMap::class.java), this, thunder, false, 7674)) {
            ThunderUtil.dropVoid(arrayOf<Any>(map), arrayOf<Class<*>>(HashMap::class.java), this, thunder, false, 7674);
        } else {
            ThunderUtil.canTrace(7674);
            val days = getDays();
            map["days"] = days
        }
    }

    override val channel: String get() {
        return "onsale_days"
    }
}
