/*
 * Treats the target directory as a backtrace snapshot package when any listed file name ends in
 * ".stack", and reports that file's modification time as the action time, with error type
 * "BACKTRACE_SNAPSHOT". checkEffective is what sets mActionTime, so it must run before actionTime
 * gives a meaningful value.
 */
package com.netease.androidcrashhandler.zip;

import java.io.File;

/**
 * 打 backtrace snapshot 相关数据包。
 *
 */

public class BackTraceSnapShotZip extends BaseZip {
    public BackTraceSnapShotZip(ZipCore core, String targetDir) {
        super(core, targetDir);
    }

    @Override
    protected boolean needExternalFile(String fileName) {
        return false;
    }

    private long mActionTime;

    @Override
    protected boolean checkEffective() {
        for (String fileName : mFileNameList) {
            /** 是否是 BackTraceSnapShot 文件。 */
            if (fileName.endsWith(".stack")) {
                // Only the first ".stack" name found sets the time, because the method returns
                // here; File.lastModified yields 0 if the file no longer exists.
                mActionTime = new File(mTargetDir, fileName).lastModified();
                return true;
            }
        }
        return false;
    }

    @Override
    protected long actionTime() {
        return mActionTime;
    }

    @Override
    protected void preOprate() {

    }

    @Override
    protected void connectFile() {

    }

    @Override
    protected void afterOperate() {

    }

    @Override
    protected String getErrorType() {
        return "BACKTRACE_SNAPSHOT";
    }
}
