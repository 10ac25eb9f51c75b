package com.netease.cc.common.log;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.zip.GZIPOutputStream;

/**
 * Writes formatted log lines to logDir/fileName; when the file grows past maxFileSize (KB) it is
 * moved aside (gzipped when compress is set) and a new file is started.
 */
public class FileLogPrinter implements LogPrinter {

    private final File logFile;
    private final long maxBytes;
    private final boolean compress;
    private final LogMessageFormatter formatter;
    private final String tag;
    private final StringBuilder buffer = new StringBuilder();

    private FileLogPrinter(FileLogPrinterBuilder builder) {
        this.logFile = new File(builder.logDir, builder.fileName);
        this.maxBytes = builder.maxFileSize * 1024L;
        this.compress = builder.compress;
        this.formatter = builder.formatter != null ? builder.formatter : new DefaultLogFormatter();
        this.tag = builder.tag;
    }

    @Override
    public synchronized void print(int priority, @Nullable String tag, @Nullable Throwable throwable, @Nullable String message, @Nullable Object[] stringArgs) {
        String text = CompositeLogPrinter.formatMessage(message, throwable, stringArgs);
        String usedTag = tag != null ? tag : this.tag;
        buffer.append(formatter.format(new LogRecord(priority, usedTag, text)));
        if (buffer.length() >= 4096) {
            flush();
        }
    }

    @Override
    public synchronized void flush() {
        if (buffer.length() == 0) {
            return;
        }
        String text = buffer.toString();
        buffer.setLength(0);
        File dir = logFile.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (Writer writer = new FileWriter(logFile, true)) {
            writer.write(text);
        } catch (IOException e) {
            android.util.Log.w("FileLogPrinter", "write log failed", e);
            return;
        }
        if (maxBytes > 0 && logFile.length() > maxBytes) {
            rollOver();
        }
    }

    public synchronized void close() {
        flush();
    }

    private void rollOver() {
        File old = new File(logFile.getPath() + (compress ? ".1.gz" : ".1"));
        if (old.exists() && !old.delete()) {
            return;
        }
        if (!compress) {
            logFile.renameTo(old);
            return;
        }
        try (InputStream in = new FileInputStream(logFile);
             OutputStream out = new GZIPOutputStream(new FileOutputStream(old))) {
            byte[] data = new byte[8192];
            int n;
            while ((n = in.read(data)) > 0) {
                out.write(data, 0, n);
            }
        } catch (IOException e) {
            android.util.Log.w("FileLogPrinter", "compress log failed", e);
            return;
        }
        logFile.delete();
    }

    public static class FileLogPrinterBuilder {
        private String logDir;
        private String fileName;
        private int maxFileSize;
        private boolean compress;
        private LogMessageFormatter formatter;
        private String tag;

        public FileLogPrinterBuilder setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public FileLogPrinterBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public FileLogPrinterBuilder setMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public FileLogPrinterBuilder setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public FileLogPrinterBuilder setFormatter(LogMessageFormatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public FileLogPrinterBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public FileLogPrinter build() {
            return new FileLogPrinter(this);
        }
    }
}
