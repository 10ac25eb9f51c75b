/*
 * Offers a share option that copies the shared URL to the clipboard instead of launching another
 * app. The constructor fixes the label and picks one of two icons. createTarget builds a
 * ShareTarget whose execute writes the clip and reports result 0 to ShareManager at once, and
 * resolveTarget binds the share data to that target. Because accepts always returns false, this
 * option never matches a resolved activity and has to be added to a target list explicitly.
 */
package com.netease.ps.unisharer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ResolveInfo;

public class CopyUrlShareTarget extends ShareTargetProvider {

    public CopyUrlShareTarget(final Context context) {
        this(context, false);
    }

    public CopyUrlShareTarget(final Context context, boolean simple) {
        super(context);
        title = context.getResources().getString(R.string.ntes_ps_unisharer__share_with__copy_url);
        // simple selects the special icon variant; any other call uses the default copy icon.
        if (simple) {
            iconRes = R.drawable.ic_menu_ntes_ps_unisharer_copy_url_special;
        } else {
            iconRes = R.drawable.ic_menu_ntes_ps_unisharer_copy_url;
        }
        hostContext = context;
    }

    protected String title;
    protected int iconRes;
    protected Context hostContext;


    @Override
    protected ShareTarget createTarget() {
        return new ShareTarget(this) {
            @Override
            public void execute() {
                ClipboardManager clipboard = (ClipboardManager) CopyUrlShareTarget.this.hostContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is shareData.title and its text is shareData.url. The result is
                // reported right away because no other app is involved.
                clipboard.setPrimaryClip(ClipData.newPlainText(shareData.title, shareData.url));
                ShareManager.getInstance().notifyResult(CopyUrlShareTarget.this, 0);
            }

            @Override
            public String getLabel() {
                return CopyUrlShareTarget.this.title;
            }

            @Override
            public int getIconRes() {
                return CopyUrlShareTarget.this.iconRes;
            }

            @Override
            public String getKey() {
                // ShareHistory stores this key when the option is chosen, so changing it separates
                // new records from existing ones.
                return "com.netease.ps.unisharer:copy_url";
            }
        };
    }

    @Override
    public ShareTarget resolveTarget(final ShareData shareData, final ResolveInfo resolveInfo) {
        return getTarget().setShareData(shareData).setResolveInfo(resolveInfo);
    }

    @Override
    public boolean accepts(final ResolveInfo resolveInfo) {
        return false;
    }
}
