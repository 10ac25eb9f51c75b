package com.netease.cbg.util;

import android.app.Activity;
import android.content.Context;

import com.netease.cbg.share.ShareContentView;
import com.netease.ps.unisharer.ShareData;
import com.netease.xyqcbg.dialog.BottomShareDialog;

/**
 * Shares content with a preview (poster, long image, equip card): the bottom share panel with the
 * content view on top, the QR code when asked for, the image mode (2). Pages call it after they
 * built the share data (ShareUtil's showShareDialog under the name the XYQ pages use).
 */
public class ShareDispatcher {

    public static final ShareDispatcher instance = new ShareDispatcher();

    /** The panel needs an Activity (it asks for the storage permission); any other context shows nothing. */
    public void share(Context context, ShareData shareData, ShareContentView contentView, boolean withQrcode) {
        if (!(context instanceof Activity)) {
            return;
        }
        BottomShareDialog.create((Activity) context, dialog -> {
            dialog.setShareProvider(contentView);
            // Tapping outside does not close the panel; the back key still does.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.setEnableQrCode(withQrcode);
            dialog.setShareContent(shareData);
            dialog.setShareMode(2);
            dialog.show();
        });
    }
}
