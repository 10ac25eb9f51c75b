/*
 * Wires a performance monitor into the app. initQpm sets it up with lifecycle, FPS, memory and CPU
 * sampling, which are on only when the build is not an online build, and sends its crash,
 * screenshot and album callbacks to IssueWaiter to create issues. Later, handQpmRamLog uses
 * product config and a per-device sample to decide whether to turn FPS and memory recording back
 * on, with timeout and report intervals, and the companion flag lets it start only once per
 * process. Each record the monitor emits arrives at onRecord, which turns it into a tracking event
 * by code and sends it through PageTracker with the minutes elapsed since startTime.
 */
package com.netease.cbg.helper

import android.app.Activity
import android.content.Context
import android.os.Message
import android.text.TextUtils
import com.syrotec.qpm.library.PerformanceMonitor as QPMManager
import com.syrotec.qpm.library.model.MemoryInfo
import com.netease.cbg.autoissue.IssueWaiter
import com.netease.cbg.common.BuildTypeHelper
import com.netease.cbg.common.CbgGreyHelper
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbg.exception.ExceptionReporter
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.util.CbgUtil
import com.netease.cbgbase.common.ActivityLifecycleHandler

class QPMHelper {

    /**
     * All four sampling switches read the same build check, so an online build starts with every
     * sampler off until handQpmRamLog turns memory or FPS back on.
     */
    fun initQpm(context: Context){
        QPMManager.getInstance()
                .setLifecycleEnabled(!BuildTypeHelper.isOnlineBuild())
                .setFpsEnabled(!BuildTypeHelper.isOnlineBuild())
                .setMemoryEnabled(!BuildTypeHelper.isOnlineBuild())
                .setCpuEnabled(!BuildTypeHelper.isOnlineBuild())
                .addLifecycleListener(object : QPMManager.CrashHandleCallback {
                    override fun onCreateCrashIssue(activity: Activity, crash: String) {
                        // A crash text that is null or empty creates no issue.
                        if (!TextUtils.isEmpty(crash)) {
                            val submitterList = GlobalConfig.getInstance().issueSubmitterList.list
                            IssueWaiter(activity, submitterList).autoCreateTextIssue(crash)
                        }
                    }

                    override fun onCreateScreenIssue() {
                        // Screen and album issues need a current activity; when there is none, the
                        // request is dropped with no feedback.
                        val act = ActivityLifecycleHandler.getInstance().currentActivity
                        if (act != null) {
                            val submitterList = GlobalConfig.getInstance().issueSubmitterList.list
                            IssueWaiter(act, submitterList).autoCreateScreenIssue()
                        }
                    }

                    override fun onOpenAlbumIssue() {
                        val act = ActivityLifecycleHandler.getInstance().currentActivity
                        if (act != null) {
                            val submitterList = GlobalConfig.getInstance().issueSubmitterList.list
                            IssueWaiter(act, submitterList).submitIssueFromAlbum()
                        }
                    }
                })
                .init(context)
    }

    //QPM调用方法
    fun handQpmRamLog(context: Context, productFactory: ProductFactory?) {
        // isStartMonitor is set only after a successful start, so a call skipped by config or
        // sampling, or one that throws, lets a later call try again.
        if (isStartMonitor)return
        if (productFactory == null) return
        // Any exception from config reads, sampling or monitor setup, such as a sample value that
        // is not a number, is reported and leaves monitoring unstarted.
        try {
            val isUploadMemory:Boolean = productFactory.config.memoryUploadFunction.value()
            val isUploadFps:Boolean = productFactory.config.fpsCanUploadFunction.value()
            if (isUploadMemory || isUploadFps) {
                //开启QPM
                if (isQpmHit(context, productFactory)) {
                    // startTime is set before the callback is registered, so the elapsed minutes
                    // count from this start.
                    startTime = System.currentTimeMillis()
                    QPMManager.getInstance()
                            .setMemoryEnabled(isUploadMemory)
                            .setFpsEnabled(isUploadFps)
                            .setTimeoutMinutes(productFactory.config.memoryStaticTimeMinute.value())
                            .setReportMinutes(productFactory.config.memoryIntervalValueMinute.value())
                            .setRecordCallback(object : QPMManager.RecordCallback {
                                override fun onRecord(code: Int, message: Message?) {
                                    // Integer division floors to whole minutes: for example,
                                    // 150000 ms gives 150 s and then 2.
                                    val totalRecordMinutes: Long = (System.currentTimeMillis() - startTime) / 1000 / 60
                                    // 1：FPS日志，3：内存日志
                                    when (code) {
                                        1 -> sendFpsLog(totalRecordMinutes, message!!)
                                        3 -> sendRamLog(totalRecordMinutes, message!!)
                                    }
                                }

                            })
                    isStartMonitor = true
                }
            }
        }catch (e:Exception){
            ExceptionReporter.report(e)
        }
    }

