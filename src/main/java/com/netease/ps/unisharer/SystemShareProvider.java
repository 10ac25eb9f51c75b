package com.netease.ps.unisharer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * Offers one "more" entry that hands the share data to the system share sheet, where the user
 * picks any app that takes it (IntentShareProvider's send intent; an image goes as a stream).
 */
public class SystemShareProvider extends ShareTargetProvider {

    protected Context context2;

    public SystemShareProvider(Context context) {
        super(context);
        context2 = context;
    }

    @Override
    public boolean accepts(ResolveInfo resolveInfo) {
        return false;
    }

    @Override
    protected ShareTarget createTarget() {
        return new ShareTarget(this) {
            @Override
            public void execute() {
                Intent intent = IntentShareProvider.buildIntent(context2, shareData, true);
                if (shareData.image != null) {
                    Uri uri = IntentShareProvider.saveBitmapToUri(context2, shareData.image, "image.jpg");
                    if (uri != null) {
                        intent.putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                context2.startActivity(Intent.createChooser(intent, getLabel()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                ShareManager.getInstance().notifyResult(SystemShareProvider.this, 0);
            }

            @Override
            public String getLabel() {
                return context2.getString(R.string.ntes_ps_unisharer__share_with__system);
            }

            @Override
            public int getIconRes() {
                return R.drawable.icon_menu_share;
            }

            @Override
            public String getKey() {
                return "com.netease.ps.unisharer:system";
            }
        };
    }

    @Override
    public ShareTarget resolveTarget(ShareData shareData, ResolveInfo resolveInfo) {
        return getTarget().setShareData(shareData).setResolveInfo(resolveInfo);
    }
}
