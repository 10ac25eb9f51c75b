/*
 * Saves an image named by the src query value to the device album: ImageHelper downloads it
 * asynchronously, and each outcome is reported through EventReporter with the webView and url and
 * shown as a toast.
 */
package com.netease.cbg.flutter_hydra.dispatch.execute

import android.content.Context
import android.graphics.Bitmap
import com.netease.cbg.flutter_hydra.dispatch.ActionEvent
import com.netease.cbg.flutter_hydra.dispatch.BaseEventDispatcher
import com.netease.cbg.flutter_hydra.report.EventReporter
import com.netease.cbgbase.net.ImageHelper
import com.netease.cbgbase.util.BitmapUtils2
import com.netease.cbgbase.util.StringUtils
import com.netease.cbgbase.util.ToastUtils

class SaveAlbumImageDispatcher : BaseEventDispatcher() {
    override fun execute(context: Context, event: ActionEvent) {
        val src = StringUtils.parseQuery(event.url)["src"]

        ImageHelper.getInstance().downloadBitmap(src, object : ImageHelper.RequestListener {
            override fun onSuccess(bitmap: Bitmap?) {
                // Any Throwable from saving or reporting is caught, reported as false and shown as
                // the failure toast.
                try {
                    val success =
                        BitmapUtils2.saveToCamera(event.webView.getContext(), bitmap, "${System.currentTimeMillis()}.jpg")
                    EventReporter.report(event.webView, event.url, success)
                    if (success) {
                        ToastUtils.showToast(context, "保存成功")
                    } else {
                        ToastUtils.showToast(context, "保存失败")
                    }
                } catch (e: Throwable) {
                    EventReporter.report(event.webView, event.url, false)
                    ToastUtils.showToast(context, "保存失败")
                }
            }

            override fun onError(error: Any?) {
                EventReporter.report(event.webView, event.url, false)
                ToastUtils.showToast(context, "保存失败")
            }
        })
    }

    override fun check(event: ActionEvent): Boolean {
        return event.url.startsWith("yhp://save_album_image")
    }
}
