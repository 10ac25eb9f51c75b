/*
 * Shows a live draw countdown line in a list item and asks lists to reload when it ends.
 * bindCountdown passes the value that AreaServerFormatter.parseRemainMillis derives from the time
 * string to CountDownTextView.startCountDown. Before that it installs a formatter and an end
 * listener. On each tick the formatter builds styled text from the participant count and the
 * current hours, minutes and seconds.
 */
package com.netease.cbg.viewholder

import android.text.Html
import android.view.View
import com.netease.cbg.R
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.widget.CountDownTextView
import com.netease.cbg.util.primaryColorHtml
import java.util.Locale

class SellerDrawMessageViewHolder(view: View) : AbsViewHolder(view) {
    private val countDownView: CountDownTextView =
        view.findViewById<CountDownTextView>(R.id.tv_draw_message)!!

    /**
     * The formatter lambda captures participantCount, so the count shown stays fixed for the whole
     * countdown. Rebinding installs a new formatter and end listener before starting again.
     */
    fun bindCountdown(participantCount: Int, time: String) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Int::class.java, String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(participantCount, time), classes, this, thunder, false, 3637)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(participantCount, time), classes, this, thunder, false, 3637); return
            }
        }
        ThunderUtil.canTrace(3637)
        val dateTime = AreaServerFormatter.parseRemainMillis(
            time
        )
        countDownView.setTimeFormator { hours: Int, minutes: Int, seconds: Int ->
            formatCountdown(
                participantCount,
                hours,
                minutes,
                seconds
            )
        }
        countDownView.setOnCountEndListener {
            onCountdownEnd()
        }
        countDownView.startCountDown(dateTime)
    }

    /**
     * Applies the visibility to the countdown view only, whatever views are passed in.
     */
    override fun setVisibility(visibility: Int, vararg views: View) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Int::class.java, Array<View>::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(visibility, views), classes, this, thunder, false, 3638)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(visibility, views), classes, this, thunder, false, 3638); return
            }
        }
        ThunderUtil.canTrace(3638)
        countDownView.visibility = visibility
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        private fun formatCountdown(
            participantCount: Int,
            hours: Int,
            minutes: Int,
            seconds: Int
        ): CharSequence {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(participantCount, hours, minutes, seconds),
                        classes,
                        null,
                        thunder,
                        true,
                        3639
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf<Any?>(participantCount, hours, minutes, seconds),
                        classes,
                        null,
                        thunder,
                        true,
                        3639
                    ) as CharSequence
                }
            }
            ThunderUtil.canTrace(3639)
            // Hours are shown only when above zero: 1h 5m 9s gives 01:05:09, while 0h 5m 9s gives
            // 05:09. Each number is zero-padded to two digits and wrapped by primaryColorHtml.
            val sb = if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds).primaryColorHtml()
            } else {
                String.format("%02d:%02d", minutes, seconds).primaryColorHtml()
            }
            // The wrapped participant count is concatenated into the pattern before formatting,
            // and the time markup fills the single %s. Html.fromHtml then turns the markup into
            // styled text.
            val s = String.format(
                Locale.CHINA, "有" + participantCount.toString().primaryColorHtml() + "人参与抽签，抽签倒计时 %s", sb
            )
            return Html.fromHtml(
                s
            )
        }

        private fun onCountdownEnd() {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, null, thunder, true, 3640)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, null, thunder, true, 3640); return
            }
            ThunderUtil.canTrace(3640)
            // Posts key_reload_list_data twice through BikeHelper, first with the payload 2,3 and
            // then with an empty payload.
            BikeHelper.post("key_reload_list_data", "2,3");
            BikeHelper.post("key_reload_list_data", "");
        }
    }
}
