/*
 * Measures page smoothness by sampling frames: each scroll or draw event on the attached
 * activity's decor view posts a single Choreographer frame callback. The time from posting to that
 * frame is sorted into good, normal, jank or bad buckets by multiples of the display's frame
 * interval. attach and detach run on the UI thread as a pair; detach reports the counts through
 * the tracker and clears them. Sampling stops once about ten minutes of frames at the display
 * refresh rate have been counted.
 */
package com.netease.cbg.monitor

import android.app.Activity
import android.view.Choreographer
import android.view.Display
import android.view.ViewTreeObserver
import androidx.annotation.UiThread
import com.netease.cbg.CbgApp
import com.netease.cbgbase.common.LogHelper
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.cbg.helper.DebugSwitch as AppDebug
import com.netease.cbgbase.util.DimenUtils as DisplayUtil

/**
 * 监听页面卡顿
 */
class PageJankMonitor {
    private var pageName = ""

    /**
     * System.nanoTime taken when the pending callback was posted; 0 means no callback is in
     * flight.
     */
    private var frameStartNanos = 0L

    /**
     * Keeps at most one frame callback posted at a time.
     */
    private var frameCallbackPending = false
    private var attached = false

    /**
     * Choreographer frame times share the System.nanoTime base, so the difference is the wait from
     * the draw or scroll event to the frame. Clearing both fields lets the next event schedule
     * again.
     */
    private fun onDoFrame(frameTimeNanos: Long) {
        if (frameStartNanos != 0L) {
            frameData.recordFrame(frameTimeNanos - frameStartNanos)
        }
        frameCallbackPending = false
        frameStartNanos = 0
    }

    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        scheduleFrameCheck()
    }

    private val drawListener: ViewTreeObserver.OnDrawListener = ViewTreeObserver.OnDrawListener {
        scheduleFrameCheck()
    }

    private fun scheduleFrameCheck() {
        // Skipped while a callback is pending or the record cap is reached, so several events
        // between two frames count only once.
        if (!frameCallbackPending && !frameData.hasEnoughFrames()) {
            frameCallbackPending = true
            frameStartNanos = System.nanoTime()
            Choreographer.getInstance().postFrameCallback(frameCallback)
        }
    }

    private val frameCallback = Choreographer.FrameCallback {
        onDoFrame(it)
    }

    @UiThread
    fun attach(activity: Activity) {
        // A second attach is ignored so the listeners are not added twice; detach has no such
        // guard.
        if (attached) return
        pageName = activity.javaClass.simpleName
        activity.window.decorView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        activity.window.decorView.viewTreeObserver.addOnDrawListener(drawListener)
        attached = true
    }

    @UiThread
    fun detach(activity: Activity) {
        activity.window.decorView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        activity.window.decorView.viewTreeObserver.removeOnDrawListener(drawListener)
        attached = false
        // Reports even when toMap is empty, which happens with ten or fewer recorded frames.
        Analytics.getInstance().reportFrameStats(frameData.toMap())
        frameData.reset()
    }

    companion object {
        /**
         * Read once, when the class loads.
         */
        private val isDebug = AppDebug.isDebug()

        private val display: Display by lazy { DisplayUtil.getDisplay(CbgApp.getContext()) }

        // 最多记录约10分钟的帧
        private val sMaxRecordFrameCount: Float by lazy { refreshRate * 60 * 10 }

        /**
         * Read from the display on every access, while the record cap above is fixed from the
         * first value read; at 60 Hz the cap is 60 × 60 × 10 = 36,000 frames.
         */
        val refreshRate: Float
            get() = display.refreshRate
    }

    private val frameData = FrameData()

    private inner class FrameData {
        private var goodCount = 0L
        private var normalCount = 0L;
        private var jankCount = 0L;
        private var badCount = 0L;

        private fun formatRate(f: Float): String {
            return String.format("%.4f", f)
        }

        // Returns an empty map for ten or fewer frames; otherwise it returns counts, four-decimal
        // rates and the total in insertion order. For 90 good frames out of 100, frame_goodRate is
        // 0.9000.
        fun toMap(): HashMap<String, String> {
            val map = LinkedHashMap<String, String>()
            val good = goodCount
            val normal = normalCount
            val jank = jankCount
            val bad = badCount
            val total1 = good + normal + jank + bad
            if (total1 <= 10) return map
            val total = total1.toFloat()
            map["page_simple_name"] = pageName
            map["frame_good"] = good.toString()
            map["frame_normal"] = normal.toString()
            map["frame_jank"] = jank.toString()
            map["frame_bad"] = bad.toString()
            map["frame_goodRate"] = formatRate(good / total)
            map["frame_normalRate"] = formatRate(normal / total)
            map["frame_jankRate"] = formatRate(jank / total)
            map["frame_badRate"] = formatRate(bad / total)
            map["frame_count"] = total1.toString()
            return map
        }

        fun hasEnoughFrames(): Boolean {
            // True once the total reaches the cap, which is 36,000 frames at 60 Hz.
            return sMaxRecordFrameCount <= (goodCount + normalCount + jankCount + badCount).toFloat()
        }

        fun recordFrame(duration: Long) {
            // At 60 Hz the interval is about 16.67 ms, so normal ends at 50 ms and jank ends at
            // about 166.7 ms.
            val frameDurationMs = 1000 / refreshRate
            val threshold2 = frameDurationMs * 3
            val threshold3 = frameDurationMs * 10
            // Integer division drops the sub-millisecond part: 20,900,000 ns becomes 20 ms, which
            // counts as normal at 60 Hz.
            val durationMs = duration / 1000000
            val durationFloatMs = durationMs.toFloat()
            // Waits under half an interval are not counted, which at 60 Hz means anything below
            // about 8.33 ms.
            if (durationFloatMs < frameDurationMs / 2) return
            if (durationFloatMs <= frameDurationMs) {
                goodCount++
            } else if (durationFloatMs <= threshold2) {
                normalCount++
            } else if (durationFloatMs <= threshold3) {
                jankCount++
            } else {
                badCount++
            }
            // Only debug builds log, and only frames slower than one interval, at a level that
            // matches the bucket.
            if (!isDebug) return
            if (durationFloatMs > threshold3) {
                LogHelper.error("PageFpsMonitor", "$pageName doFrame cost:${durationMs}ms")
            } else if (durationFloatMs > threshold2) {
                LogHelper.warn("PageFpsMonitor", "$pageName doFrame cost:${durationMs}ms")
            } else if (durationFloatMs > frameDurationMs) {
                LogHelper.info("PageFpsMonitor", "$pageName doFrame cost:${durationMs}ms")
            }
        }

        // Only the counts are cleared; pageName keeps its value until the next attach.
        fun reset() {
            goodCount = 0
            normalCount = 0
            jankCount = 0
            badCount = 0
        }

        override fun toString(): String {
            return "$pageName-FrameData[${toMap()}]"
        }
    }
}
