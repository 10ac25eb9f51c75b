/*
 * Drives a bargain countdown banner inside the given view. It reads the seconds left until the
 * times string and hides the banner if that is negative; otherwise it starts a CountDownTextView.
 * Each time that view asks its formatter for text, the formatter recomputes the remaining seconds,
 * toggles the banner, and writes the tips sentence and the two-digit hour, minute and second
 * fields. The end listener runs the caller's runnable and hides the banner. Each entry point first
 * offers its call to ThunderUtil through the shared thunder field.
 */
package com.netease.cbg.viewholder

import android.view.View
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.DisplayFormatUtil
import com.netease.cbgbase.widget.CountDownTextView
import java.util.concurrent.TimeUnit

object BargainBottomTipsHolder {
    /**
     * Shared by all three entry points below; while it is null, ThunderUtil is never consulted and
     * the normal code always runs.
     */
    @JvmField
    var thunder: Thunder? = null

    /**
     * num is the count shown in the tips text, and bargainStatus picks the wording; only 1 and 3
     * write text, and any other value leaves tvBargainTips unchanged.
     */
    fun startBargainTips(view: View, times: String, num: Int, runnable: Runnable, bargainStatus: Int) {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf(view, times, Integer.valueOf(num), runnable, Integer.valueOf(bargainStatus))
            val paramArrayOfClass = arrayOf(
                    View::class.java, String::class.java, Integer.TYPE, Runnable::class.java, Integer.TYPE)
            // When canDrop agrees, the same arguments and tag 10398 go to dropVoid, and none of
            // the view setup happens.
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 10398)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 10398)
                return
            }
        }
        // The !! means a layout lacking any of these ids fails with a NullPointerException before
        // the countdown starts.
        val countDownTextView = view.findViewById<CountDownTextView>(R.id.count_down_textView)!!
        val tvBargainTips = view.findViewById<TextView>(R.id.tv_bargain_tips)!!
        val tipsHour = view.findViewById<TextView>(R.id.tips_hour)!!
        val tipsMin = view.findViewById<TextView>(R.id.tips_min)!!
        val tipsSec = view.findViewById<TextView>(R.id.tips_sec)!!
        val bargainTips = view.findViewById<View>(R.id.bargain_tips)!!
        // Zero still starts a countdown; only a negative result hides the whole view and leaves no
        // listeners attached.
        var time = DisplayFormatUtil.getSecondsUntil(times)
        if (time < 0) {
            view.visibility = View.GONE
            return
        }
        countDownTextView.setOnCountEndListener(object : CountDownTextView.OnCountEndListener {
            override fun onCountEnd() {
                if (thunder != null) {
                    val paramArrayOfObject = arrayOfNulls<Any>(0)
                    if (ThunderUtil.canDrop(paramArrayOfObject, null, this, thunder, false, 10399)) {
                        ThunderUtil.dropVoid(paramArrayOfObject, null, this, thunder, false, 10399)
                        return
                    }
                }
                // The caller's runnable runs before the view is hidden.
                runnable.run()
                view.visibility = View.GONE
            }
        })
        countDownTextView.setTimeFormator(object : CountDownTextView.TimeFormator {
            override fun formatTime(hour: Int, min: Int, sec: Int): CharSequence? {
                if (thunder != null) {
                    val paramArrayOfObject = arrayOf(Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(sec))
                    val paramArrayOfClass = arrayOf(Integer.TYPE!!, Integer.TYPE!!, Integer.TYPE!!)
                    if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 10400)) {
                        return ThunderUtil.drop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 10400) as String?
                    }
                }
                // Reassigns the captured time from the clock on every format call, so the
                // visibility check below uses the current remaining seconds, not the value the
                // countdown started from.
                time = DisplayFormatUtil.getSecondsUntil(times)
                // The remaining seconds are compared against one day in seconds, so this
                // limit is 86,400.
                if (time > TimeUnit.DAYS.toSeconds(1)) {
                    view.visibility = View.GONE
                } else {
                    view.visibility = View.VISIBLE
                }
                // With at least an hour left, the full figures go into the sentence and the boxed
                // digits are hidden; for example, 1 h 5 min 0 s gives the long form filled with
                // num, 1, 5 and 0.
                if (hour > 0) {
                    if (bargainStatus == 1) {
                        tvBargainTips.text = String.format(
                                "卖家已接受%d人还价，还价价格保留倒计时%d时%d分%d秒", num, hour, min, sec)
                    } else if (bargainStatus == 3) {
                        tvBargainTips.text = String.format(
                                "卖家已给%d人还价，价格保留倒计时%d时%d分%d秒", num, hour, min, sec)
                    }
                    bargainTips.visibility = View.GONE
                } else {
                    // Under an hour, the sentence keeps only num, and the boxed fields show
                    // zero-padded digits; for example, 0, 59 and 3 become 00, 59 and 03.
                    if (bargainStatus == 1 || bargainStatus == 1) {
                        tvBargainTips.text = String.format(
                                "卖家已接受%d人还价，还价价格保留倒计时", num)
                    } else if (bargainStatus == 3 || bargainStatus == 3) {
                        tvBargainTips.text = String.format(
                                "卖家已给%d人还价，价格保留倒计时", num)
                    }
                    bargainTips.visibility = View.VISIBLE
                    tipsHour.text = String.format("%02d", hour)
                    tipsMin.text = String.format("%02d", min)
                    tipsSec.text = String.format("%02d", sec)
                }
                // The empty string is what the formatter hands back to CountDownTextView; the
                // visible countdown is in the views set above.
                return ""
            }
        })
        // The initial seconds become milliseconds here, so 120 s starts a 120,000 ms countdown.
        countDownTextView.startCountDown(TimeUnit.SECONDS.toMillis(time))
    }
}
