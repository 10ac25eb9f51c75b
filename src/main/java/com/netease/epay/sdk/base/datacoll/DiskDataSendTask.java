/*
 * Uploads data-point batches that were saved to files: it trims the file list, waits out a minimum
 * delay, then deserializes each remaining file, sends it and deletes it once the send succeeds. A
 * static isRunning flag is set in onPreExecute and cleared in onPostExecute. A task started while
 * another is running cancels itself, and its doInBackground returns CANCELED so it does no work
 * and leaves the flag alone.
 */
package com.netease.epay.sdk.base.datacoll;

import android.text.TextUtils;

import com.netease.epay.sdk.base.util.FileComparator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;

import tc.Logger;

public class DiskDataSendTask extends DataSendTask<File> {

    private static final int MAX_DISK_FILES_SIZE = 500;
    private static final int WAIT_DELAY = 3000;
    private static final String CANCELED = "canceled";
    /**
     * Shared by every instance and read or written only in onPreExecute and onPostExecute.
     */
    private static boolean isRunning = false;

    /**
     * Returns null for a missing file or any read or cast failure; the caller then logs the error
     * and leaves the file on disk.
     */
    private DataPoint[] readFromFile(File file) {
        if (file == null || !file.exists()) return null;
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        DataPoint[] datapoints;
        try {
            fileInputStream = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(fileInputStream);
            datapoints = (DataPoint[]) objectInputStream.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the ObjectInputStream also closes the FileInputStream under it; the file
            // stream is closed directly only when the ObjectInputStream constructor failed.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return datapoints;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A task that starts while another is running cancels itself; setting the flag again is
        // harmless because the running task still owns it.
        if (isRunning) {
            cancel(true);
        }
        isRunning = true;
    }

    @Override
    protected String doInBackground(File... params) {
        // This is where a self-cancelled duplicate stops, before any file is touched.
        if (isCancelled()) {
            return CANCELED;
        }
        int nums = 0;
        if (params != null) {
            nums = params.length;
        }
        if (nums == 0) {
            return null;
        }
        long timeStart = System.currentTimeMillis();
        // files deleted here are skipped by the sending loop below
        int i = 0;
        // Example: with 520 files, the list is sorted with FileComparator, params[0] to params[19]
        // are deleted, i ends at 20, and the sending loop starts at index 20.
        if (nums > MAX_DISK_FILES_SIZE) {
            Arrays.sort(params, new FileComparator());
            for (; i < nums - MAX_DISK_FILES_SIZE; i++) {
                params[i].delete();
                Logger.debug("delete Expired data points file !");
            }
        }
        long timeEnd = System.currentTimeMillis();
        // The send phase never starts before 3000 ms have passed; if trimming took 500 ms, the
        // task sleeps 2500 ms. An interrupt cuts the wait short and sending goes on.
        if ((timeEnd - timeStart) < WAIT_DELAY) {
            long time = WAIT_DELAY - (timeEnd - timeStart);
            try {
                Thread.sleep(time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            // Files that fail to deserialize, produce an empty request or fail to send are kept on
            // disk.
            for (int j = i; j < nums; j++) {
                DataPoint[] points = readFromFile(params[j]);
                if (points == null) {// 反序列化失败
                    Logger.error("DiskDataSendTask:DataPoints Deserialization failed!!!");
                } else {
                    Logger.debug("DiskDataSendTask:DataPoints Deserialization success");
                    String request = dataPoints2request(points);
                    if (!TextUtils.isEmpty(request)) {
                        if (sendRquest(request)) {
                            params[j].delete();
                            Logger.debug("DiskDataSendTask:data points files delete success");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // A cancelled duplicate returns CANCELED and must not clear the flag that the running task
        // owns.
        if (!CANCELED.equals(s)) {
            isRunning = false;
        }
    }
}
