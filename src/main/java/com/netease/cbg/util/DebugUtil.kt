/*
 * Bridges app code to a debug-tool module by loading its classes by name through reflection, so
 * nothing here refers to that module at compile time. Each method except setForceDarkAllowed first
 * asks BuildTypeHelper whether this is an online build and, if so, returns a neutral default
 * (false, null or the url it was given) without touching reflection. Otherwise it looks up a named
 * class, gets a receiver (a new instance, a getInstance singleton, or none for static calls) and
 * invokes a method by name and parameter types. Any exception, including a missing class, falls
 * back to the same default. No state is kept between calls.
 */
package com.netease.cbg.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.syrotec.qpm.library.log.Logger
import com.netease.cbg.common.BuildTypeHelper
import com.netease.cbg.exception.ExceptionReporter
import com.netease.cbg.pay.PayInfo
import com.netease.cbg.pay.PayMethodInfo
import com.netease.cbg.setting.AppConfigSetting
import com.netease.cbgbase.common.TimeInterval
import com.netease.cbgbase.staticfiles.StaticFileInfo
import com.netease.xyqcbg.net.ResponseHandler

// 通过反射调用调试模块，线上包不执行
object DebugUtil {
    /**
     * Opens the debug activity by explicit class name; a null context ends the call through the
     * elvis return, so no intent is sent.
     */
    fun startDebugPage(context: Context?) {
        if (BuildTypeHelper.isOnlineBuild()) {
            return
        }
        val intent = Intent()
        intent.setClassName(
            context?.packageName ?: return,
            "com.netease.cbg.debugtool.DebugActivity"
        )
        context.startActivity(intent)
    }

