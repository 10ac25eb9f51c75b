/*
 * Sends Weixin shares to the timeline. Both constructors reuse WeixinShare's API setup and then
 * set the timeline scene, icon and label. For type 6 data the inherited execute calls onRelease,
 * which hands the stored image file to the Weixin timeline-share screen through a chooser. It
 * reports result 2 when the path is empty or when launching throws.
 */
package com.netease.ps.unisharer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WeixinTimelineShare extends WeixinShare {

    public WeixinTimelineShare(Context context, String appId) {
        super(context, appId);
        // Set after super runs, so the timeline scene replaces the superclass value and gives
        // targets the key "com.tencent.mm:" plus that scene.
        scene = SendMessageToWX.Req.WXSceneTimeline;

        Resources res = context.getResources();

        iconRes = R.drawable.ic_menu_ntes_ps_unisharer__weixin_timeline;
        label = res.getString(R.string.ntes_ps_unisharer__share_with__weixin_timeline);
    }

    public WeixinTimelineShare(Context context) {
        super(context);
        scene = SendMessageToWX.Req.WXSceneTimeline;

        Resources res = context.getResources();

        iconRes = R.drawable.ic_menu_ntes_ps_unisharer__weixin_timeline;
        label = res.getString(R.string.ntes_ps_unisharer__share_with__weixin_timeline);
    }

    /*
    通过微信的分享界面把本地图片发到朋友圈
     */
    @Override
    protected void onRelease() {
        try {
            ShareData shareData = getTarget().shareData;
            // An empty image path is reported as result 2 without starting anything; exceptions
            // from building the Uri or starting the chooser give the same result.
            if (TextUtils.isEmpty(shareData.imagePath)) {
                ShareManager.getInstance().notifyResult(this, 2);
                return;
            }
            Uri shotUri = ShareUtils.getFileUri(context, shareData.imagePath);

            Intent cintent = new Intent();
            // The flag lets a context that is not an Activity start the screen; the chooser that
            // is actually started also carries it.
            cintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            cintent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
            cintent.setAction(android.content.Intent.ACTION_SEND);
            cintent.putExtra(Intent.EXTRA_STREAM, shotUri);
            cintent.setType("image/*");
            context.startActivity(Intent.createChooser(cintent, "share screen shot").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
            ShareManager.getInstance().notifyResult(this, 2);
        }
    }
}
