package com.netease.cbgbase.utils;

import com.netease.cbgbase.AppContext;

import java.io.File;

/**
 * The app's own folders: getDir(name) is the folder of that name in the app's files directory,
 * made if missing (the CPS game downloads keep their apks in "game_download").
 */
public class FileUtils {

    public static File getDir(String name) {
        File dir = new File(AppContext.getContext().getFilesDir(), name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
