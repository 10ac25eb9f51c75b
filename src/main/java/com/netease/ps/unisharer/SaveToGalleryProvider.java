/*
 * Offers a fixed save-to-gallery entry. It inserts the image file at shareData.imagePath into the
 * system media store, then deletes the source file. Its target reports the outcome through
 * ShareManager: 0 when the insert succeeds, 2 for an empty path, a failed insert or any exception.
 */
package com.netease.ps.unisharer;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class SaveToGalleryProvider extends ShareTargetProvider {

    protected String label;
    protected int iconRes;
    protected Context context2;

    public SaveToGalleryProvider(Context context) {
        super(context);

        label = context.getResources().getString(R.string.ntes_ps_unisharer__share_with__save_to_gallery);
        iconRes = R.drawable.ic_menu_ntes_ps_unisharer_save_local;
        context2 = context;
    }

    @Override
    public boolean accepts(ResolveInfo resolveInfo) {
        // Returning false means it never claims an app found by the intent query, so those apps
        // still appear as their own targets.
        return false;
    }

    @Override
    protected ShareTarget createTarget() {
        return new ShareTarget(this) {
            @Override
            public void execute() {
                try {
                    // Reads the data from the provider's cached target, which is this same object,
                    // as set by resolveTarget.
                    ShareData shareData = getTarget().shareData;
                    if (TextUtils.isEmpty(shareData.imagePath))
                    {
                        ShareManager.getInstance().notifyResult(SaveToGalleryProvider.this, 2);
                        return;
                    }
                    // The display name keeps the leading slash: /a/b/pic.jpg gives /pic.jpg. A
                    // path with no slash makes lastIndexOf return -1, substring throws, and the
                    // catch reports 2.
                    String name = shareData.imagePath.substring(shareData.imagePath.lastIndexOf("/"));
                    if (MediaStore.Images.Media.insertImage(context2.getContentResolver(), shareData.imagePath, name, null) == null)
                    {
                        ShareManager.getInstance().notifyResult(SaveToGalleryProvider.this, 2);
                        return;
                    }
                    // The scan and the delete run only after a successful insert, so a failure
                    // leaves the original file in place.
                    MediaScannerConnection.scanFile(context2, new String[] {shareData.imagePath}, null, null);
                    File originFile = new File(shareData.imagePath);
                    if (originFile.exists())
                        originFile.delete();
                    ShareManager.getInstance().notifyResult(SaveToGalleryProvider.this, 0);
                }catch (Exception e)
                {
                    e.printStackTrace();
                    ShareManager.getInstance().notifyResult(SaveToGalleryProvider.this, 2);
                }
            }

            @Override
            public String getLabel() {
                return label;
            }

            @Override
            public int getIconRes() {
                return iconRes;
            }

            @Override
            public String getKey() {
                // A fixed key, so ShareHistory keeps one timestamp for this entry.
                return "com.netease.ps.unisharer:save_to_gallery";
            }
        };
    }

    @Override
    public ShareTarget resolveTarget(ShareData data, ResolveInfo resolveInfo) {
        // Always resolves and ignores resolveInfo, so the entry appears for every ShareData, even
        // one with no imagePath; that case fails only when executed.
        return getTarget().setShareData(data).setResolveInfo(resolveInfo);
    }
}
