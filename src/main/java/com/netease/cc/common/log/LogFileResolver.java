/*
 * Decides where log lines are written and manages the log directory as a whole. Messages at or
 * above the important level go to one file per day, whose path is rebuilt from the current time
 * when a day boundary is crossed; getLogFilePath and needWrite2File apply the same level rule.
 * zipLog packs every file in the directory except the one being written into one archive. When the
 * archive reaches the size limit, it deletes the largest other file and tries again. The current
 * file's path is shared state: both the zip and the delete-all selectors skip it.
 */
package com.netease.cc.common.log;

import java.io.File;
import java.io.IOException;

/**
 * desc   : 日志文件解析器。
 *          解析当前的日志文件路径；判断是否save to file的日志；执行日志压缩
 *          不开启存储日志到文件功能时，仅可作为打包和删除本地日志文件用途。
 */

public class LogFileResolver {

    private static final String TAG = "LogFileResolver";

    /**
     * Directory holding the daily log files and, by default, the archive; Builder.build throws
     * when it is null.
     */
    private String logDirPath;
    private String logFileIdentifier; // 文件夹标示，用以标记文件用途
    private int importantLogLevel;
    /**
     * Path handed out by getLogFilePath; null until the first important message, and the one file
     * that zipping and bulk deletion leave alone.
     */
    private String currentImportantLogPath;
    /**
     * Start of the day the current file belongs to, in milliseconds. It starts at 0, so the first
     * sameDay check fails and forces a file name to be chosen.
     */
    private long currentDay;
    /**
     * Time at which the current file was chosen; its date string forms the file name.
     */
    private long startTime;

    private String logZipFilePath;
    private int maxLogZipFileSize;
    private OnZipFileSizeExceedListener onZipFileSizeExceedListener;

    private static final String IMPORTANT_FILE_FORMAT = "%s_%s.log";
    private static final String IMPORTANT_FILE_REGEX = "\\w+_\\w+_\\w+\\.log$";
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 1000L * 60L * 60L * 24L;

    private LogFileResolver(Builder builder) {
        this.logDirPath = builder.logDirPath;
        this.logFileIdentifier = builder.logFileIdentifier;
        this.importantLogLevel = builder.importantLogLevel;
        this.maxLogZipFileSize = builder.maxLogZipFileSize;
        this.onZipFileSizeExceedListener = builder.onZipFileSizeExceedListener;
        this.logZipFilePath = builder.logZipFilePath;
    }


    /**
     * 检查是否更换日志文件名称
     */
    private boolean checkUpdateFileName() {
        // On a day change both fields move together, so the new name and the new day window agree;
        // returning true tells getLogFilePath to rebuild the path.
        if (!sameDay()) {
            long currentTimeMillis = System.currentTimeMillis();
            currentDay = CLogFormatter.getDayStart(currentTimeMillis);
            startTime = currentTimeMillis;
            return true;
        }
        return false;
    }

    private String createFilePath(String format) {
        // Fills IMPORTANT_FILE_FORMAT with the identifier and the date of startTime, so with the
        // default identifier the name has the form log_<date>.log.
        String fileName = String.format(format, logFileIdentifier, CLogFormatter.getFileDateStr(startTime));
        return logDirPath + File.separator + fileName;
    }

    /**
     * 删除最大的文件
     */
    private boolean deleteMaxFileInDir() throws IOException {
        File dir = new File(logDirPath);
        if (!dir.exists()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return false;
        }

        // The zip archive itself must never be picked, so a candidate equal to logZipFilePath is
        // replaced by the next other file whatever its size.
        File file = files[0];
        for (int i = 1; i < files.length; i++) {
            if (!files[i].getAbsolutePath().equals(logZipFilePath)
                    && (file.getAbsolutePath().equals(logZipFilePath) || files[i].length() > file.length())) {
                file = files[i];
            }
        }

        // The archive can still be picked when it is the only file; it is then kept and nothing is
        // deleted.
        if (file.getAbsolutePath().equals(logZipFilePath)) {
            return false;
        }

        // File.delete cannot remove a directory that still holds entries, so its contents are
        // removed first.
        if (file.isDirectory()) {
            String[] list = file.list();
            if (list != null && list.length != 0) {
                Utils.deleteContents(file);
            }
        }

        CLog.i(TAG, "打包后日志过大，删除此文件[%s](大小: %d)", file.getAbsolutePath(), file.length());

        // False when the delete fails, which stops zipLog from retrying.
        return file.delete();
    }


    //判断是否是同一天之内
    private boolean sameDay() {
        long currentTimeMillis = System.currentTimeMillis();
        // The window is open at both ends, so a time exactly equal to currentDay or to currentDay
        // + DAY counts as another day. While currentDay is still 0, any real clock time is far
        // past 0 + 86,400,000, so the check fails.
        return currentDay < currentTimeMillis && currentDay + DAY > currentTimeMillis;
    }

    /**
     * 删除本地所有日志文件（当前正在写入的日志文件除外）
     */
    public void deleteLocalLogFiles() throws IOException {
        File file = new File(logDirPath);
        // The selector also returns true for subdirectories, so Utils.deleteContents descends into
        // them; only the file at currentImportantLogPath is kept. Throws IOException when the
        // directory does not exist or cannot be listed.
        Utils.deleteContents(file, new Selectable<File>() {
            @Override
            public boolean select(File file) {
                if (file == null) {
                    return false;
                }
                boolean select = !file.getAbsolutePath().equals(currentImportantLogPath);
                if (select) {
                    CLog.i(TAG, "删除日志文件[%s]", file);
                }
                return select;
            }
        });
    }


