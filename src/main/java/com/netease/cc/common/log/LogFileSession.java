package com.netease.cc.common.log;

import java.io.File;

/**
 * Where the static Log writes: a directory and a file name, refreshed before each write.
 */
public interface LogFileSession {
    void update(String logDir, String fileName, String suffix);

    String getFilePath();

    File getLogFile();

    class LogFileSessionImpl implements LogFileSession {
        private String logDir;
        private String fileName;
        private String suffix;

        public LogFileSessionImpl(String logDir, String fileName, String suffix) {
            update(logDir, fileName, suffix);
        }

        @Override
        public void update(String logDir, String fileName, String suffix) {
            this.logDir = logDir == null ? "" : logDir;
            this.fileName = fileName == null || fileName.isEmpty() ? "log" : fileName;
            this.suffix = suffix == null || suffix.isEmpty() ? ".txt" : suffix;
        }

        @Override
        public String getFilePath() {
            return new File(logDir, fileName + suffix).getAbsolutePath();
        }

        @Override
        public File getLogFile() {
            return new File(getFilePath());
        }
    }
}
