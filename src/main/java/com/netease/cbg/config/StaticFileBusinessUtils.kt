package com.netease.cbg.config

import android.text.TextUtils
import com.netease.cbg.common.GameContext
import com.netease.cbg.network.RequestSender
import com.netease.cbgbase.staticfile.StaticFileManager

/**
 * Where a page of the static html files is opened from: the copy among the downloaded static
 * files when it is there, else its address under the product's html root.
 */
object StaticFileBusinessUtils {
    @JvmField
    val instance = this

    fun getUrl(appId: String?, url: String): String {
        val file = StaticFileManager.getInstance().getStaticFile(url)
        if (file.exists()) {
            return "file://" + file.absolutePath
        }
        val base = if (TextUtils.isEmpty(appId)) null else GameContext.obtain(appId)?.config?.htmlBaseUrl?.get()
        return if (base.isNullOrEmpty()) url else RequestSender.joinUrl(base, url)
    }

    /** A product's page that is not on the device is loaded from the network; that download is logged. */
    fun shouldTrackDownload(appId: String?): Boolean {
        return !TextUtils.isEmpty(appId)
    }
}