    /**
     * Returns true when this device falls in the sampled share. Otherwise, a production build gets
     * false, and any other build defers to the grey switch.
     */
    private fun isQpmHit(context: Context,productFactory: ProductFactory):Boolean{
        val sampleValue: String = productFactory.config.memorySampleValue.value()
        // Hashing the device id gives each device a stable bucket, so the same device gets the
        // same answer on every run.
        val deviceId = CbgUtil.getDeviceId2(context).hashCode()
        val currentRate = (Math.abs(deviceId) % Int.MAX_VALUE).toFloat()
        // The sample value is a fraction of Int.MAX_VALUE. With "0.1" the threshold is about
        // 214748364, so roughly one device in ten hits; "1" lets every bucket in and "0" lets in
        // only bucket 0.
        val hit = !(currentRate > Int.MAX_VALUE * sampleValue.toFloat())

        return if (hit) {
            hit
        } else {
            //灰度测试
            if (BuildTypeHelper.isProdBuild()) false else CbgGreyHelper.isHit("enable_grey_upload_embroid_log", productFactory)
        }
    }

    fun showFloatingView() {
        // Recording is paused before the floating view is shown.
        QPMManager.getInstance().setPaused(true)
        QPMManager.getInstance().showFloatingView()
    }

    /**
     * Process-wide state shared by all QPMHelper instances, so the once-only start and the
     * elapsed-time base still hold when handQpmRamLog runs on a new instance.
     */
    companion object{
        var isStartMonitor = false
        var startTime: Long = 0
    }

    private fun sendFpsLog(recordTime: Long, message: Message) {
        // The FPS payload is passed on unchanged as a string.
        val log = message.obj as String
        val trackEvent = TrackEvent("develop_performance_log", "FPS日志记录", true)
        trackEvent.putParam("fps", log)
        trackEvent.putParam("recordTime", recordTime.toString())
        trackEvent.putParam("type", "fps")
        trackEvent.putParam("className", className)
        PageTracker.getInstance().trackEvent(trackEvent)
    }

    /**
     * Per-instance value sent as className on both event types; it comes from the instance whose
     * callback was registered.
     */
    private var className:String = ""

    /**
     * Flattens one MemoryInfo snapshot into the string parameters of a single event.
     */
    private fun sendRamLog(recordTime: Long, message: Message) {
        val log = message.obj as MemoryInfo
        val trackEvent = TrackEvent(
                "develop_performance_log",
                "RAM日志记录",
                true)
        trackEvent.putParam("memory_totalSize", log.totalSize.toString())
        trackEvent.putParam("memory_freeSize", log.freeSize.toString())
        trackEvent.putParam("memory_appSize", log.usedSize.toString())
        trackEvent.putParam("memory_isLow", log.isLowMemory.toString())
        trackEvent.putParam("recordTime", recordTime.toString())
        trackEvent.putParam("emborid_newFreeSize", log.newFreeSize.toString())
        trackEvent.putParam("emborid_newMaxSize", log.newMaxSize.toString())
        trackEvent.putParam("emborid_newUsedSize", log.newUsedSize.toString())
        // pss, vss, rss, threadCount and sdkInt are truncated to Int before they become strings.
        trackEvent.putParam("emborid_pss", log.pss.toInt().toString())
        trackEvent.putParam("emborid_vss", log.vss.toInt().toString())
        trackEvent.putParam("emborid_rss", log.rss.toInt().toString())
        trackEvent.putParam("emborid_threadCount", log.threadCount.toInt().toString())
        trackEvent.putParam("emborid_buildModel", log.buildModel.toString())
        trackEvent.putParam("emborid_manufacture", log.manufacture.toString())
        trackEvent.putParam("emborid_sdkInt", log.sdkInt.toInt().toString())
        trackEvent.putParam("emborid_newIsOutOfThreshold", log.newIsOutOfThreshold.toString())
        trackEvent.putParam("emborid_newIsOutOfMaxThreshold", log.newIsOutOfMaxThreshold.toString())
        trackEvent.putParam("emborid_newNativeAllowSize", log.newNativeAllowSize.toString())
        trackEvent.putParam("emborid_newNativeSize", log.newNativeSize.toString())
        trackEvent.putParam("emborid_newNativeFreeSize", log.newNativeFreeSize.toString())
        // Percentage of the max size in use: for example, 96 used of 256 gives 37.5. This is float
        // division, so a zero max gives Infinity or NaN instead of throwing.
        trackEvent.putParam("emborid_thresholdRadio", (log.newUsedSize * 100.0f / log.newMaxSize).toString())
        trackEvent.putParam("className",className)
        trackEvent.putParam("type","ram")
        PageTracker.getInstance().trackEvent(trackEvent)
    }

}
