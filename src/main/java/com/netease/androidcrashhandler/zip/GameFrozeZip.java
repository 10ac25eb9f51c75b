/*
 * Treats the target directory as a froze package when a froze or heart-beat tombstone file is
 * listed, and takes that file's modification time as the crash time, with error type "SNAPSHOT".
 * It also remembers an "action_data_" file name, whose suffix afterOperate changes. checkEffective
 * fills both fields, so it must run before actionTime and afterOperate.
 */
package com.netease.androidcrashhandler.zip;

import java.io.File;

/**
 * 打卡顿相关数据包。
 *
 */

public class GameFrozeZip extends BaseZip {
    public GameFrozeZip(ZipCore zipCore, String targetDir) {
        super(zipCore, targetDir);
    }

    @Override
    protected boolean needExternalFile(String fileName) {
        return true;
    }

    private long mCrashTime;
    private String mScreenShotFile;

    @Override
    protected boolean checkEffective() {
        boolean needDeal = false;

        for (String fileName : mFileNameList) {

            // Since && binds tighter than ||, "game_froze.log" matches with any suffix, while
            // "heart_beat.log" does not; only "heart_beat*.tombstone" does.
            if (fileName.startsWith("game_froze") ||
                    fileName.startsWith("heart_beat") &&
                            fileName.endsWith(".tombstone")) {
                // The loop continues, so with several matches the last one listed sets mCrashTime.
                mCrashTime = new File(mTargetDir, fileName).lastModified();
                needDeal = true;
                continue;
            }

            if (fileName.startsWith("action_data_")) {
                // The last "action_data_" name wins; if none is listed the field keeps its earlier
                // value, null on a fresh instance.
                mScreenShotFile = fileName;
                continue;
            }
        }
        return needDeal;
    }

    @Override
    protected long actionTime() {
        return mCrashTime;
    }

    @Override
    protected void preOprate() {

    }

    @Override
    protected void connectFile() {

    }

    @Override
    protected void afterOperate() {
        changeScreenShotFileSuffix(mScreenShotFile);

    }

    @Override
    protected String getErrorType() {
        return "SNAPSHOT";
    }
}
