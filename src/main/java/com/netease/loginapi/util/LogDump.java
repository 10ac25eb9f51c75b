/*
 * Buffers formatted log lines in a queue. A single worker thread, started on demand, encrypts each
 * line and appends it to a file in the app's log directory. The file is uploaded and deleted when
 * it reaches the size limit, on a flush, or when a main-thread timer fires. Callers use the level
 * methods, which filter by the current level and enqueue; control strings in the same queue tell
 * the worker to stop, flush or re-check the size after a config change. Uploads run on a separate
 * uploader thread that drains a buffer, and failed texts are saved to a capped second file that is
 * sent again after the next successful upload.
 */
package com.netease.loginapi.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.annotation.Logout;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.image.CapacityUnit;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.library.URSJsonResponse;
import com.netease.loginapi.library.vo.PLogUpload;
import com.netease.loginapi.library.vo.SdkConfig;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.entity.JsonEntity;
import com.netease.urs.android.http.utils.Strings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@Logout(0)
@Deprecated
public class LogDump implements Runnable {
    /**
     * Shared instance handed out by of(); stop() sets it back to null, so the next of() builds a
     * new one with the product given then.
     */
    private static LogDump sLogDump;
    /**
     * Prefix written before each entry in the file; the uploader strips every occurrence before
     * sending.
     */
    private static final String LOG_PRE_TAG = "\n";
    /**
     * Lines equal to this marker are skipped without counting when the fail file is trimmed; with
     * this empty value, that means the blank lines produced by the split.
     */
    private static final String UF_BLOCK_SEPARATOR = "";
    /**
     * Carries both formatted entries and control strings from caller threads to the worker,
     * consumed in FIFO order.
     */
    private BlockingQueue<String> mLogs = new LinkedBlockingQueue<String>();
    private File mFile;
    /**
     * Highest level still written; e is 2, w 3, i 4 and d 5, so the default 2 keeps only errors,
     * and zero or below drops every numbered level.
     */
    private int mLogLevel = 2;
    /**
     * Byte size at which the worker uploads the log file; starts at 5 KB.
     */
    private int mMaxSize = (int) CapacityUnit.KB.toByte(5);
    /**
     * Cap for the fail file, twice the log limit; Java runs field initializers in textual order,
     * so mMaxSize is already set here.
     */
    private int mMaxFailFileSize = (int) (mMaxSize * 2.0f);
    /**
     * Delay of the periodic flush timer, 10 minutes (600000 ms) by default.
     */
    private int mMinUploadInterval = (int) TimeUnit.MINUTES.toMillis(10);
    private LogUploader mLogUploader = new LogUploader();
    private AtomicBoolean mIsRunning = new AtomicBoolean(false);
    private SyncTextFile mFailFile;
    private static final String LOG_FILE = "_log.txt";
    private Context mAppContext;
    private static final String UPLOAD_FAIL_FILE = "_fu_log_file.txt";
    private NEConfig mConfig;
    private static final String SEP_4SVR = "#";
    private static final boolean ENCRYPT = true;
    private static final boolean COMPRESS_ENABLE = true;
    private boolean mUseHttps = true;
    private String mId, mKey;
    /**
     * Control strings start with CRLF plus the class name and its hash, while formatted entries
     * start with a timestamp, so run() never takes an entry for a command.
     */
    private static final String CMD_STOP = new StringBuilder().append("\r\n")
            .append(LogDump.class.getName())
            .append(LogDump.class.getName().hashCode())
            .append("\r\n")
            .toString();
    /**
     * Tells the worker to upload the current file.
     */
    private static final String CMD_FLUSH = new StringBuilder().append("\r\n")
            .append(LogDump.class.getName())
            .append(LogDump.class.getName().hashCode())
            .append("_flush_")
            .append("\r\n")
            .toString();

