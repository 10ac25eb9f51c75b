/*
 * Computes the SDK's storage paths once, when the class initializes, from the context held in
 * CCGRoomSDKMgr.mContext. That context must be set before anything touches this class, because the
 * paths are final and never recomputed.
 */
package com.netease.ccgroomsdk.constants;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.netease.cc.utils.DeviceInfo;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;

import java.io.File;

public class SdkDirs {
    /**
     * If the context is still null here, sdkDataDir is "" and sdkLogDir becomes just "/log".
     */
    public static final String sdkDataDir = resolveExternalDir(CCGRoomSDKMgr.mContext);
    public static final String rootSdkDir = Environment.getRootDirectory().getAbsolutePath() + "/CCGRoomSDK";
    public static final String sdkLogDir = sdkDataDir + "/log";

    /**
     * This returns "" when the context is null, external storage is not mounted, or
     * getExternalFilesDir returns null. The state and the result are logged under the package
     * name.
     */
    private static String resolveExternalDir(Context context) {
        String dir = "";
        if (context != null) {
            String state = Environment.getExternalStorageState();
            String tag = context.getPackageName();
            Log.i(tag, "init CC ExternalStorageState: " + state);
            if (DeviceInfo.isExternalStorageMounted()) {
                File extFilesDir = context.getExternalFilesDir("/CCGRoomSDK");
                if (extFilesDir != null) {
                    dir = extFilesDir.getAbsolutePath();
                }
            }
            Log.i(tag, "init SDK DIRECTORY: " + dir);
        }
        return dir;
    }
}
