/*
 * Specializes QqShareTarget for QQ zone sharing, with its own label, icon and type 1. fillBundle
 * matches the friend variant for types 0 and 1, and substitutes a default thumbnail URL when
 * source is empty. For types 4 and 6 it clears the bundle first. Because the label differs from
 * the friend label, screenshots go through shareToQQ rather than onRelease.
 */
package com.netease.ps.unisharer;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;

public class QqZoneShareTarget extends QqShareTarget {

    public QqZoneShareTarget(final Activity hostActivity) {
        super(hostActivity);
        Resources resources = hostActivity.getResources();
        iconRes = R.drawable.ic_menu_ntes_ps_unisharer__qq_qzone;
        label = resources.getString(R.string.ntes_ps_unisharer__share_with__qq_qzone);
        type = 1;
    }

    @Override
    protected void fillBundle(final Bundle bundle, final ShareData shareData) {
        if (shareData.type == 0) {
            bundle.putString("summary", shareData.text);
            bundle.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        } else if (shareData.type == 1) {
            bundle.putString("summary", shareData.text);
            bundle.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            if (TextUtils.isEmpty(shareData.source)) {
                // Writes the default back into shareData, so any later use of the same ShareData
                // also sees it.
                shareData.source = "https://files.example/file/share-default-thumbnail";
            }
            bundle.putString("imageUrl", shareData.source);
        } else if (shareData.type == 4 ||
                shareData.type == 6) {
            // clear removes the title and targetUrl that ShareBundleBuilder added, leaving only
            // the image type and the local path.
            bundle.clear();
            bundle.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            bundle.putString("imageLocalUrl", shareData.imagePath);
        }
        // Added after every branch, including types that no branch handles.
        bundle.putInt("cflag", QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
    }
}
