/*
 * Remembers a fingerprint for each extracted file in the "StaticFileMd5Record" preference store,
 * keyed by the file's absolute path. The value joins the expected md5, last-modified time and
 * length. isFileChanged compares the stored fingerprint with a fresh one and hashes the file
 * content only when they differ. Records are written after each extraction or applied download.
 */
package com.netease.cbgbase.staticfile;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.util.LazyValue;
import com.netease.cbgbase.util.Md5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class StaticFileRecord extends SettingStore {

    private static LazyValue<StaticFileRecord> instanceHolder = new LazyValue<StaticFileRecord>() {
        @Override
        protected StaticFileRecord init() {
            return new StaticFileRecord();
        }
    };

    public static StaticFileRecord getInstance() {
        return instanceHolder.get();
    }

    private StaticFileRecord() {
        super(AppContext.getContext(), "StaticFileMd5Record");
    }

    /**
     * 为静态文件建立记录
     */
    public void saveRecords(List<StaticFileEntry> newFileEntries) {
        // A null list is ignored; otherwise every record goes into one editor and is committed
        // once.
        if(newFileEntries == null){
            return;
        }
        SharedPreferences.Editor editor = edit();
        for (StaticFileEntry file : newFileEntries) {
            // The target path is resolved through the manager's config, so setConfig must already
            // have run.
            File target = StaticFileManager.getInstance().getStaticFile(file.name);
            editor.putString(getRecordKey(target), formatRecord(target, file.value));
        }
        editor.commit();
    }

    /**
     * For md5 "ab", last-modified 1000 and length 42 the record is "ab-1000-42"; a missing file
     * gives "ab-0-0", since File reports 0 for both.
     */
    public String formatRecord(File file, String md5) {
        return String.format("%s-%s-%s", md5, file.lastModified(), file.length());
    }

    public String getRecordKey(File file) {
        return file.getAbsolutePath();
    }

    /**
     * An empty expected md5 always counts as changed. A matching fingerprint means unchanged
     * without reading the file. Otherwise the decision falls to a content hash.
     */
    public boolean isFileChanged(File f, String md5MapValue) {
        if (TextUtils.isEmpty(md5MapValue)) {
            return true;
        }
        String record = getString(getRecordKey(f));
        String md5 = formatRecord(f, md5MapValue);
        if (TextUtils.equals(md5, record)) {
            return false;
        }
        LogHelper.d("static_file_tag_check_file", "checkRecordFileChanged2:" + String.format("old record value = %s, new record value = %s", record, md5));
        return isContentChanged(f, md5MapValue);
    }

    /**
     * A missing file, or one that cannot be opened, is reported as unchanged. Otherwise it is
     * changed exactly when its md5 differs from the expected value.
     */
    private boolean isContentChanged(File f, String md5) {
        if (!f.exists()) {
            LogHelper.d("static_file_tag_check_file", "checkRecordFileChanged3: file not exist");
            return false;
        }
        try {
            return !TextUtils.equals(Md5Util.md5(f), md5);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
