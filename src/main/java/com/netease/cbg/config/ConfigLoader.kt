package com.netease.cbg.config

import com.netease.cbg.common.BooleanResultCallback
import com.netease.cbgbase.common.BackgroundExecutor
import com.netease.cbgbase.staticfile.StaticFileManager
import com.netease.cbgbase.util.HandlerUtil

/** Reads config files off the main thread and hands the text back on it. */
object ConfigLoader {

    /** Calls back (true, text) with the file's content, or (false, null) when it can't be read. */
    @JvmStatic
    fun loadConfig(info: ConfigInfo, callback: BooleanResultCallback<String>) {
        BackgroundExecutor.getInstance().execute {
            val text = try {
                StaticFileManager.getInstance().readStaticFile(info.configFile)
            } catch (e: Exception) {
                null
            }
            HandlerUtil.getMainHandler().post { callback.onResult(text != null, text) }
        }
    }
}
