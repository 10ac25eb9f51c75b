/*
 * Turns ShareData into an ACTION_SEND intent and offers each app that can receive it as a share
 * target. buildIntent fills the intent's type and text from the data. It can save a bitmap to a
 * private file and attach its content Uri as a stream. The dry-run form writes no files, so the
 * collector can use it just to query which activities handle the intent. Each IntentShareProvider
 * wraps one target; once given a ResolveInfo, that target rebuilds the intent for real and sends
 * it straight to that app's activity. A package list from resources hides chosen apps entirely.
 */
package com.netease.ps.unisharer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.netease.ps.widget.ExceptionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class IntentShareProvider extends ShareTargetProvider {

    /**
     * Only type codes 0, 1 and 4 set a MIME type and text. For any other code the intent has no
     * type and carries just the title extras and perhaps a stream. The resolveInfo argument is
     * read only when dryRun is false and no stream has been attached yet.
     */
    public static Intent buildIntent(Context context, ShareData shareData, boolean dryRun, ResolveInfo resolveInfo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (shareData.type == 0)
        {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareData.text);
            // The text goes under both keys, so a receiver that reads either one finds it.
            intent.putExtra("sms_body", shareData.text);
        }else if (shareData.type == 1)
        {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareData.body);
            intent.putExtra("sms_body", shareData.body);
        }else if (shareData.type == 4)
        {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, shareData.body);
            intent.putExtra("sms_body", shareData.body);
            if (shareData.image == null)
                throw new RuntimeException("You must specify image field for image type");
            if (!dryRun) {
                // If saving fails the Uri is null and no stream is added. The fallback below then
                // retries with the same bitmap under the name thumb.jpg.
                Uri uri = saveBitmapToUri(context, shareData.image, "image.jpg");
                if (uri != null)
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
        }
        // Fallback attachment. It runs only for real sends that have no stream yet, and never for
        // packages in the extra-stream-disabled array. It prefers the full image over the
        // thumbnail, so a type 0 text share that still carries an image gets that image attached.
        if (!intent.hasExtra(Intent.EXTRA_STREAM) && !dryRun &&
                !Arrays.asList(context.getResources().getStringArray(R.array.ntes_ps_unisharer__extra_stream_disabled_package)).contains(resolveInfo.activityInfo.packageName))
        {
            Bitmap thumbnail = null;
            if (shareData.image != null)
                thumbnail = shareData.image;
            else if (shareData.thumbnail != null)
                thumbnail = shareData.thumbnail;
            if (thumbnail != null) {
                Uri uri = saveBitmapToUri(context, thumbnail, "thumb.jpg");
                if (uri != null)
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
        }
        // The title goes under both EXTRA_TITLE and EXTRA_SUBJECT for every type; a null title is
        // put as a null extra.
        intent.putExtra(Intent.EXTRA_TITLE, shareData.title);
        intent.putExtra(Intent.EXTRA_SUBJECT, shareData.title);
        return intent;
    }

    /**
     * Writes bitmap as a JPEG at quality 75 into an images folder under the app's private files
     * directory, then returns a content Uri for it from FileProviderCompat. Because the names are
     * fixed (image.jpg, thumb.jpg), each share overwrites the earlier file of the same name. Any
     * IOException goes to ExceptionHandler and yields null.
     */
    public static Uri saveBitmapToUri(Context context, Bitmap bitmap, String name) {
        File root = new File(context.getFilesDir(), "com.netease.ps.unisharer/images");
        // mkdirs returns false when the folder already exists, so its result is not checked; a
        // real failure shows up as an IOException when the stream opens.
        root.mkdirs();
        File out = new File(root, name);
        try {
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
            } finally {
                // Closing in finally releases the file even if compress throws.
                stream.close();
            }
        } catch (IOException e) {
            ExceptionHandler.handle(e);
            return null;
        }
        return FileProviderCompat.getUriForFile(context, "com.netease.ps.unisharer.fileprovidercompat", out);
    }

    /**
     * Passes a null ResolveInfo. The fallback branch reads resolveInfo.activityInfo, so this form
     * suits dry runs, where that branch is skipped.
     */
    public static Intent buildIntent(Context context, ShareData shareData, boolean dryRun)
    {
        return buildIntent(context, shareData, dryRun, null);
    }

    /**
     * Context the inner target uses to load its label and icon and to start the activity.
     */
    protected Context context3;

    class IntentShareTarget extends ShareTarget {

        IntentShareTarget(ShareTargetProvider provider) {
            super(provider);
        }

        @Override
        public String getLabel() {
            // The label is loaded from the package manager on every call, not cached.
            return resolveInfo.activityInfo.loadLabel(context3.getPackageManager()).toString();
        }

        @Override
        public Drawable getIcon() {
            return resolveInfo.activityInfo.loadIcon(context3.getPackageManager());
        }

        @Override
        public int getIconRes() {
            // -1 makes ShareActionProvider use getIcon() instead of a resource.
            return -1;
        }

        @Override
        public String getKey() {
            // The key is package/activity in short flattened form; ShareHistory and the
            // topped-sharers array match on this string.
            return new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name).flattenToShortString();
        }

        @Override
        public void execute() {
            ComponentName component = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            // Rebuilds the intent with dryRun false, so the bitmap files are written only now,
            // when the user has picked this app.
            Intent intent = IntentShareProvider.buildIntent(context3, shareData, false, resolveInfo);
            if (intent != null) {
                Intent explicitIntent = new Intent(intent);
                explicitIntent.setComponent(component);
                // When a stream is attached, the receiving package is granted access to the
                // content Uri and the intent gets extra flags, because the file lives in this
                // app's private storage.
                if (explicitIntent.hasExtra("android.intent.extra.STREAM")) {
                    context3.grantUriPermission(resolveInfo.activityInfo.packageName, (Uri) explicitIntent.getParcelableExtra("android.intent.extra.STREAM"), 1);
                    explicitIntent.addFlags(268435457);
                }
                context3.startActivity(explicitIntent);
            }
        }
    }

    public IntentShareProvider(Context context) {
        super(context);
        this.context3 = context;
        // Packages in this resource array get no target from resolveTarget.
        disabledPackages = Arrays.asList(context3.getResources().getStringArray(R.array.ntes_ps_unisharer__disabled_package));
    }

    @Override
    public boolean accepts(ResolveInfo resolveInfo) {
        throw new RuntimeException("This provider method should never be called");
    }

    @Override
    protected ShareTarget createTarget() {
        return new IntentShareTarget(this);
    }

    private List<String> disabledPackages;

    @Override
    public ShareTarget resolveTarget(ShareData data, ResolveInfo resolveInfo) {
        // Returns this provider's single cached target after overwriting its data, so one provider
        // instance serves one app. The collector builds a new provider for each ResolveInfo,
        // giving every app its own target.
        if(!isDisabled(resolveInfo))
            return getTarget().setShareData(data).setResolveInfo(resolveInfo);
        else
            return null;
    }

    /**
     * Linear scan for an exact package-name match; resolveInfo must be non-null.
     */
    public boolean isDisabled(ResolveInfo resolveInfo)
    {
        for(String vendor:disabledPackages)
            if (vendor.equals(resolveInfo.activityInfo.packageName))
                return true;
        return false;
    }
}