    /**
     * Returns the debug manager's verdict on whether this static file should be ignored; a null
     * result fails the Boolean cast and, like any other failure, is only printed and turns into
     * false.
     */
    @JvmStatic
    fun checkStaticFileIgnore(downloadStaticInfo: StaticFileInfo?): Boolean {
        if (BuildTypeHelper.isOnlineBuild()) {
            return false
        }
        try {
            val cls = Class.forName("com.netease.cbg.debugtool.DebugStaticFileManager")
            val instance = cls.newInstance()
            val method = cls.getDeclaredMethod(
                "checkStaticFileIgnore", StaticFileInfo::class.java)
            method.isAccessible = true
            return method.invoke(instance, downloadStaticInfo) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Only messages containing 测试环境 reach the debug tool; a null errorMsg makes the safe call
     * yield null, and null == true is false, so it returns false without reflection.
     */
    @JvmStatic
    fun setWrongResponseToClipboard(context: Context?, errorMsg: String?): Boolean {
        if (BuildTypeHelper.isOnlineBuild()) {
            return false
        }
        if (errorMsg?.contains("测试环境") == true) {
            try {
                val cls = Class.forName("com.netease.cbg.debugtool.DebugRequestRelated")
                val instance = cls.newInstance()
                val method = cls.getDeclaredMethod("setWrongResponseToClipboard",
                    Context::class.java, String::class.java)
                method.isAccessible = true
                return method.invoke(instance, context, errorMsg) as Boolean
            } catch (e: Exception) {
                ExceptionReporter.report(e)
            }
        }
        return false
    }

    /**
     * Reads the override from the DevToolSetting singleton, fetched by invoking the static
     * getInstance with a null receiver; null means no override is available.
     */
    @JvmStatic
    @SuppressLint("CatchBlockNoDeal")
    fun getMainCenterRootUrl(): String? {
        if (BuildTypeHelper.isOnlineBuild()) {
            return null
        }
        try {
            val cls = Class.forName("com.netease.cbg.debugtool.DevToolSetting")
            val instanceMethod = cls.getDeclaredMethod("getInstance")
            instanceMethod.isAccessible = true
            val instance = instanceMethod.invoke(null)
            val method = cls.getDeclaredMethod("getMainCenterRootUrl")
            method.isAccessible = true
            return method.invoke(instance) as String?
        } catch (e: Exception) {
            // 非测试模块，不上报异常
        }
        return null
    }

    /**
     * Lets the debug tool point H5 pages at another host (a test server). Online builds, and builds
     * without the debug module, keep the url as it is.
     */
    @JvmStatic
    fun replaceH5Host(url: String): String {
        if (BuildTypeHelper.isOnlineBuild()) {
            return url
        }
        try {
            val cls = Class.forName("com.netease.cbg.debugtool.DevToolSetting")
            val instanceMethod = cls.getDeclaredMethod("getInstance")
            instanceMethod.isAccessible = true
            val instance = instanceMethod.invoke(null)
            val method = cls.getDeclaredMethod("replaceH5Host", String::class.java)
            method.isAccessible = true
            // A null answer from the debug tool falls back to the original url through the elvis
            // operator, so callers get a String back.
            return method.invoke(instance, url) as String? ?: url
        } catch (e: Exception) {
            // 非测试模块，不上报异常
        }
        return url
    }

    /**
     * A null or empty url is handed back as it is before any lookup; any failure, including a null
     * result rejected by the non-null String cast, leaves result null.
     */
    @JvmStatic
    fun getTestDefaultCenterRootUrl(url: String?): String? {
        if (BuildTypeHelper.isOnlineBuild()) {
            return null
        }
        if (url.isNullOrEmpty()) {
            return url
        }
        var result: String? = null
        try {
            val cls = Class.forName("com.netease.cbg.debugtool.Environment")
            val method = cls.getMethod("getTestDefaultCenterRootUrl", String::class.java)
            result = method.invoke(cls, url) as String
        } catch (e: Exception) {
        }
        return result
    }

    fun enableShowInLogcat(): Boolean {
        if (BuildTypeHelper.isOnlineBuild()) {
            return false
        }
        try {
            val cls = Class.forName("com.netease.cbg.debugtool.DebugLogManager")
            val instance = cls.newInstance()
            return cls.getDeclaredMethod("enableShowInLogcat").invoke(instance) as Boolean
        } catch (e: Exception) {
            Logger.i("debug_util", "enableShowInLogcat ignore")
        }
        return false
    }

    /**
     * True means the invoke completed, whatever the dialog method returned; false (online build or
     * failure) tells the caller the debug dialog path was not taken.
     */
    @JvmStatic
    fun showSessionTimeOutDialog(context: Context?, response: ResponseHandler?): Boolean {
        if (BuildTypeHelper.isOnlineBuild()) {
            return false
        }
        try {
            val cls = Class.forName("com.netease.cbg.debugtool.DebugRequestRelated")
            val instance = cls.newInstance()
            val method = cls.getDeclaredMethod("showSessionTimeOutDialog",
                Context::class.java, ResponseHandler::class.java)
            method.isAccessible = true
            method.invoke(instance, context, response)
            return true
        } catch (e: Exception) {
            ExceptionReporter.report(e)
        }
        return false
    }

    /**
     * True once openPandora returns; the class object is passed as the receiver, and failures are
     * reported and give false.
     */
    @JvmStatic
    fun longClickHomeFirstTab(): Boolean {
        if (BuildTypeHelper.isOnlineBuild()) {
            return false
        }
        try {
            val cls = Class.forName("com.netease.cbg.debugtool.CBGPandoraHelper")
            val method = cls.getDeclaredMethod("openPandora")
            method.isAccessible = true
            method.invoke(cls)
            return true
        } catch (e: Exception) {
            ExceptionReporter.report(e)
        }
        return false
    }

    /**
     * Same contract as showSessionTimeOutDialog: true only when the reflective call finishes
     * without throwing.
     */
    @JvmStatic
    fun checkTransferTime(context: Activity, payInfo: PayInfo?): Boolean {
        if (BuildTypeHelper.isOnlineBuild()) {
            return false
        }
        try {
            val cls = Class.forName("com.netease.cbg.debugtool.DebugRequestRelated")
            val instance = cls.newInstance()
            val method = cls.getDeclaredMethod("checkTransferTime",
                Activity::class.java, PayInfo::class.java)
            method.isAccessible = true
            method.invoke(instance, context, payInfo)
            return true
        } catch (e: Exception) {
            ExceptionReporter.report(e)
        }
        return false
    }

    /**
     * Returns nothing, so callers cannot tell whether the debug hook ran; failures go to
     * ExceptionReporter.
     */
    @JvmStatic
    fun appendTransferType(payMethodInfo: PayMethodInfo?) {
        if (BuildTypeHelper.isOnlineBuild()) {
            return
        }
        try {
            val cls = Class.forName("com.netease.cbg.debugtool.DebugRequestRelated")
            val instance = cls.newInstance()
            val method = cls.getDeclaredMethod("appendTransferType", PayMethodInfo::class.java)
            method.isAccessible = true
            method.invoke(instance, payMethodInfo)
        } catch (e: Exception) {
            ExceptionReporter.report(e)
        }
    }

    /**
     * Invoked with a null receiver, so the target is called as a static method; getMethod only
     * finds public methods.
     */
    fun checkCircleEntranceInterval(timeInterval: TimeInterval?) {
        if (BuildTypeHelper.isOnlineBuild()) {
            return
        }
        try {
            val cls = Class.forName("com.netease.cbg.debugtool.CommonTestUtilKt")
            val method = cls.getMethod("checkCircleEntranceInterval", TimeInterval::class.java)
            method.isAccessible = true
            method.invoke(null, timeInterval)
        } catch (e: Exception) {
            ExceptionReporter.report(e)
        }
    }

    fun replaceH5Domain(url: String): String {
        if (BuildTypeHelper.isOnlineBuild()) {
            return url
        }
        //根据debug设置不进行域名替换
        if (!AppConfigSetting.getInstance().fixUrl.value()) {
            return url
        }
        // Runs only when the build is not online and the fixUrl debug setting is on; a null result
        // fails the String cast and is reported, and the original url is returned.
        try {
            val cls = Class.forName("com.netease.cbg.debugtool.CommonTestUtilKt")
            val method = cls.getMethod("replaceH5Domain", String::class.java)
            method.isAccessible = true
            return method.invoke(null, url) as String
        } catch (e: Exception) {
            ExceptionReporter.report(e)
        }
        return url
    }

    /**
     * Has no online-build check and runs in every build; View.setForceDarkAllowed exists only from
     * Android 10, so on older versions getMethod throws, the exception is swallowed and the call
     * does nothing. javaPrimitiveType matches the primitive boolean parameter.
     */
    @SuppressLint("CatchBlockNoDeal")
    fun setForceDarkAllowed(view: View, allowed: Boolean) {
        try {
            val cls = Class.forName("android.view.View")
            val method = cls.getMethod("setForceDarkAllowed", Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(view, allowed)
        } catch (e: Exception) {
        }
    }
}
