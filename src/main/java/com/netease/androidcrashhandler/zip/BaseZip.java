package com.netease.androidcrashhandler.zip;

import com.netease.androidcrashhandler.init.InitProxy;
import com.netease.androidcrashhandler.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One kind of report package: the files of a report folder (mTargetDir), plus the shared files
 * of the upload folder the kind asks for (needExternalFile), zipped into
 * "<error type>_<action time>.zip" in the upload folder.
 */
public abstract class BaseZip {
    private static final String TAG = "BaseZip";
    /** Suffix of a screenshot still being written; changeScreenShotFileSuffix gives it its final one. */
    private static final String SCREENSHOT_TEMP_SUFFIX = ".temp";
    private static final String SCREENSHOT_SUFFIX = ".jpg";

    protected final ZipCore mZipCore;
    protected final String mTargetDir;
    protected final List<String> mFileNameList = new ArrayList<>();

    public BaseZip(ZipCore core, String targetDir) {
        mZipCore = core;
        mTargetDir = targetDir;
        String[] names = new File(targetDir).list();
        if (names != null) {
            for (String name : names) {
                mFileNameList.add(name);
            }
        }
    }

    /** Whether the shared upload-folder file of this name goes into the package. */
    protected abstract boolean needExternalFile(String fileName);

    /** Whether the folder holds a report of this kind. */
    protected abstract boolean checkEffective();

    /** When the reported event happened (ms). */
    protected abstract long actionTime();

    protected abstract void preOprate();

    protected abstract void connectFile();

    protected abstract void afterOperate();

    protected abstract String getErrorType();

    /** Gives a finished screenshot ("action_data_<time>.temp") its image suffix. */
    protected void changeScreenShotFileSuffix(String fileName) {
        if (fileName == null || !fileName.endsWith(SCREENSHOT_TEMP_SUFFIX)) {
            return;
        }
        File temp = new File(mTargetDir, fileName);
        String name = fileName.substring(0, fileName.length() - SCREENSHOT_TEMP_SUFFIX.length()) + SCREENSHOT_SUFFIX;
        if (temp.renameTo(new File(mTargetDir, name))) {
            mFileNameList.set(mFileNameList.indexOf(fileName), name);
        }
    }

    /** Builds the package; its path, or null when the folder holds no report of this kind. */
    public String zip(String uploadDir) {
        if (!checkEffective()) {
            LogUtils.i("trace", TAG + " [zip] no " + getErrorType() + " report in " + mTargetDir);
            return null;
        }
        preOprate();
        connectFile();
        afterOperate();
        List<File> files = new ArrayList<>();
        for (String name : mFileNameList) {
            files.add(new File(mTargetDir, name));
        }
        File[] shared = new File(InitProxy.sUploadFilePath).listFiles();
        if (shared != null) {
            for (File file : shared) {
                if (file.isFile() && !file.getName().endsWith(".zip") && needExternalFile(file.getName())) {
                    files.add(file);
                }
            }
        }
        String zipPath = new File(uploadDir, getErrorType() + "_" + actionTime() + ".zip").getAbsolutePath();
        return mZipCore.zip(files, zipPath) ? zipPath : null;
    }
}
