package com.netease.epay.sdk.base.datacoll;

import android.content.Context;

import com.netease.epay.sdk.datac.DCListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Batch mode of the data collection: points are held until {@code flushSize} are there and then
 * sent together; a failed send goes to the disk cache, which is sent again on the next start.
 */
public class DataCollect {
    private static final ArrayList<DataPoint> pending = new ArrayList<>();
    private static int flushSize = 10;
    private static String diskCacheDir;
    private static DCListener dcListener;

    public static void init(Context context, String hubKey, int size) {
        DataSendTask.HB_key = hubKey;
        if (size > 0) {
            flushSize = size;
        }
        File dir = new File(context.getCacheDir(), "epaydc");
        diskCacheDir = dir.getAbsolutePath() + File.separator;
        uploadDiskDps();
    }

    public static void setDcListener(DCListener listener) {
        dcListener = listener;
    }

    public static DCListener getDcListener() {
        return dcListener;
    }

    public static String getDiskCacheDir() {
        return diskCacheDir;
    }

    public static void append(DataPoint point) {
        DataPoint[] batch = null;
        synchronized (pending) {
            pending.add(point);
            if (pending.size() >= flushSize) {
                batch = pending.toArray(new DataPoint[0]);
                pending.clear();
            }
        }
        if (dcListener != null) {
            dcListener.dc(point);
        }
        if (batch != null) {
            new RamDataSendTask().execute(batch);
        }
    }

    /** Sends the points a failed upload left on disk. */
    public static void uploadDiskDps() {
        if (diskCacheDir == null) {
            return;
        }
        File[] files = new File(diskCacheDir).listFiles();
        if (files != null && files.length > 0) {
            new DiskDataSendTask().execute(files);
        }
    }
}
