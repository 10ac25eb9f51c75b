/*
 * Serves web view resource requests from local files when ActivityReadStore has a file for the
 * request URL. shouldInterceptRequest asks fetchWebResourceResponse, which opens that file and
 * pairs it with a MIME type from getMimeType. With no file, the request falls back to
 * SimpleWebHook's handling. Each method first lets ThunderUtil supply its result, under numbers
 * 11698, 11699 and 11700.
 */
package com.netease.cbg.web.hooks

import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.syrotec.qpm.library.log.QpmLog
import com.netease.cbg.common.ActivityReadStore
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.web.hook.SimpleWebHook
import java.io.FileInputStream
import java.io.IOException

class LocalH5ResHook : SimpleWebHook() {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * A null from fetchWebResourceResponse means no local copy, so the superclass decides the
     * response.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        var thunderParams = arrayOf<Class<*>>(WebView::class.java, WebResourceRequest::class.java)
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(view, request),
                thunderParams,
                this,
                thunder,
                false,
                11698
            )
        ) {
            return ThunderUtil.drop(
                arrayOf(view, request),
                thunderParams,
                this,
                thunder,
                false,
                11698
            ) as WebResourceResponse?
        }
        val webResourceResponse = fetchWebResourceResponse(request)
        if (webResourceResponse != null) {
            return webResourceResponse
        }
        return super.shouldInterceptRequest(view, request);
    }

    private fun fetchWebResourceResponse(request: WebResourceRequest): WebResourceResponse? {
        var thunderParams = arrayOf<Class<*>>(WebResourceRequest::class.java)
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(request),
                thunderParams,
                this,
                thunder,
                false,
                11699
            )
        ) {
            return ThunderUtil.drop(
                arrayOf(request),
                thunderParams,
                this,
                thunder,
                false,
                11699
            ) as WebResourceResponse?
        }
        //先读取本地资源
        QpmLog.log("devtest", "load-res->>${request.url}")
        var getrequest = request.url;
        // The whole URL string, query included, is what ActivityReadStore.getFile is asked with; a
        // null or nonexistent file leads to a null return.
        val readStore = ActivityReadStore.getFile(getrequest.toString())
        if (readStore != null && readStore!!.exists()) {
            try {
                // The open stream is handed to WebResourceResponse and not closed here. An
                // IOException while opening, such as a file removed after the exists check, is
                // printed and the method returns null.
                val inputStream = FileInputStream(readStore!!);
                val mimeType = getMimeType(readStore!!.absolutePath)
                QpmLog.log("devtest", "load-res-mime=>>${mimeType}")
                // UTF-8 is declared as the encoding for every local file, whether text or binary.
                return WebResourceResponse(mimeType, "UTF-8", inputStream)
            } catch (e: IOException) {
                e.printStackTrace();
            }


        }
        return null
    }

    /**
     * Takes the extension from the path with MimeTypeMap.getFileExtensionFromUrl and maps it
     * through the MimeTypeMap singleton. Example: "/res/app.css" gives "css" and then "text/css".
     * A path without a known extension yields null, which is then passed on as the response's MIME
     * type.
     */
    fun getMimeType(filePath: String?): String? {
        var thunderParams = arrayOf<Class<*>>(String::class.java)
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(filePath),
                thunderParams,
                this,
                thunder,
                false,
                11700
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(filePath),
                thunderParams,
                this,
                thunder,
                false,
                11700
            ) as String?
        }
        val mtm: MimeTypeMap = MimeTypeMap.getSingleton()
        val fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(filePath);
        return mtm.getMimeTypeFromExtension(fileExtensionFromUrl)

    }


}