    /**
     * Tells the worker to write nothing but re-check the file size against a newly applied limit.
     */
    private static final String CMD_APPLY_CONFIG = new StringBuilder().append("\r\n")
            .append(LogDump.class.getName())
            .append(LogDump.class.getName().hashCode())
            .append("_applyconfig_")
            .append("\r\n")
            .toString();
    /**
     * What code of the timer message, so cancelTimer() removes only the pending flush posted by
     * this class.
     */
    private static final int MESSAGE_ID = LogDump.class.getCanonicalName().hashCode();

    private static boolean DEBUG = NEConfig.SDK_DEBUG;

    private LogDump(Context context, String product) {
        // Only the application context is kept, so the long-lived instance does not hold an
        // activity; a null context stays null and later makes dump() and createDefaultLogFile()
        // give up.
        this.mAppContext = context != null ? context.getApplicationContext() : context;
        mConfig = URSdk.getConfig(product);
        // Runs after all field initializers, so mTimer, declared at the end, already exists when
        // applyConfig() resets the timer.
        readConfig();
    }

    /**
     * Synchronized, so two threads calling this at the same time share one instance. The
     * product argument is ignored once sLogDump exists.
     */
    public static synchronized LogDump of(Context context, String product) {
        LogDump logDump;
        if (sLogDump == null) {
            logDump = new LogDump(context, product);
            sLogDump = logDump;
        } else {
            logDump = sLogDump;
        }
        sLogDump = logDump;
        return sLogDump;
    }


    /**
     * Size is taken in KB and the interval in seconds: (8, 30) gives mMaxSize 8192, a fail cap of
     * 16384 and a 30000 ms timer. Nothing changes while DEBUG is false.
     */
    public void setProperties(int maxLogSizeKb, int interval) {
        if (!DEBUG) return;
        this.mMaxSize = maxLogSizeKb * 1024;
        this.mMaxFailFileSize = mMaxSize * 2;
        this.mMinUploadInterval = (int) TimeUnit.SECONDS.toMillis(interval);
    }

    /**
     * The uploader reads these flags to throw test errors.
     */
    public void setTestCondition(TestCondition condition) {
        if (DEBUG) {
            this.condition = condition;
        }
    }

    /**
     * set max log file's limited size
     *
     * @param max unit byte
     */
    public void setMaxLogSize(int max) {
        // Only the upload threshold changes; mMaxFailFileSize keeps its earlier value.
        this.mMaxSize = max;
    }

    /**
     * Creates the default file on first use; stays null when no context is set.
     */
    public File getFile() {
        if (mFile == null) {
            File def = createDefaultLogFile();
            mFile = def;
            return def;
        }
        return mFile;
    }

    void setFile(File file) {
        this.mFile = file;
    }

    public File getUFFile() {
        return getFailUploadFile().file();
    }

    /**
     * start in one thread
     */
    public synchronized void start() {
        // The flag stops a second worker from starting, and the method is synchronized so two
        // callers cannot both pass this check.
        if (!this.mIsRunning.get()) {
            new Thread(this, "SyncLogWriter").start();
            this.mIsRunning.set(true);
            // Schedules the first periodic flush.
            resetTimer();
            Trace.p(getClass(), "LogDump Start: LogLevel=>%s, MaxSize: %skb, TimerInterval=>%ss", mLogLevel, mMaxSize / 1024, TimeUnit.MILLISECONDS.toSeconds(mMinUploadInterval));
        }
    }

    public synchronized void remove() {
        try {
            // Deletes every file in the log directory, the fail file included; errors are
            // swallowed.
            File dir = Files.Local.getLogDir(mAppContext);
            File[] files = dir.listFiles();
            for (File file : files) {
                file.delete();
            }
            Trace.p(getClass(), "Logs deleted");
        } catch (Exception e) {
        }
    }

