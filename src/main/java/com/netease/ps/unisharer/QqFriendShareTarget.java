/*
 * Specializes QqShareTarget for sharing to a QQ friend. fillBundle adds the fields shareToQQ needs
 * for each share type. onRelease handles screenshots (type 6) by sending the image file straight
 * to the QQ app with an intent, bypassing the SDK. QqShareTarget calls onRelease only when the
 * target's label equals the friend string, and the label set in this constructor matches it.
 */
package com.netease.ps.unisharer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;

public class QqFriendShareTarget extends QqShareTarget {

    public QqFriendShareTarget(final Activity hostActivity) {
        super(hostActivity);
        Resources resources = hostActivity.getResources();
        iconRes = R.drawable.ic_menu_ntes_ps_unisharer__qq_friend;
        label = resources.getString(R.string.ntes_ps_unisharer__share_with__qq_friend);
        type = 0;
    }

    @Override
    protected void onRelease() {
        // Reports code 2 when imagePath is empty. It also reports 2 if building or starting the
        // intent throws. A successful start reports nothing here.
        try {
            final ShareData shareData = getTarget().shareData;
            if (!TextUtils.isEmpty(shareData.imagePath)) {
                // ShareUtils.getFileUri turns the file path into the Uri passed as EXTRA_STREAM.
                Uri imagePathUri = ShareUtils.getFileUri(context, shareData.imagePath);
                Intent share = new Intent();
                // Both the share intent and the chooser carry NEW_TASK, so starting them does not
                // depend on context being an Activity.
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, imagePathUri);
                share.setType("image/*");
                context.startActivity(Intent.createChooser(share, "share screen shot").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                ShareManager.getInstance().notifyResult(this, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ShareManager.getInstance().notifyResult(this, 2);
        }
    }

    @Override
    protected void fillBundle(Bundle bundle, ShareData shareData) {
        // Types 0 and 1 use the default share type with the text as summary, and type 1 also
        // passes source as a remote image URL. Types 4 and 6 use the image type with the local
        // path. Any other type keeps only the title and targetUrl.
        if (shareData.type == 0) {
            bundle.putString("summary", shareData.text);
            bundle.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        } else if (shareData.type == 1) {
            bundle.putString("summary", shareData.text);
            bundle.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            bundle.putString("imageUrl", shareData.source);
        } else if (shareData.type == 4 ||
                shareData.type == 6) {
            bundle.putString("summary", shareData.text);
            bundle.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            bundle.putString("imageLocalUrl", shareData.imagePath);
        }
    }
}
