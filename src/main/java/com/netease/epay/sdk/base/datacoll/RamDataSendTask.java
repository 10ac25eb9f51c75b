/*
 * Sends in-memory data points right away; if sending fails, it saves them with Java serialization
 * as a timestamped .epaydc file under DataCollect.getDiskCacheDir(), in the DataPoint[] form that
 * DiskDataSendTask reads back. If the points produce no request text, they are neither sent nor
 * saved.
 */
package com.netease.epay.sdk.base.datacoll;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import tc.Logger;

public class RamDataSendTask extends DataSendTask<DataPoint> {

    @Override
    protected String doInBackground(DataPoint... params) {
        String request = dataPoints2request(params);
        // An empty request drops the points; they are not written to disk.
        if (TextUtils.isEmpty(request)) {
            return null;
        }
        // A false result includes the case where HB_key is empty, so points are saved even when no
        // network attempt was made.
        if (!sendRquest(request)) {
            writeData2Disk(params);
        }
        return null;
    }

    private void writeData2Disk(DataPoint[] datapoints) {
        String pathDir = DataCollect.getDiskCacheDir();
        if (pathDir == null) return;
        File file = new File(pathDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The directory string is joined without a separator, so it must already end with one.
        String filePathName = pathDir + System.currentTimeMillis() + ".epaydc";
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filePathName);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            // The whole array is written as a single object, which matches the DataPoint[] cast
            // used by DiskDataSendTask.readFromFile.
            objectOutputStream.writeObject(datapoints);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("RamDataSendTask:DataPoints writeData2Disk failed!!!");
        } finally {
            // Closing the ObjectOutputStream also closes the file stream; the file stream is
            // closed directly only when the object stream was never created.
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