    /**
     * The stored config is applied first, and debug properties may then override level, size and
     * interval. readConfig converts the current size and interval to KB and seconds before passing
     * them as defaults into setProperties.
     */
    private void readConfig() {
        SdkConfig config = Files.Local.readObject(mConfig.getProduct(), this.mAppContext, "local_config", SdkConfig.class);
        if (config != null) {
            Trace.p(getClass(), "Config Read:%s", config);
            applyConfig(config);
        }

        if (DEBUG) {
            try {
                Property property = new Property(Files.Local.getProperty());
                // With debug properties the level defaults to 4, which lets info entries through.
                mLogLevel = property.getInt("log.level", 4);
                setProperties(property.getInt("log.maxsize", mMaxSize / 1024), property.getInt("log.interval", (int) TimeUnit.MILLISECONDS.toSeconds(mMinUploadInterval)));
                Trace.p(getClass(), "Read from properties, set max size %skb, interval %ss", mMaxSize / 1024, TimeUnit.MILLISECONDS.toSeconds(mMinUploadInterval));
            } catch (IOException e) {
            }
        }
    }

    /**
     * stop the running
     */
    synchronized public void stop() {
        Trace.p(getClass(), "LogDump Stop");
        if (isRunning()) {
            // The stop marker is queued behind pending entries, so the worker writes everything
            // already queued before it exits.
            mLogs.offer(CMD_STOP);
        }
        cancelTimer();
        // Cleared at once, even though the worker may still be draining the queue.
        sLogDump = null;
    }

    private void resetTimer() {
        cancelTimer();
        // When the message fires, the handler calls flush(); the worker's invokeUpload() then
        // calls resetTimer() again, keeping the cycle going. If the worker is not running, flush()
        // returns early and the cycle stops until start().
        mTimer.sendEmptyMessageDelayed(MESSAGE_ID, mMinUploadInterval);
    }

    private void cancelTimer() {
        mTimer.removeMessages(MESSAGE_ID);
    }

    public void flush() {
        if (!isRunning()) {
            Trace.p(getClass(), "LogDump is not running");
            return;
        }
        // Only queues the marker; the upload itself runs on the worker thread after the entries
        // queued before it.
        mLogs.offer(CMD_FLUSH);
    }

    public boolean isRunning() {
        return mIsRunning.get();
    }

    public void applyConfig(SdkConfig config) {
        if (config == null) return;
        // Only the upload threshold, level and https flag change here; the timer restarts with the
        // current interval.
        mMaxSize = (int) CapacityUnit.KB.toByte(config.getLogSize());
        mLogLevel = config.logLevel;
        mUseHttps = config.isHttps;
        resetTimer();
        Trace.p(getClass(), "Apply Log Config, size:%s, loglevel %s", config.logSize, config.logLevel);
        // With logging switched off, what is already in the file is sent now: through the worker
        // when it runs, otherwise directly on the caller's thread, where invokeUpload() turns a
        // null or short file into a send of the fail file.
        if (mLogLevel <= 0) {
            Trace.p(getClass(), "日志被关闭");
            if (isRunning()) {
                mLogs.offer(CMD_FLUSH);
            } else {
                try {
                    invokeUpload(mFile);
                } catch (IOException e) {
                    //ingore here
                }
            }
        } else {
            // The marker passes the same checks as an entry (context, network, start), and the
            // worker then compares the file with the new size.
            dump(CMD_APPLY_CONFIG);
        }
    }

