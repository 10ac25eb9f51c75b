package com.netease.cbg.util

import android.app.Activity
import com.netease.cbg.share.ShareContentView
import com.netease.ps.unisharer.ShareData

/**
 * Shares a poster (share data of type 4) made from a content view, e.g. a web page with the QR
 * code (the poster and tieba channels of ShareHelper): the share panel with the poster on top.
 */
class PosterShareUtil {
    companion object {
        fun sharePoster(activity: Activity, shareData: ShareData, contentView: ShareContentView, withQrcode: Boolean) {
            ShareDispatcher.instance.share(activity, shareData, contentView, withQrcode)
        }
    }
}
