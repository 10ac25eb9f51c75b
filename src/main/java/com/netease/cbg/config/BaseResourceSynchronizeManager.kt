package com.netease.cbg.config

import android.os.Looper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.LogHelper
import com.netease.cbg.exception.CrashLogger as ErrorLogger
import com.netease.cbgbase.util.FileUtil2
import com.netease.cbgbase.util.HandlerUtil
import java.io.File
import org.json.JSONObject

/**
 * 提供资源文件夹的维护。
 * 提供同步管理 各种资源的 md5 文件。
 */
open class BaseResourceSynchronizeManager(@JvmField protected val applyPath: String) {

    /**
     * Held statically, so one hook value applies to every instance and subclass; while it is null,
     * each method runs its own body.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    @JvmField
    protected var logTag = "BaseResourceSynchronizeManager"
    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * declaration order, and initMd5File reads this field and saveRunnable.
     */
    private val md5File = File("$applyPath/md5.json")
    /**
     * Starts empty, so if the file is missing or fails to parse, initMd5File still has an object
     * to fill with the global and products nodes.
     */
    @JvmField
    protected var md5Json = JSONObject()

    /**
     * A single instance is kept so that removeCallbacks in scheduleSaveMd5 can find and cancel a
     * save that is still pending.
     */
    private val saveRunnable = Runnable {
        doSaveMd5()
    }

    /**
     * getLogTag is open, so a subclass override called during this init runs before the subclass's
     * own properties are set.
     */
    init {
        initMd5File()
    }

    private fun initMd5File() {
        // When the hook is set and canDrop returns true, dropVoid replaces the whole method and
        // nothing below runs; the same pattern opens every method in this class.
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 14590)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 14590)
            return
        }
        ThunderUtil.canTrace(14590)

        ConditionUtil.ifTrue(md5File.exists()) {
            try {
                val md5Str = FileUtil2.readString(md5File)
                LogHelper.log(getLogTag(), "md5 file str == $md5Str")
                // A parse error goes to the catch below and leaves md5Json as it was, so the
                // missing-node step that follows rebuilds it.
                setMd5Json(JSONObject(md5Str))
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }

        // 缺少 global 或 products 时补全缺失的节点，并重置版本号后保存
        ConditionUtil.ifFalse(md5Json.has("global") && md5Json.has("products")) {
            ConditionUtil.ifFalse(md5Json.has("global")) {
                md5Json.put("global", JSONObject())
            }

            ConditionUtil.ifFalse(md5Json.has("products")) {
                md5Json.put("products", JSONObject())
            }

            // Example: a fresh file ends up with version -1 here, and doSaveMd5 raises it to 0
            // before writing.
            md5Json.put("version", -1)

            // Even with zero delay the save is posted to the main handler, so it runs after
            // construction returns, not inside it.
            scheduleSaveMd5(0L)
        }
    }

    /**
     * 延迟保存 md5 文件，重复调用时只保留最后一次
     */
    private fun scheduleSaveMd5(delay: Long) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Long::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(delay), types, this, thunder, false, 14592)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(delay), types, this, thunder, false, 14592)
                return
            }
        }
        ThunderUtil.canTrace(14592)
        HandlerUtil.getMainHandler().removeCallbacks(saveRunnable)
        HandlerUtil.getMainHandler().postDelayed(saveRunnable, delay)
    }

    private fun doSaveMd5() {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(BaseResourceSynchronizeManager::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(this), types, null, thunder, true, 14594)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this), types, null, thunder, true, 14594)
                return
            }
        }
        ThunderUtil.canTrace(14594)

        LogHelper.log(getLogTag(), "saveMd5")
        // optInt gives 0 when version is absent, so such a JSON is saved with version 1; a stored
        // 3 is saved as 4.
        md5Json.put("version", md5Json.optInt("version") + 1)
        saveMd5File()
    }

    protected fun setMd5Json(newMd5Json: JSONObject) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(newMd5Json), types, this, thunder, false, 14585)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(newMd5Json), types, this, thunder, false, 14585)
                return
            }
        }
        ThunderUtil.canTrace(14585)

        // Only the reference is replaced; later saves write whatever object is held here at that
        // moment.
        md5Json = newMd5Json
    }

    fun addIdleTask(task: () -> Unit) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Function0::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(task), types, this, thunder, false, 14593)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(task), types, this, thunder, false, 14593)
                return
            }
        }
        ThunderUtil.canTrace(14593)

        // The handler runs on the main thread the next time its message queue has nothing to do,
        // not right away.
        Looper.getMainLooper().queue.addIdleHandler {
            runIdleTask(task)
        }
    }

    /**
     * 主线程空闲时执行任务，返回 false 使其只执行一次
     */
    private fun runIdleTask(task: () -> Unit): Boolean {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Function0::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(task), types, null, thunder, true, 14595)) {
                // When dropped, the hook's result must be a Boolean, and that value also decides
                // whether the idle handler stays registered.
                return ThunderUtil.drop(arrayOf<Any?>(task), types, null, thunder, true, 14595) as Boolean
            }
        }
        ThunderUtil.canTrace(14595)

        task()
        return false
    }

    open fun getLogTag(): String {
        return logTag
    }

    /**
     * Returns the live object, so edits made by callers appear in the next saved file.
     */
    protected fun getMd5Json(): JSONObject {
        return md5Json
    }

    fun saveMd5File() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 14586)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 14586)
            return
        }
        ThunderUtil.canTrace(14586)

        // Writes on the calling thread without changing version, since only doSaveMd5 increments
        // it; a false result from writeString is logged and reported, not thrown.
        ConditionUtil.ifFalse(FileUtil2.writeString(md5File, md5Json.toString())) {
            LogHelper.log(getLogTag(), "save md5 file failed")
            ErrorLogger.logException(IllegalStateException("BaseResourceSynchronizeManager save md5 file faild"))
        }
    }

    /**
     * 获取资源根目录路径
     */
    fun getApplyPath(): String {
        return applyPath
    }

    /**
     * 将针对根路径的相对路径转化为绝对路径
     */
    fun resolveFilePath(relativePath: String): String {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(relativePath), types, this, thunder, false, 14589)) {
                return ThunderUtil.drop(arrayOf<Any?>(relativePath), types, this, thunder, false, 14589) as String
            }
        }
        // Example: applyPath /data/res and a/b.json give /data/res/a/b.json where the separator is
        // /.
        ThunderUtil.canTrace(14589)

        // 外部调用的时候，需要保证 relativePath 不以分隔符开头
        return applyPath + File.separatorChar + relativePath
    }

    /**
     * 将文件路径转成 Url
     */
    fun toFileUrl(filePath: String): String {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(filePath), types, this, thunder, false, 14587)) {
                return ThunderUtil.drop(arrayOf<Any?>(filePath), types, this, thunder, false, 14587) as String
            }
        }
        ThunderUtil.canTrace(14587)
        return "file://$filePath"
    }

    /**
     * 将文件夹以及文件名转成 Url
     */
    fun toFileUrlInDir(fileDirPath: String, filePath: String): String {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(String::class.java, String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(fileDirPath, filePath), types, this, thunder, false, 14588)) {
                return ThunderUtil.drop(arrayOf<Any?>(fileDirPath, filePath), types, this, thunder, false, 14588) as String
            }
        }
        ThunderUtil.canTrace(14588)
        return "file://" + fileDirPath + File.separatorChar + filePath
    }
}
