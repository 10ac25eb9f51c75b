/*
 * Sends each log entry to logcat, to a file, or to both, as chosen in the Builder. print formats
 * the message once and hands the same text to each enabled printer. The console gets every
 * priority, while the file gets only priorities at or above minLevel. The file printer is built
 * once in the constructor, and it is the only printer that flush and close reach.
 */
package com.netease.cc.common.log;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Locale;

public class CompositeLogPrinter implements LogPrinter {

    private final static String TAG = "c";
    private ConsoleLogPrinter consolePrinter;
    private FileLogPrinter filePrinter;

    private int minLevel;

    private int bufferSize = 4063;

    private boolean consoleEnabled;
    private final boolean fileEnabled;

    /**
     * When file output is on, Builder.build has already defaulted logDir and checked fileName, so
     * the file printer is built from complete settings.
     */
    private CompositeLogPrinter(Builder builder) {
        this.minLevel = builder.level;
        this.bufferSize = builder.bufferSize;
        this.consoleEnabled = builder.consoleEnabled;
        this.fileEnabled = builder.fileEnabled;

        if (builder.consoleEnabled) {
            consolePrinter = new ConsoleLogPrinter();
        }
        if (builder.fileEnabled) {
            filePrinter = new FileLogPrinter.FileLogPrinterBuilder()
                    .setLogDir(builder.logDir)
                    .setFileName(builder.fileName)
                    .setMaxFileSize(builder.maxFileSize)
                    .setCompress(builder.compress)
                    .setFormatter(new DefaultLogFormatter())
                    .setTag(builder.tag)
                    .build();
        }
    }

    @Override
    public void print(int priority, @Nullable String tag, @Nullable Throwable throwable, @Nullable String message, @Nullable Object[] stringArgs) {
        String msg = "";
        // Formatting is skipped only when the console is off and the priority is below minLevel,
        // because then nothing prints the text. Example: with minLevel 4, console off and priority
        // 3, msg stays empty and nothing is written.
        if (consoleEnabled || priority >= minLevel) {
            msg = formatMessage(message, throwable, stringArgs);
        }

        if (consoleEnabled) {
            // The arguments are passed as null because msg is already formatted.
            consolePrinter.print(priority, tag, throwable, msg, null);
        }
        if (fileEnabled && priority >= minLevel) {
            filePrinter.print(priority, tag, throwable, msg, null);
        }
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    /**
     * Returns a fixed placeholder when both message and throwable are null. The stack trace is
     * appended first, so it becomes part of the format string, and then the arguments fill the
     * format. Example: "uid=%d" with {42} gives "uid=42". Without arguments the text is returned
     * as it is.
     */
    public static String formatMessage(String message, Throwable throwable, Object[] stringArgs) {
        if (message == null && throwable == null) {
            return "**log message is null**";
        }

        if (throwable != null) {
            message += ("\n" + android.util.Log.getStackTraceString(throwable));
        }

        if (stringArgs == null || stringArgs.length == 0) {
            return message;
        }

        try {
            // If formatting fails, the unformatted log text is kept and the exception's message is appended.
            message = String.format(Locale.CHINA, message, stringArgs);
        } catch (Exception e) {
            message = message + "\n" + e.getMessage();
        }

        return message;
    }

    @Override
    public void flush() {
        if (filePrinter != null) {
            filePrinter.flush();
        }
    }

    public void close() {
        if (filePrinter != null) {
            filePrinter.close();
        }
    }

    public static class Builder {
        /**
         * The default threshold is 4, the INFO value in Log.LEVEL. maxFileSize defaults to 4 *
         * 1024 = 4096.
         */
        private int level = 4;
        private String tag;

        private int maxFileSize = 4 * 1024;
        private int bufferSize;

        private String logDir;
        private String fileName;
        /**
         * This starts true and no setter changes it, so build always runs the file checks below.
         */
        private boolean fileEnabled = true;
        private boolean consoleEnabled;
        private boolean compress;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setConsoleEnabled(boolean consoleEnabled) {
            this.consoleEnabled = consoleEnabled;
            return this;
        }

        final private Context context;

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public Builder setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public CompositeLogPrinter build() {
            if (fileEnabled) {
                if (logDir == null) {
                    // Without a directory, logs go under "cc_log_buffer" inside the app's private
                    // files directory.
                    logDir = new File(context.getFilesDir(), "cc_log_buffer").getAbsolutePath();
                }
                if (fileName == null) {
                    throw new IllegalArgumentException("log file path can not be null");
                }
            }
            return new CompositeLogPrinter(this);
        }
    }
}
