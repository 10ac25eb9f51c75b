// Stand-in for the cbgocr OCR library (not in the tree, served by no registry): x7.AppInfoProvider, under the
// obfuscated name the code imports; the device id and the app (package and version) the tracker tags events with.
package x7;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import p7.ErrorReporter;

public class AppInfoProvider {
    public static String getId() {
        String id = Settings.Secure.getString(ErrorReporter.context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAppInfo() {
        Context context = ErrorReporter.context();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getPackageName() + "/" + info.versionName;
        } catch (Exception e) {
            return context.getPackageName();
        }
    }
}
