/*
 * Works out how an equip's fair-show period is displayed. The end time is parsed as a GMT+08:00
 * timestamp and compared with the current time from the ServerTimeSetting instance to get the
 * remaining seconds. Those seconds drive the badge image, the countdown and share checks, and the
 * countdown text. Each check parses the end time and reads the current time again, so its result
 * changes as time passes.
 */
package com.netease.cbg.util

import android.view.View
import android.widget.ImageView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbgbase.net.ServerTimeSetting as HttpSetting
import com.netease.cbgbase.util.DateUtils
import java.util.TimeZone

object CbgFairShowUtil {

    @JvmStatic
    fun setFairShowImageView(fairShowImg: ImageView, equip: Equip) {
        if (equip.pass_fair_show == 0) {
            fairShowImg.visibility = View.VISIBLE
            // The badge shows only while pass_fair_show is 0; the countdown image is chosen when
            // isNeedShowCountDown is true with its default arguments.
            if (!isNeedShowCountDown(equip)) {
                fairShowImg.setImageResource(R.drawable.mark_gongshi)
            } else {
                fairShowImg.setImageResource(R.drawable.mark_gongshi_count_down)
            }
        } else {
            fairShowImg.visibility = View.GONE
        }
    }

    @JvmStatic
    @JvmOverloads
    fun isNeedShowCountDown(
        equip: Equip,
        productFactory: ProductFactory? = ProductFactory.getDefault(),
        ignoreSign: Boolean = true,
    ): Boolean {
        return if (productFactory != null && productFactory.baseConfig.hasIssueSubmitterList) {
            val timeDiff = getTimeDiffSeconds(equip)
            // With ignoreSign true, a missing end time (-1) or an end already passed also counts
            // as under 30 minutes and returns true; with false, 1200 gives true but -5 gives
            // false.
            if (ignoreSign) {
                timeDiff < 30 * 60
            } else {
                timeDiff > 0 && timeDiff < 30 * 60
            }
        } else false
    }

    /**
     * 距公示结束 2 小时至 24 小时之间（秒，开区间）返回 true
     */
    @JvmStatic
    fun isNeedShowShareForNotice(equip: Equip): Boolean {
        val timeDiff = getTimeDiffSeconds(equip)
        return if (timeDiff < 86400 && timeDiff > 7200) {
            true
        } else {
            false
        }
    }

    @JvmStatic
    fun getTimeDiffSeconds(equip: Equip): Long {
        // Returns -1 for a missing end time, otherwise whole seconds until the end, negative once
        // passed; the division truncates toward zero, so 1.5 s past the end also gives -1.
        return if (equip.fair_show_end_time == null) {
            -1L
        } else {
            val endTime = DateUtils.parseDate(
                equip.fair_show_end_time,
                "yyyy-MM-dd HH:mm:ss",
                TimeZone.getTimeZone("GMT+08:00")
            )
            val ts = HttpSetting.getInstance()
            (endTime - ts.currentTime) / 1000
        }
    }

    @JvmStatic
    fun formatTimeDuration(durationSeconds: Long): CharSequence {
        var timeDiff = durationSeconds
        if (timeDiff < 0) {
            return ""
        }
        // Example: 3725 seconds splits into hour 1, min 2, sec 5 and gives "01:02:05"; 125 gives
        // "02:05" because a zero hour is left out.
        val hour = timeDiff / 3600
        timeDiff -= hour * 3600
        val min = timeDiff / 60
        timeDiff -= min * 60
        val sec = timeDiff
        return if (hour > 0) {
            String.format("%02d:%02d:%02d", hour, min, sec)
        } else {
            String.format("%02d:%02d", min, sec)
        }
    }

    /**
     * 判定服务器时间是否已超过 allow_taken_time
     */
    fun isCanTakeImmediately(equip: Equip): Boolean {
        val ts = HttpSetting.getInstance()
        // Multiplying by 1000 puts allow_taken_time on the same millisecond scale as currentTime,
        // which getTimeDiffSeconds divides by 1000.
        return ts.currentTime > equip.allow_taken_time * 1000
    }
}
