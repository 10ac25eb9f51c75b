/*
 * Draws the QR code for the owner's webUrl into an ImageView when it is run, typically from the
 * view's message queue. The static thunder hook may take over first. The bitmap size comes from
 * the ImageView's current dimensions, so the code must run after layout or it would request a
 * near-empty size.
 */
package com.netease.cbg.share

import android.view.View
import android.widget.ImageView
import com.google.zxing.WriterException
import com.netease.cbg.exception.ExceptionReporter
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.QrcodeUtils
import com.netease.cbg.utilbox.extension.DimenExt

class QrcodeRunnable internal constructor(
    private val view: View,
    private val qrcodeView: ImageView,
    private val owner: PresentShareContentView
) : Runnable {
    public override fun run() {
        if (QrcodeRunnable.thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(),
                null,
                this,
                QrcodeRunnable.thunder,
                false,
                11486
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(),
                null,
                this,
                QrcodeRunnable.thunder,
                false,
                11486
            )
            return
        }
        try {
            // The requested bitmap is the view size plus DimenExt.dp(10) in each dimension: a 200
            // by 200 view with dp(10) giving 30 asks for 230 by 230.
            qrcodeView.setImageBitmap(
                QrcodeUtils.createQrcode(
                    view.getContext(),
                    owner.webUrl,
                    qrcodeView.getWidth() + DimenExt.dp(10),
                    qrcodeView.getHeight() + DimenExt.dp(10)
                )
            )
        } catch (e: WriterException) {
            // Encoding failures are reported, and the ImageView keeps whatever image it had
            // before.
            ExceptionReporter.report(e)
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