    private String encryptLog(String pLog) {
        // Id and key are read lazily and cached once non-null.
        if (mId == null) {
            mId = mConfig.getId();
        }
        if (mKey == null) {
            mKey = mConfig.getKey();
        }

        try {
            if (SdkUtils.validateIdAndKey(mId, mKey)) {
                // Result is '#' + id + '|' + the AES ciphertext; the uploader later drops the
                // leading '#'.
                return new StringBuilder()
                        .append(SEP_4SVR).append(mId)
                        .append("|")
                        .append(AESUtil.encrypt(pLog, mKey))
                        .toString();
            } else {
                Trace.p(LogDump.class, "Sdk not init");
                // null makes run() drop the entry instead of writing plain text.
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private TestCondition condition;

    /**
     * log string format
     * time|level|tag|user|msg
     */
    private String formatLog(String level, String tag, String msg) {
        // SimpleDateFormat instances are not thread-safe, so one is made per call instead of being
        // shared across caller threads.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.getDefault());
        String time = format.format(new Date(System.currentTimeMillis()));
        String user = mConfig.getUserName();

        // Example: level 2, tag Foo, no user and msg x give time|2|Foo||x followed by a newline.
        return String.format("%s|%s|%s|%s|%s\n", time, level, tag, TextUtils.isEmpty(user) ? "" : user, msg);
    }

    public void e(String tag, Object msg) {
        dump(2, tag, msg);
    }

    public void d(String tag, Object msg) {
        dump(5, tag, msg);
    }

    public void i(String tag, Object msg) {
        dump(4, tag, msg);
    }

    public void w(String tag, Object msg) {
        dump(3, tag, msg);
    }

    public void e(Class<?> cls, Object msg) {
        dump(2, tagFromClass(cls), msg);
    }

    public void d(Class<?> cls, Object msg) {
        dump(5, tagFromClass(cls), msg);
    }

    public void i(Class<?> cls, Object msg) {
        dump(4, tagFromClass(cls), msg);
    }

    public void w(Class<?> cls, Object msg) {
        dump(3, tagFromClass(cls), msg);
    }

    private String tagFromClass(Class<?> cls) {
        return cls.getSimpleName();
    }

    /**
     * Returns -1 when an Integer level is above mLogLevel, 1 when the entry is queued, and 0 when
     * it is not or anything throws. Non-Integer levels skip the filter, a null level is written as
     * 10, and a Throwable message becomes its short stack trace.
     */
    public int dump(Object level, String tag, Object msg) {
        try {
            if (level instanceof Integer) {
                int realLevel = (Integer) level;
                // Example: with mLogLevel 2, d() passes 5 and gets -1, while e() passes 2 and goes
                // on.
                if (realLevel > mLogLevel) return -1;
            }
            return dump(formatLog(level != null ? level.toString() : "10",
                    tag,
                    msg instanceof Throwable
                            ? Trace.simpleStackTrace((Throwable) msg) :
                            msg == null ? null : msg.toString())) ? 1 : 0;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * do log writing
     */
    private boolean dump(String pLog) {
        Trace.p(getClass(), pLog);
        if (mAppContext == null) {
            Trace.p(getClass(), "Context not set");
            return false;
        }
        // Entries are dropped while there is no network, before they reach the queue.
        if (!Devices.networkValid(mAppContext)) {
            Trace.p(getClass(), "无网络，日志不记录");
            return false;
        }

        // Any entry restarts the worker if it has ended, for example after stop() or an interrupt.
        if (!isRunning()) start();
        // Level 0 accepts the entry and reports success without queueing it.
        if (mLogLevel == 0) {
            return true;
        }
        if (mFile == null) {
            mFile = createDefaultLogFile();
            if (mFile == null) {
                Trace.p(getClass(), "无法创建日志文件");
                return false;
            }
        }
        // Checked only after the start, so a null entry still starts the worker.
        if (pLog == null) return false;
        try {
            return mLogs.offer(pLog);
        } catch (Exception e) {
            Trace.pStack(getClass(), e);
        }
        return false;
    }

    private File createDefaultLogFile() {
        if (mAppContext == null) return null;
        File logDir = Files.Local.getLogDir(mAppContext);
        File out = new File(logDir, LOG_FILE);
        try {
            // A creation failure is only traced; the File is returned anyway.
            Files.ensureExist(out);
        } catch (Exception e) {
            Trace.pStack(getClass(), e);
        }
        return out;
    }

    /**
     * When encryption fails, null is returned so nothing is written; otherwise the newline prefix
     * keeps each entry on its own line.
     */
    private String getAppendableLog(String message, boolean encrypt) {
        if (encrypt) {
            message = encryptLog(message);
            if (message == null) return null;
        }
        return LOG_PRE_TAG + message;
    }

    @Override
    public void run() {
        try {
            while (true) {
                // Blocks until an entry or marker arrives; only the stop marker or an interrupt
                // ends the loop.
                String log = mLogs.take();
                if (log == null) break;
                try {
                    if (CMD_STOP.equals(log)) {
                        Trace.p(getClass(), "LogDump stopped");
                        break;
                    }

                    if (CMD_FLUSH.equals(log)) {
                        Trace.p(getClass(), "FLUSH Log");
                        invokeUpload(mFile);
                        continue;
                    }

                    // The apply-config marker falls through to the size check without appending.
                    if (!CMD_APPLY_CONFIG.equals(log)) {
                        String appendableLog = getAppendableLog(log, ENCRYPT);
                        if (appendableLog == null) {
                            Trace.p(getClass(), "Encrypt Failed:%s", log);
                            continue;
                        }
                        Files.append(mFile, appendableLog);
                    }
                    // Example: after setProperties(8, ...), the append that brings the file to
                    // 8192 bytes or more sends and deletes it.
                    if (mFile.length() >= mMaxSize) {
                        invokeUpload(mFile);
                        Trace.p(getClass(), "触发上传");
                    }
                } catch (Exception e) {
                    Trace.pStack(getClass(), e);
                }
            }
        } catch (InterruptedException e) {
            Trace.pStack(getClass(), e);
        } finally {
            // Cleared on every exit, so the next dump() starts a fresh worker.
            mIsRunning.set(false);
        }
    }

    private File invokeUpload(File file) throws IOException {
        // Every upload attempt, whether driven by size, flush or timer, pushes the next timed
        // flush a full interval away.
        resetTimer();
        // Files under 10 bytes count as empty; in that case only the fail file is sent.
        if (file == null || !file.exists() || file.length() < 10) {
            Trace.p(getClass(), "文件不存在或长度过小，放弃发送日志");
            invokeFailFileUploadIfNotEmpty();//错误日志一起发送
            return null;
        }
        // The whole file is read into memory before deletion, so the asynchronous upload does not
        // depend on the file.
        final String text = IOs.readAsString(new FileInputStream(file), "utf-8");
        if (text != null) {
            // On success the fail file is sent as well; on failure the text plus an error line
            // goes into the fail file, capped at mMaxFailFileSize.
            mLogUploader.upload(text, new OnLogUploadListener() {
                @Override
                public void onSuccess() {
                    invokeFailFileUploadIfNotEmpty();
                }

                @Override
                public void onFail(String text, Exception e) {
                    if (!TextUtils.isEmpty(text)) {
                        safeAppendUFLog(getFailUploadFile(), text, mMaxFailFileSize);
                    }
                }
            });
        }
        Trace.p(getClass(), "日志即将被发送，长度为:%s\n", mFile.length());
        String oltPath = file.getAbsolutePath();
        // Deleted right after the hand-off; the returned File only carries the same path.
        file.delete();
        return new File(oltPath);
    }

    /**
     * 发送错误的日志
     */
    private void invokeFailFileUploadIfNotEmpty() {
        final SyncTextFile failFile = getFailUploadFile();
        // Under 10 bytes counts as empty.
        if (failFile.length() < 10) {
            Trace.p(getClass(), "错误日志无内容，放弃发送");
            return;
        }
        final String text = failFile.read();
        Trace.p(getClass(), "准备发送错误日志，长度为:%s", text == null? "0" : text.length());
        mLogUploader.upload(text, new OnLogUploadListener() {
            @Override
            public void onSuccess() {
                // Cleared only after a confirmed send, so a failed send keeps the saved text.
                failFile.empty();
                Trace.p(LogDump.class,  "错误日志发送成功");
            }

            @Override
            public void onFail(String text, Exception e) {
                // A failed resend is written back as a new error entry, so it goes through the
                // queue, the log file and a later upload again; the fail file is left unchanged.
                dump(2, this.getClass().getSimpleName(), text);
            }
        });
    }

    /**
     * Makes sure the file exists on every call but wraps it in a SyncTextFile only once and reuses
     * that wrapper; returns null if anything throws.
     */
    private SyncTextFile getFailUploadFile() {
        File logDir = Files.Local.getLogDir(mAppContext);
        File failFile = new File(logDir, UPLOAD_FAIL_FILE);
        try {
            Files.ensureExist(failFile);
            if (this.mFailFile == null) {
                SyncTextFile file = new SyncTextFile(failFile);
                this.mFailFile = file;
                return file;
            } else {
                return mFailFile;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 安全append log，控制文件大小
     *
     * @param maxSize 单位字节
     */
    private void safeAppendUFLog(SyncTextFile file, String text, int maxSize) {
        // Counts the text's bytes in the default charset plus the current file length.
        long curSize = text.getBytes().length + file.length();
        if (curSize >= maxSize) {
            // The wrapper's lock is held across the read, trim and rewrite, and it is released in
            // finally.
            file.lock();
            try {
                File ufFile = file.file();
                String str = IOs.readAsString(new FileInputStream(ufFile), "utf-8");
                String[] logs = str.split("\n");
                long ufSizeOfByte = curSize;
                // Walks lines from the last backward, subtracting each non-empty line's byte
                // length until the total falls below maxSize. Example: file 9000 bytes, text 2000,
                // maxSize 10240 gives a total of 11000, so trailing lines are dropped until at
                // least 760 bytes are gone.
                int index = logs.length - 1;
                while (index >= 0) {
                    if (ufSizeOfByte < maxSize) {
                        break;
                    }
                    String current = logs[index];
                    if (current.equals(UF_BLOCK_SEPARATOR)) {
                        index--;
                        continue;
                    }
                    ufSizeOfByte -= current.getBytes().length;
                    index--;
                    Trace.p(getClass(), "Reduce Log %s:" + current);
                }

                // The kept leading lines are joined again with the new text after them, and the
                // file is overwritten.
                str = Strings.implode("\n", logs, 0, index) + text;
                BufferedWriter bw = new BufferedWriter(new FileWriter(ufFile));
                try {
                    bw.write(str);
                    bw.flush();
                } finally {
                    bw.close();
                }
            } catch (Exception e) {
                Trace.pStack(getClass(), e);
            } finally {
                file.unLock();
            }
        } else {
            // Below the cap the text is simply appended.
            file.write(UF_BLOCK_SEPARATOR + text, true);
        }
    }

    /**
     * Sends buffered texts in order on a background thread, one uploader thread at a time, and
     * reports each result to its listener.
     */
    private class LogUploader implements Runnable {
        /**
         * True while an upload thread is scheduled or running.
         */
        private AtomicBoolean mUploading = new AtomicBoolean(false);
        private CopyOnWriteArrayList<UploadInfo> mBuffer = new CopyOnWriteArrayList<UploadInfo>();

        /**
         * mUploading is claimed before the thread starts, so a thread that ends at once cannot
         * leave it set. The synchronized run() serializes upload threads.
         */
        public void upload(String text, OnLogUploadListener l) {
            mBuffer.add(new UploadInfo(text, l));
            if (mUploading.compareAndSet(false, true)) {
                new Thread(this).start();
            }
        }

        private boolean useHttps() {
            // Https is used only when both the config flag and the global setting allow it;
            // otherwise plain http.
            return mUseHttps & NEConfig.isUseHTTPS();
        }

        @Override
        synchronized public void run() {
            while (mBuffer.size() > 0) {
                // Takes the oldest item first.
                UploadInfo uploadFail = mBuffer.remove(0);
                String uploadText = uploadFail.text;
                try {
                    // Removes every entry prefix and the leading '#' before the text is wrapped in
                    // the request body.
                    String text = uploadText.replace(LOG_PRE_TAG, "");
                    if (text.startsWith(SEP_4SVR)) {
                        text = text.replaceFirst(SEP_4SVR, "");
                    }
                    String host = "log-collector.example";
                    String path = "/customers/access";
                    String server = new StringBuilder()
                            .append(useHttps() ? "https" : "http")
                            .append("://")
                            .append(host)
                            .append(path)
                            .toString();
                    JsonEntity entity = new JsonEntity(new PLogUpload(mAppContext, text.trim(), mConfig));
                    if (COMPRESS_ENABLE) {
                        // The request body is gzip-compressed.
                        entity.enableCompress(new GZipCompress());
                    }
                    // Test hooks from setTestCondition() force a failure before or after the
                    // request.
                    if (condition != null && condition.forceException) {
                        throw URSException.ofRuntime(2003, "");
                    }
                    // Blocking POST on this uploader thread; failures arrive as exceptions.
                    URSJsonResponse response = URSHttp.sync()
                            .want(URSJsonResponse.class)
                            .read(HttpMethod.POST, server, entity);

                    if (condition != null && condition.forceBizError) {
                        throw URSException.ofBisuness(400, "Biz Test Error");
                    }

                    Trace.p(LogDump.class,  "日志发送成功:%s",response.getCode());

                    if (uploadFail.listener != null) {
                        uploadFail.listener.onSuccess();
                    }
                } catch (Exception e) {
                    // Only the mapped URSException cases call onFail; every other exception is
                    // only traced and the item is dropped.
                    if (e instanceof URSException) {
                        String errStr = null;
                        URSException ursException = (URSException) e;
                        // Example: type 536870912 with code 2003 becomes CONN TIMEOUT, and type
                        // 1610612736 with code 500 becomes RPCE:500.
                        if (((URSException) e).getType() == 1610612736) {
                            errStr = "RPCE:" + ursException.getCode();
                        } else if (ursException.getType() == 536870912) {
                            switch (ursException.getCode()) {
                                case 2004:
                                    errStr = "CONN REFUSED";
                                    break;
                                case 2003:
                                    errStr = "CONN TIMEOUT";
                                    break;
                                case 2016:
                                    errStr = "STATUS INVALID:" + ursException.getMessage();
                                    break;
                            }
                        }

                        if (errStr != null) {
                            Trace.p(LogDump.class, "UploadFail:" + errStr);

                            //fetch error string and append a log
                            String errLog = formatLog("2", LogDump.class.getSimpleName(), errStr);
                            if (uploadFail.listener != null) {
                                String appendableErrLog = getAppendableLog(errLog, ENCRYPT);
                                uploadFail.listener.onFail(
                                        new StringBuilder()
                                                .append(uploadText)
                                                .append(appendableErrLog == null ? "" : appendableErrLog)
                                                .toString(), e);
                            }
                        } else {
                            Trace.p(LogDump.class, "HttpCodeException While Uploading: %s", e.toString());
                        }
                    } else {
                        Trace.p(getClass(), "Upload Failed:%s", Trace.strackTrace(e));
                    }
                }
            }
            // The flag is cleared first and the buffer checked again, so an item added after the
            // loop ended but before the clear still gets a thread.
            mUploading.set(false);
            if (mBuffer.size() > 0 && mUploading.compareAndSet(false, true)) {
                new Thread(this).start();
            }
        }
    }

    interface OnLogUploadListener {
        void onSuccess();

        void onFail(String data, Exception e);
    }

    public static interface LogContentHandler {
        void handle(String rawLog);
    }

    public static class TestCondition {
        public boolean forceBizError;
        public boolean forceException;
    }

    static class UploadInfo {
        public String text;
        public OnLogUploadListener listener;

        public UploadInfo(String text, OnLogUploadListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }

    /**
     * Runs on the main looper; flush() only queues a marker there, so file and network work stay
     * off the main thread.
     */
    private Handler mTimer = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MESSAGE_ID) {
                Trace.p(LogDump.class, "timer drive flush");
                flush();
            }
            return true;
        }
    });
}
