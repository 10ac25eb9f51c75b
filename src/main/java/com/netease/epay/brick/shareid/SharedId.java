/*
 * Keeps one persistent device id in three copies: the app files dir, a hidden per-model folder on
 * external storage, and a second fixed external folder. getDeviceIdInfo reads all three and
 * deletes any copy that native verify rejects. It then restores missing copies from a surviving
 * one, or creates new data when none survive, and returns the distinct ids it saw along with a
 * state code. Native methods produce, verify and hash the stored data, and the singleton keeps the
 * context from its first caller.
 */
package com.netease.epay.brick.shareid;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.Keep;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SharedId {
    static {
        // Runs when the class is first used, including through static getPk, so the library is
        // loaded before any native method here is called.
        System.loadLibrary("cpp-share-id");
    }

    private volatile static SharedId instance = null;
    private Context context;

    private SharedId(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on a volatile field; the context from the first caller is kept, and
     * later arguments are ignored.
     */
    public static SharedId getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedId.class) {
                if (instance == null) {
                    instance = new SharedId(context);
                }
            }
        }
        return instance;
    }

    /**
     * The id is bytes 4 to 19 of the stored data, written as 32 uppercase hex chars; data shorter
     * than 20 bytes makes arraycopy throw.
     */
    private String extractId(byte[] data) {
        byte[] uuidBytes = new byte[16];
        System.arraycopy(data, 4, uuidBytes, 0, uuidBytes.length);
        return HexUtil.toHex(uuidBytes);
    }

    private boolean bytesEqual(byte[] first, byte[] second) {
        // A null on either side counts as different, not equal.
        if (first == null) {
            return false;
        }
        if (second == null) {
            return false;
        }
        if (first.length != second.length) {
            return false;
        }
        for (int i = 0; i < first.length; i++) {
            if (first[i] != second[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns silently when external storage is not mounted or the folder cannot be created, so
     * that copy simply stays missing.
     */
    private void writeToExternalModelDir(byte[] data) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File externalDir = Environment.getExternalStorageDirectory();
        File privateDir = new File(externalDir, IdFileUtil.getModelDirName());
        if (!privateDir.exists()) {
            boolean mkdirSuccess = privateDir.mkdirs();
            if (!mkdirSuccess) {
                return;
            }
        }
        IdFileUtil.writeFile(privateDir, ".android_id", data, true);
    }

    private void writeToExternalTencentDir(byte[] data) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File externalDir = Environment.getExternalStorageDirectory();
        File privateDir = new File(externalDir, IdFileUtil.getTencentDirName());
        if (!privateDir.exists()) {
            boolean mkdirSuccess = privateDir.mkdirs();
            if (!mkdirSuccess) {
                return;
            }
        }
        IdFileUtil.writeFile(privateDir, ".android_id", data, true);
    }

    private void writeToFilesDir(byte[] data) {
        File filesDir = context.getFilesDir();
        IdFileUtil.writeFile(filesDir, ".android_id", data, false);
    }

    private void deleteFromExternalModelDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File externalDir = Environment.getExternalStorageDirectory();
        File privateDir = new File(externalDir, IdFileUtil.getModelDirName());
        IdFileUtil.deleteFile(privateDir, ".android_id");
    }

    private void deleteFromExternalTencentDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File externalDir = Environment.getExternalStorageDirectory();
        File privateDir = new File(externalDir, IdFileUtil.getTencentDirName());
        IdFileUtil.deleteFile(privateDir, ".android_id");
    }

    /**
     * Data rejected by verify is deleted here, so a corrupt copy counts as lost and
     * getDeviceIdInfo rewrites it.
     */
    private byte[] readFromFilesDir() {
        File filesDir = context.getFilesDir();
        byte[] data = IdFileUtil.readFile(filesDir);

        if (verify(data)) {
            return data;
        } else {
            IdFileUtil.deleteFile(filesDir, ".android_id");
            return null;
        }
    }

    private byte[] readFromExternalModelDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File externalDir = Environment.getExternalStorageDirectory();
        File privateDir = new File(externalDir, IdFileUtil.getModelDirName());
        try {
            // A missing folder is created now so that a later write can use it, and the read
            // reports no data.
            if (!privateDir.exists()) {
                privateDir.mkdirs();
                return null;
            }
        } catch (Exception ignore) {
            // ignore
        }
        byte[] data = IdFileUtil.readFile(privateDir);

        if (verify(data)) {
            return data;
        } else {
            deleteFromExternalModelDir();
            return null;
        }
    }

    private byte[] readFromExternalTencentDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File externalDir = Environment.getExternalStorageDirectory();
        File privateDir = new File(externalDir, IdFileUtil.getTencentDirName());
        try {
            if (!privateDir.exists()) {
                privateDir.mkdirs();
                return null;
            }
        } catch (Exception ignore) {
            // ignore
        }
        byte[] data = IdFileUtil.readFile(privateDir);

        if (verify(data)) {
            return data;
        } else {
            deleteFromExternalTencentDir();
            return null;
        }
    }

    public String getVersion() {
        return "1.0.1";
    }

    /**
     * Synchronized so that concurrent calls on the instance cannot interleave the read, delete and
     * rewrite steps on the shared files.
     */
    public synchronized DeviceIdInfo getDeviceIdInfo() {
        List<String> list = new ArrayList<>();

        byte[] cacheData = readFromFilesDir();
        byte[] externalModelData = readFromExternalModelDir();
        byte[] externalTencentData = readFromExternalTencentDir();

        // bit 4: files dir present, bit 2: external model dir present, bit 1: external tencent dir present
        int state = (externalTencentData == null ? 6 : 7) & ((cacheData == null ? 3 : 7) & (externalModelData == null ? 5 : 7));

        // state always lies between 0 and 7, so default never runs. Example: with the files dir
        // and second external copies present and the model copy missing, the value is 7 & 7 & 5 =
        // 5.
        switch (state) {
            case 0: {
                // No valid copy is left: the data is seeded from the platform id when it is valid,
                // otherwise from random UUID bytes, wrapped by native cacheData and stored in all
                // three places.
                byte[] deviceId = DeviceIdUtil.getDeviceIdBytes(context);
                if (deviceId == null) {
                    deviceId = DeviceIdUtil.randomUuidBytes();
                }
                byte[] data = cacheData(deviceId);
                writeToFilesDir(data);
                writeToExternalModelDir(data);
                writeToExternalTencentDir(data);
                list.add(extractId(data));
                break;
            }
            case 1: { // only external tencent dir present
                writeToFilesDir(externalTencentData);
                writeToExternalModelDir(externalTencentData);
                list.add(extractId(externalTencentData));
                break;
            }
            case 2: { // only external model dir present
                writeToFilesDir(externalModelData);
                writeToExternalTencentDir(externalModelData);
                list.add(extractId(externalModelData));
                break;
            }
            // The model copy wins and is restored to the files dir. The second copy's id is also
            // listed when it differs, but neither external copy is rewritten.
            case 3: { // files dir lost
                writeToFilesDir(externalModelData);
                list.add(extractId(externalModelData));
                if (!bytesEqual(externalModelData, externalTencentData)) {
                    list.add(extractId(externalTencentData));
                }
                break;
            }
            case 4: { // only files dir present
                writeToExternalTencentDir(cacheData);
                writeToExternalModelDir(cacheData);
                list.add(extractId(cacheData));
                break;
            }
            // The missing model copy is restored from the second external copy, not from the files
            // dir copy, even when those two differ.
            case 5: { // external model dir lost
                writeToExternalModelDir(externalTencentData);
                list.add(extractId(cacheData));
                if (!bytesEqual(cacheData, externalTencentData)) {
                    list.add(extractId(externalTencentData));
                }
                break;
            }
            // Restored from the model copy, not from the files dir copy, even when those two
            // differ.
            case 6: { // external tencent dir lost
                writeToExternalTencentDir(externalModelData);
                list.add(extractId(cacheData));
                if (!bytesEqual(cacheData, externalModelData)) {
                    list.add(extractId(externalModelData));
                }
                break;
            }
            // At most two ids are listed: the model copy's id when it differs from the files copy,
            // otherwise the second external copy's id when that one differs.
            case 7: { // all present
                list.add(extractId(cacheData));
                if (!bytesEqual(cacheData, externalModelData)) {
                    list.add(extractId(externalModelData));
                } else if (!bytesEqual(cacheData, externalTencentData)) {
                    list.add(extractId(externalTencentData));
                }
                break;
            }
            default: {
                break;
            }
        }
        // The list is read-only, and callers such as getUuidMd5 and DevIdWrap treat its first
        // entry as the current id.
        return new DeviceIdInfo(Collections.unmodifiableList(list), state);
    }

    /**
     * Each call repeats the full read-and-repair pass of getDeviceIdInfo, then hashes the first id
     * natively and upper-cases the result; returns null when there is no id or no hash.
     */
    public String getUuidMd5() {
        DeviceIdInfo deviceIdInfo = getDeviceIdInfo();
        if (deviceIdInfo != null && deviceIdInfo.deviceId != null && !deviceIdInfo.deviceId.isEmpty()) {
            String longId = deviceIdInfo.deviceId.get(0);
            String md5String = simpleMd5String(longId);
            if (md5String != null) {
                return md5String.toUpperCase();
            }
            return null;
        } else {
            return null;
        }
    }

    @Keep
    public native static String getPk(int version);

    native byte[] sharedId(String deviceId);

    /**
     * @return true for valid data; false for invalid data
     */
    native boolean verify(byte[] data);

    /**
     * Its output is what all three copies store and what extractId later reads.
     */
    native byte[] cacheData(byte[] deviceId);

    native byte[] nativeMd5(byte[] data, int len);

    native byte[] simpleMd5(String plain);

    native String simpleMd5String(String plain);
}
