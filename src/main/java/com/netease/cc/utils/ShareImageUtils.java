/*
 * Resolves image files under the SDK data directory, naming them by a hash of a default name.
 */
package com.netease.cc.utils;

import android.text.TextUtils;

import com.netease.ccgroomsdk.constants.SdkDirs;

import java.io.File;

public class ShareImageUtils {

    public static File getImageFile(String relativePath, String fileName) {
        File imgPath = new File(SdkDirs.sdkDataDir, relativePath);
        if (!imgPath.exists()) {
            // Creates the directory chain if it is missing; the file itself is not created, only
            // its path.
            imgPath.mkdirs();
        }
        File imgFile = new File(imgPath.getAbsolutePath() + "/" + fileName);
        return imgFile;
    }

    public static String getDefaultShareImagePath() {
        File shareImageFile = ShareImageUtils.getImageFile("/images", ShareImageUtils.buildImageFileName("new_share_default.png"));
        String defaultImagePath = "";
        // An empty string means no file exists at the hashed path.
        if (shareImageFile.exists()) {
            defaultImagePath = shareImageFile.getAbsolutePath();
        }
        return defaultImagePath;
    }

    public static String buildImageFileName(String defaultName) {
        // Null or empty names come back unchanged; otherwise the result is the hash of the whole
        // name, a dot, and the extension that FileUtil2 reports.
        if (!TextUtils.isEmpty(defaultName)) {
            return FileNameHash.hash(defaultName) + "." + FileUtil2.getFileExtension(defaultName);
        }
        return defaultName;
    }
}
