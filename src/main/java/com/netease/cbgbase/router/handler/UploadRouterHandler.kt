package com.netease.cbgbase.router.handler

import android.webkit.MimeTypeMap
import com.netease.cbgbase.net.HttpClient
import com.netease.cbgbase.net.request.HttpRequest
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.SimpleRouterHandler
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.File

/**
 * "xrouter://upload/upload_file": posts a local file as multipart form data to a url, with the
 * page's extra form fields and headers, and answers the server's response.
 * Params: url, file_path, name (form field, "file" if absent), params, headers.
 */
object UploadRouterHandler : BaseDispatcherRouterHandler("upload", "xrouter") {
    init {
        register(object : SimpleRouterHandler("upload_file") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                val url = request.params().optString("url")
                val file = File(request.params().optString("file_path"))
                if (url.isEmpty() || !file.isFile) {
                    callback?.onResult(false, JSONObject().put("msg", "参数错误"))
                    return
                }
                val mimeType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.name)) ?: "application/octet-stream"
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                val params = request.params().optJSONObject("params")
                params?.keys()?.forEach { body.addFormDataPart(it, params.optString(it)) }
                body.addFormDataPart(request.params().optString("name", "file"), file.name,
                    RequestBody.create(MediaType.parse(mimeType), file))

                val httpRequest = object : HttpRequest(url) {
                    override fun onResponse(response: Response) {
                        try {
                            super.onResponse(response)
                            callback?.onResult(isSuccess, JSONObject().put("http_code", response.code()).put("response", responseString))
                        } catch (e: Exception) {
                            callback?.onResult(false, JSONObject().put("http_code", response.code()))
                        }
                    }

                    override fun onException(ex: Throwable?) {
                        super.onException(ex)
                        val error = JSONObject().put("msg", ex?.message)
                        if (ex is BadHttpCodeException) {
                            error.put("http_code", ex.httpCode)
                        }
                        callback?.onResult(false, error)
                    }
                }
                httpRequest.post(body.build())
                val headers = request.params().optJSONObject("headers")
                headers?.keys()?.forEach { httpRequest.addHeader(it, headers.optString(it)) }
                HttpClient.getAltInstance().execute(httpRequest)
            }
        })
    }
}
