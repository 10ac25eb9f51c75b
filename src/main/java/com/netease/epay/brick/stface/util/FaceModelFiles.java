package com.netease.epay.brick.stface.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SenseTime license and model files the liveness check loads. They ship in the assets
 * (assets/stface/) and are copied to the app's files, where the liveness api reads them by path.
 */
public class FaceModelFiles {
    static final String ASSET_DIR = "stface";
    static final String LICENSE = "SenseID_Liveness_Interactive.lic";
    static final String DETECT_MODEL = "M_Detect_Hunter_SmallFace.model";
    static final String ALIGN_MODEL = "M_Align_occlusion.model";
    static final String LIVENESS_MODEL = "M_Liveness_Cnn_half.model";

    public static String licensePath;
    public static String smallFaceModelPath;
    public static String alignModelPath;
    public static String livenessModelPath;

    /** Copies the files the assets hold (once) and sets the paths; a file the assets don't hold stays missing. */
    public static synchronized void prepare(Context context) {
        File dir = new File(context.getFilesDir(), ASSET_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        licensePath = copy(context, dir, LICENSE);
        smallFaceModelPath = copy(context, dir, DETECT_MODEL);
        alignModelPath = copy(context, dir, ALIGN_MODEL);
        livenessModelPath = copy(context, dir, LIVENESS_MODEL);
    }

    private static String copy(Context context, File dir, String name) {
        File target = new File(dir, name);
        if (target.isFile() && target.length() > 0) {
            return target.getAbsolutePath();
        }
        try (InputStream in = context.getAssets().open(ASSET_DIR + "/" + name);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // not in the assets: the liveness api reports the file missing
            target.delete();
        }
        return target.getAbsolutePath();
    }
}
