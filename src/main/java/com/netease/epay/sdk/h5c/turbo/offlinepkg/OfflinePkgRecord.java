/*
 * Collects timing for the offline package startup and for each package's download, verify and
 * install phases, and logs elapsed milliseconds. Global phase times live in static fields.
 * Per-package values go into a Record kept in a concurrent map keyed by package name, which
 * getRecordByName creates on first use. recordCompareEndTime logs the global summary and
 * recordVerifyEndTime logs that package's record, so each should come after its matching start
 * calls. clear resets all of this, while an integer hedge factor is persisted separately through
 * SharedPreferences.
 */
package com.netease.epay.sdk.h5c.turbo.offlinepkg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.util.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OfflinePkgRecord {
    private static final String TAG = "OfflinePkgRecord";
    private static final String OFFLINE_PKG_HEDGE_SP_NAME = "_nep_h5c_offline_pkg_hedge_";
    private static final String HEDGE_FACTOR_NAME = "hedge_factor";
    /**
     * Global phase timestamps. Unset ones stay 0, or return to 0 via clear, so a difference logged
     * before both ends are recorded is measured against 0.
     */
    private static long initTime;
    private static long checkUpdateStartTime;
    private static long checkUpdateEndTime;
    private static long compareStartTime;
    private static long compareEndTime;

    /**
     * Mutable per-package holder whose public fields are written one at a time by the record
     * methods, so a logged record can mix set values with values still at zero.
     */
    public static class Record {
        public long downloadStartTime;
        public long downloadEndTime;
        public boolean isPatch;

        public long verifyStartTime;
        public long verifyEndTime;
        public boolean isVerifySuccess;

        public long installStartTime;
        public long installEndTime;
    }

    /**
     * Entries are only added, never removed one by one; clear empties the whole map.
     */
    private static final Map<String, Record> updateTimeMap = new ConcurrentHashMap<>(8);

    public static void recordInitTime(long initTime) {
        OfflinePkgRecord.initTime = initTime;
        LogUtil.d(TAG, String.format("initTime in %s", Thread.currentThread().getName()));
    }

    public static void recordCheckUpdateStartTime(long requestTime) {
        OfflinePkgRecord.checkUpdateStartTime = requestTime;
        LogUtil.d(TAG, String.format("recordCheckUpdateStartTime in %s", Thread.currentThread().getName()));
    }

    public static void recordCheckUpdateEndTime(long requestEndTime) {
        OfflinePkgRecord.checkUpdateEndTime = requestEndTime;
        LogUtil.d(TAG, String.format("recordCheckUpdateEndTime in %s", Thread.currentThread().getName()));
    }

    public static void recordCompareStartTime(long compareStartTime) {
        OfflinePkgRecord.compareStartTime = compareStartTime;
        LogUtil.d(TAG, String.format("recordCompareStartTime in %s", Thread.currentThread().getName()));
    }

    public static void recordCompareEndTime(long compareEndTime) {
        OfflinePkgRecord.compareEndTime = compareEndTime;
        LogUtil.d(TAG, String.format("recordCompareEndTime in %s", Thread.currentThread().getName()));
        // The summary is logged when the last global phase ends, so it reflects only the times
        // recorded before this call.
        print();
    }

    public static void recordDownloadPkgType(String packageName, boolean isPatch) {
        // Null or empty names are ignored, so no Record is created for them; every per-package
        // method has this same guard.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Record record = getRecordByName(packageName);
        record.isPatch = isPatch;
        LogUtil.d(TAG, String.format("recordDownloadPkgType in %s", Thread.currentThread().getName()));
    }

    public static void recordDownloadStartTime(String packageName, long downloadTime) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Record record = getRecordByName(packageName);
        record.downloadStartTime = downloadTime;
        LogUtil.d(TAG, String.format("recordDownloadStartTime in %s", Thread.currentThread().getName()));
    }

    public static void recordDownloadEndTime(String packageName, long downloadTime) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Record record = getRecordByName(packageName);
        record.downloadEndTime = downloadTime;
        LogUtil.d(TAG, String.format("recordDownloadEndTime in %s", Thread.currentThread().getName()));
    }

    public static void recordVerifyStartTime(String packageName, long verifyTime) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Record record = getRecordByName(packageName);
        record.verifyStartTime = verifyTime;
        LogUtil.d(TAG, String.format("recordVerifyStartTime in %s", Thread.currentThread().getName()));
    }

    public static void recordVerifyResult(String packageName, boolean isVerifySuccess) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Record record = getRecordByName(packageName);
        record.isVerifySuccess = isVerifySuccess;
        LogUtil.d(TAG, String.format("recordVerifyResult in %s", Thread.currentThread().getName()));
    }

    public static void recordVerifyEndTime(String packageName, long verifyTime) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Record record = getRecordByName(packageName);
        record.verifyEndTime = verifyTime;
        LogUtil.d(TAG, String.format("recordVerifyEndTime in %s", Thread.currentThread().getName()));

        // Install times recorded after this call are not in the logged line, and if neither
        // install time is set yet it prints installTime: 0 ms.
        printRecord(record);
    }

    public static void recordInstallStartTime(String packageName, long installTime) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        Record record = getRecordByName(packageName);
        record.installStartTime = installTime;
        LogUtil.d(TAG, String.format("recordInstallStartTime in %s", Thread.currentThread().getName()));
    }

    public static void recordInstallEndTime(String packageName, long installTime) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        Record record = getRecordByName(packageName);
        record.installEndTime = installTime;
        LogUtil.d(TAG, String.format("recordInstallEndTime in %s", Thread.currentThread().getName()));
    }

    /**
     * Returns the stored Record or creates and stores an empty one, so callers can set fields in
     * any order. The name must be non-null, because ConcurrentHashMap rejects null keys.
     */
    public static Record getRecordByName(String packageName) {
        Record record;
        if (updateTimeMap.containsKey(packageName)) {
            record = updateTimeMap.get(packageName);
        } else {
            record = new Record();
            updateTimeMap.put(packageName, record);
        }

        return record;
    }

    @SuppressLint("DefaultLocale")
    private static void print() {
        LogUtil.d(TAG,
                String.format("initTime: %d ms, checkUpdateTime: %d ms, compareTime: %d ms",
                        (checkUpdateStartTime - initTime),
                        (checkUpdateEndTime - checkUpdateStartTime),
                        (compareEndTime - compareStartTime)
                )
        );
    }

    @SuppressLint("DefaultLocale")
    public static void printRecord(Record record) {
        LogUtil.d(TAG,
                String.format("isPatch: %s, downloadTime: %d ms, installTime: %d ms, verifyTime: %d ms, verifyResult: %s",
                        record.isPatch,
                        (record.downloadEndTime - record.downloadStartTime),
                        record.installEndTime - record.installStartTime,
                        record.verifyEndTime - record.verifyStartTime,
                        record.isVerifySuccess)
        );
    }

    /**
     * Reads the factor from a private preferences file. It gives 0 when nothing has been saved
     * yet, but 1 when reading throws, for instance when activity is null.
     */
    public static int getOfflinePkgInitHedgeFactor(FragmentActivity activity) {
        try {
            SharedPreferences sp = activity.getSharedPreferences(OFFLINE_PKG_HEDGE_SP_NAME, Context.MODE_PRIVATE);
            return sp.getInt(HEDGE_FACTOR_NAME, 0);
        } catch (Throwable throwable) {
            LogUtil.e(throwable.getMessage());
        }

        return 1;
    }

    public static void recordOfflinePkgInitHedgeFactor(FragmentActivity activity, int hedgeFactor) {
        try {
            SharedPreferences sp = activity.getSharedPreferences(OFFLINE_PKG_HEDGE_SP_NAME, Context.MODE_PRIVATE);
            // apply writes to disk asynchronously, but the in-memory preferences update at once,
            // so a following read sees the new value. Any failure is only logged.
            sp.edit().putInt(HEDGE_FACTOR_NAME, hedgeFactor).apply();
        } catch (Throwable exception) {
            LogUtil.e(exception.getMessage());
        }
    }

    /**
     * Resets every global time to 0 and drops all per-package records. The persisted hedge factor
     * is left as it is.
     */
    public static void clear() {
        initTime = 0;
        checkUpdateStartTime = 0;
        checkUpdateEndTime = 0;

        compareStartTime = 0;
        compareEndTime = 0;

        updateTimeMap.clear();
    }
}