    public void deleteLogZipFile() {
        // Removes the archive only if it exists; the result of the delete is ignored.
        Utils.deleteFile(logZipFilePath);
    }


    public interface OnZipFileSizeExceedListener {
        /**
         * 日志压缩包过大
         *
         * @param size 日志压缩包大小
         */
        void onZipFileSizeExceed(long size);
    }

    /**
     * 针对不同的日志等级，区分重要文件的保存。
     *
     * @return {@code null}不需要保存到文件
     */
    public String getLogFilePath(int level) {
        // Same threshold as needWrite2File. With the default level 4, a level-3 message gets null
        // and is not written to a file.
        if (level >= importantLogLevel) {
            // The path is rebuilt only at a day change, so every important message of the same day
            // goes to the same file.
            if (checkUpdateFileName() || currentImportantLogPath == null) {
                currentImportantLogPath = createFilePath(IMPORTANT_FILE_FORMAT);
            }
            return currentImportantLogPath;
        }
        return null;
    }

    /**
     * 获取日志压缩包文件
     */
    public File getLogZipFile() {
        return new File(logZipFilePath);
    }

    public String getLogZipFilePath() {
        return logZipFilePath;
    }

    /**
     * 判断是否保存到文件
     *
     * @param level 日志等级
     * @return {@code true} 需要保存
     */
    public boolean needWrite2File(int level) {
        return level >= importantLogLevel;
    }

    /**
     * 压缩日志文件
     */
    public boolean zipLog() throws IOException {
        Selectable<File> sel = new Selectable<File>() {
            @Override
            public boolean select(File file) {
                if (file == null) {
                    return false;
                }
                boolean select = !file.getAbsolutePath().equals(currentImportantLogPath);
                CLog.i(TAG, "扫描日志文件[%s], 是否选择: %s", file.getAbsolutePath(), select);
                return select;
            }
        };
        // The previous archive is removed before a new one is built, so the size check below
        // measures only the new one.
        Utils.deleteFile(logZipFilePath);
        boolean logZip = Utils.getLogZip(logDirPath, logZipFilePath, sel);
        File file = new File(logZipFilePath);
        // False when nothing was written into the archive, for example when every file in the
        // directory was rejected by the selector.
        if (!logZip) {
            return false;
        }

        long length = file.length();
        // With the default limit of 1,048,576 bytes, a 1,500,000-byte archive triggers the
        // listener and the removal of the largest other file. Each retry has one file fewer; once
        // nothing more can be deleted, true is returned and the oversized archive is kept.
        if (length >= maxLogZipFileSize) {
            if (onZipFileSizeExceedListener != null) {
                onZipFileSizeExceedListener.onZipFileSizeExceed(length);
            }

            if (deleteMaxFileInDir()) {
                // The old archive was deleted by the retry, so its result is returned.
                return zipLog();
            }
        }

        return true;
    }

    public static class Builder {

        // 日志存放路径
        private String logDirPath;
        /**
         * Default threshold level for file output.
         */
        private int importantLogLevel = 4;
        /**
         * Default archive limit: 1 MiB, or 1,048,576 bytes.
         */
        private int maxLogZipFileSize = 1024 * 1024;
        private String logFileIdentifier;
        private OnZipFileSizeExceedListener onZipFileSizeExceedListener;
        private String logZipFilePath;

        /**
         * @param importantLogLevel 重要等级，大于等于该等级的日志会保存到文件{@link Level}
         */
        public Builder setImportantLogLevel(int importantLogLevel) {
            this.importantLogLevel = importantLogLevel;
            return this;
        }

        /**
         * 日志路径
         *
         * @param dir 不可为{@code null}
         */
        public Builder setLogDirPath(String dir) {
            this.logDirPath = dir;
            return this;
        }

        /**
         * 日志文件标示
         *
         * @param fileIdentifier 为{@code null}时使用"log"
         */
        public Builder setLogFileIdentifier(String fileIdentifier) {
            this.logFileIdentifier = fileIdentifier;
            return this;
        }

        /**
         * 日志压缩包存放路径。
         *
         * @param file 为{@code null}时使用日志路径下的log.zip
         */
        public Builder setLogZipFilePath(String file) {
            this.logZipFilePath = file;
            return this;
        }

        public Builder setMaxLogZipFileSize(int maxLogZipFileSize) {
            this.maxLogZipFileSize = maxLogZipFileSize;
            return this;
        }

        public Builder setOnZipFileSizeExceedListener(OnZipFileSizeExceedListener onZipFileSizeExceedListener) {
            this.onZipFileSizeExceedListener = onZipFileSizeExceedListener;
            return this;
        }

        public LogFileResolver build() {
            if (logDirPath == null) {
                throw new IllegalArgumentException("log file path can not be null");
            }
            if (logZipFilePath == null) {
                // By default the archive sits in the same directory that deleteMaxFileInDir scans.
                logZipFilePath = logDirPath + "/log.zip";
            }
            if (logFileIdentifier == null) {
                logFileIdentifier = "log";
            }
            return new LogFileResolver(this);
        }
    }
}
