/*
 * Buffers JSON log entries in a local file on one worker thread and uploads them in batches to a
 * log collector on a second thread. Callers go through log or writeLog, which only enqueue.
 * LogWriter takes entries from mWriteQueue and appends each one as a Base64 line, with CRLF
 * between lines. When the file grows past mMaxLogSize or a flush command arrives, it reads the
 * whole file into mUploadLogQueue and deletes it. LogUploader decodes each batch into a JSONArray
 * and POSTs it gzip-compressed; on failure it saves the batch to a failure file, which it requeues
 * after the next success. A self-rearming Timer sends a flush every ten minutes, and stop posts
 * stop markers to both queues.
 */
package com.netease.loginapi.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.SDKManager;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.image.CapacityUnit;
import com.netease.loginapi.library.URSJsonResponse;
import com.netease.loginapi.library.vo.PLogInfo;
import com.netease.loginapi.library.vo.SdkConfig;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.entity.JsonEntity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkBaseLogger implements Reserved {
    /**
     * NO_WRAP keeps each encoded entry on one line, so the CRLF separators alone mark where
     * entries end; DEFAULT is zero and adds no flag.
     */
    private static final int BASE64_FLAG = Base64.NO_WRAP | Base64.DEFAULT;
    private static final String LOG_CHARSET = "UTF-8";
    private static final String LOG_SEPARATOR = "\r\n";
    public static final String SUBMIT_LOG_URL = "https://log-collector.example/customers/access";

    /**
     * LogWriter compares these sentinels by identity (==), so an ordinary entry with the same
     * content is written, never treated as a command.
     */
    private static final JSONObject CMD_STOP_WRITE = new JSONObject();
    private static final JSONObject CMD_FLUSH = new JSONObject();

    protected NEConfig mConfig;
    private final Context mContext;
    private final BlockingQueue<JSONObject> mWriteQueue = new LinkedBlockingDeque<>();
    private final BlockingQueue<String> mUploadLogQueue = new LinkedBlockingDeque<>();

    /**
     * Ten minutes in milliseconds, 600000, the delay before each timer-driven flush.
     */
    private final int mMinFlushInterval = (int) TimeUnit.MINUTES.toMillis(10);

    /**
     * 日志最大的字节数量
     */
    private int mMaxLogSize = (int) CapacityUnit.KB.toByte(5);

    private File mLogFile;
    /**
     * Set only after both threads and the timer are started; start, stop and flush read it to
     * decide whether to act.
     */
    private volatile boolean mRunning = false;
    private Timer mTimer = new Timer();

    /**
     * Supplies the log and failure file names, the class used to tag Trace output, and the method
     * name sent with each upload.
     */
    SdkBaseLogger.SdkBaseLoggerAdapter loggerAdapter;

    public SdkBaseLogger(Context context, SdkBaseLoggerAdapter adapter, String product) {
        mContext = context;
        loggerAdapter = adapter;
        mConfig = URSdk.getConfig(product);
    }

    /**
     * Both threads block on take() until something is queued, so they sit idle until the first
     * entry or flush arrives.
     */
    public void start() {
        if (!mRunning) {
            //步驟1：写入日志线程
            new Thread(new LogWriter()).start();
            //步驟2：日志提交线程
            new Thread(new LogUploader()).start();
            //用于触发日志提交
            scheduleFlush();
            mRunning = true;
        }
    }

    public void stop() {
        if (mRunning) {
            // The markers queue behind pending items, so entries already queued are written before
            // the writer exits, and the uploader exits only after sending earlier batches.
            mWriteQueue.offer(CMD_STOP_WRITE);
            mUploadLogQueue.offer(getCMDStopSubmit());
            cancelTimer();

            mRunning = false;
        }
    }

    /**
     * The stop marker is the adapter's class name plus that name's hash, wrapped in CRLF. Each
     * call builds an equal string, and LogUploader compares it by equals.
     */
    private String getCMDStopSubmit() {
        return LOG_SEPARATOR + loggerAdapter.getLogClass().getName() + loggerAdapter.getLogClass().getName().hashCode() + "CMD_STOP " + LOG_SEPARATOR;
    }

    /**
     * 强制提交一次缓存的数据
     */
    public void flush() {
        // Flush is only queued while running, because it has to reach a live LogWriter to take
        // effect.
        if (mRunning) {
            mWriteQueue.offer(CMD_FLUSH);
        }
    }

    /**
     * 应用服务器传入的设置信息（日志大小、日志级别）
     *
     * @param config 设置
     */
    public void applyConfig(SdkConfig config) {
        if (config == null) {
            return;
        }
        try {
            this.mMaxLogSize = (int) CapacityUnit.KB.toByte(config.getLogSize());

            int level = config.logLevel;
            Trace.p(getClass(), "Apply Log Config, size:%s, loglevel %s", config.logSize, config.logLevel);
            // The old timer is cancelled first, so a new config never leaves two flush cycles. A
            // level of zero or below sends one last flush and schedules nothing; a positive level
            // restarts the ten-minute cycle.
            cancelTimer();
            if (level <= 0) {
                Trace.p(getClass(), "日志被关闭");
                flush();
            } else {
                //重置定时器，只有开关开启后才增加定时提交
                scheduleFlush();
            }
        } catch (Exception e) {
            // Any failure while applying the config is reported through the error trace logger
            // with code -51.
            SdkErrorTraceLogger.log(mConfig.getProduct(), SdkErrorTraceLogger.getStackTrace(e), -51, Trace.simpleStackTrace(e));

        }
    }

    private void scheduleFlush() {
        // Each task runs once, flushes, then schedules a fresh task, which gives a flush every ten
        // minutes until cancelTimer replaces the timer.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Trace.p(getClass(), "定时提交日志");
                flush();
                //进行下次定时处理
                scheduleFlush();
            }
        }, mMinFlushInterval);
    }

    /**
     * A cancelled Timer cannot take new tasks, so a new one is created for later scheduleFlush
     * calls.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = new Timer();
        }
    }

    private File getLogFile() {
        // When Files.ensureExist reports false, the cached File is dropped and rebuilt from the
        // log directory and the adapter's file name.
        if (!Files.ensureExist(mLogFile)) {
            mLogFile = null;
        }
        if (mLogFile == null) {
            mLogFile = new File(Files.Local.getLogDir(mContext), loggerAdapter.getLogFileName());
        }

        return mLogFile;
    }

    private File getFailureLogFile() {
        return new File(Files.Local.getLogDir(mContext), loggerAdapter.getUploadFailFileName());
    }

    /**
     * Null entries are dropped here, for example when SdkErrorTraceInfo.makeJsonLog returned null.
     */
    protected void writeLog(JSONObject json) {
        if (json != null) {
            mWriteQueue.offer(json);
        }
    }

    /**
     * 日志写入器，使用独立的线程进行本地日志写入
     */
    private class LogWriter implements Runnable {

        @Override
        public void run() {
            Trace.p(getClass(), "LogWriter start");
            while (true) {
                try {
                    JSONObject json = mWriteQueue.take();
                    if (json == null) {
                        break;
                    }
                    try {
                        if (json == CMD_STOP_WRITE) {
                            break;
                        }

                        // The file is resolved before the flush check, so a flush submits whatever
                        // the current file holds.
                        File logFile = getLogFile();
                        if (json == CMD_FLUSH) {
                            Trace.p(loggerAdapter.getLogClass(), "强制提交日志");
                            // continue skips the append step, because a flush command carries no
                            // entry of its own.
                            submitAndReset(logFile);
                            continue;
                        }

                        appendToLogFile(logFile, json);

                        // The size is checked after every append. With the default limit of 5 KB,
                        // the entry that pushes the file past that size triggers an upload of the
                        // whole file, which then starts empty.
                        if (logFile.length() > mMaxLogSize) {
                            Trace.p(loggerAdapter.getLogClass(), "日志达到上限，提交：%s", logFile.length());
                            submitAndReset(logFile);
                        }
                    } catch (Exception e) {
                        //忽略写失败的情况
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the writer thread just as the stop marker does.
                    break;
                }
            }
            Trace.p(loggerAdapter.getLogClass(), "LogWriter stop");
        }

        /**
         * Returns null unless the file is at least 1 KB over the limit. Otherwise it walks the
         * entries from the last line backwards, skipping empty ones, and stops once their byte
         * total reaches mMaxLogSize, so the list holds the newest entries newest-first.
         */
        private List<String> checkAndReduceLogs(File logFile) {
            List<String> logs = null;
            if (logFile.length() >= (mMaxLogSize + CapacityUnit.KB.toByte(1.0F))) {
                //日志文件太大了，则检查并截取最新的日志
                logs = new ArrayList<>();
                String allButFirst = Files.readText(logFile);

                String[] entries = allButFirst.split("\r\n");
                long cached = 0;
                for (int i = entries.length - 1; i >= 0; i--) {
                    String entry = entries[i];
                    if (!TextUtils.isEmpty(entry)) {
                        logs.add(entry);
                        cached += entry.getBytes().length;
                    }
                    //允许日志记录最新的日志大小为mMaxLogSize
                    if (cached >= mMaxLogSize) {
                        break;
                    }
                }
            }
            return logs;
        }
    }

    /**
     * The file is deleted only when its text was queued. An empty or unreadable file queues
     * nothing and is left in place.
     */
    private void submitAndReset(File file) {
        String text = Files.readText(file);
        if (!TextUtils.isEmpty(text)) {
            mUploadLogQueue.offer(text);
            //重置日志文件（本地日志提交成功）
            Files.delete(file);
        }
    }

    private String base64Encode(String text) throws UnsupportedEncodingException {
        return Base64.encodeToString(text.getBytes(LOG_CHARSET), BASE64_FLAG);
    }

    private void appendToLogFile(File file, JSONObject json) {
        try {
            String text = json.toString();
            // The first entry in an empty file gets no leading separator and later ones get CRLF
            // first, so the file holds entries joined by CRLF with no trailing separator.
            text = file.length() > 0 ? getLog4Append(text) : base64Encode(text);
            Files.append(file, text);
        } catch (Exception e) {

        }
    }


    /**
     * 负责将日志异步上传，支持加密/压缩
     */
    private class LogUploader implements Runnable {

        @Override
        public void run() {
            Trace.p(loggerAdapter.getLogClass(), "LogUploader start:%s", Thread.currentThread().getId());
            while (true) {
                try {
                    String logything = mUploadLogQueue.take();
                    // The stop marker is matched by content, since the queue holds Strings.
                    if (logything == null || logything.equals(getCMDStopSubmit())) {
                        break;
                    }
                    try {
                        // The failure file is retried only after a batch succeeds. Any exception,
                        // including a non-201 response, sends this batch to the failure file
                        // instead.
                        doSubmit(logything);
                        uploadExistFailLog();
                    } catch (Exception e) {
                        dumpWhileUploadFail(logything, e);
                    }
                } catch (InterruptedException e) {
                    break;
                }
            }
            Trace.p(loggerAdapter.getLogClass(), "LogUploader stop");
        }


        private void doSubmit(String logText) throws IOException {
            JSONArray jsonLogs = transformLogToJsonArray(logText);
            // The encryption flag comes from useAESEncrpt, so subclasses decide whether the upload
            // is marked as encrypted.
            PLogInfo plog = new PLogInfo(mContext, jsonLogs, useAESEncrpt(), loggerAdapter.getLogMethodName(),mConfig.getProduct());
            JsonEntity entity = new JsonEntity(plog);
            //开启压缩功能
            entity.enableCompress(new GZipCompress());

            Trace.p(loggerAdapter.getLogClass(), "准备提交%s条日志", jsonLogs.length());
            URSJsonResponse response = URSHttp.sync().want(URSJsonResponse.class).read(HttpMethod.POST, SUBMIT_LOG_URL, entity);
            Trace.p(loggerAdapter.getLogClass(), "日志提交结果:[%s]%s", response.getCode(), response.getMessage());
            // Only 201 counts as success; any other code becomes a business exception, which run
            // turns into a failure dump.
            switch (response.getCode()) {
                case 201:
                    break;
                default:
                    throw URSException.ofBisuness(response.getCode(), response.getMessage());
            }
        }

        //将提交的日志拼装成JSONArray，便于提交
        private JSONArray transformLogToJsonArray(String logText) {
            // Lines are split on CRLF and Base64-decoded into JSON. A line that fails to decode or
            // parse is skipped, so a three-line batch with one bad line yields an array of two.
            String[] logs = logText.split("\r\n");
            JSONArray jsonLogs = new JSONArray();
            for (String logItem : logs) {
                try {
                    jsonLogs.put(new JSONObject(new String(Base64.decode(logItem, BASE64_FLAG), LOG_CHARSET)));
                } catch (Exception e) {
                    //跳过无法解析的日志
                }
            }
            return jsonLogs;
        }

        /**
         * Stores the failed batch followed by one CRLF-separated Base64 trace entry (code -50).
         * Because the line format is the same, uploadExistFailLog can later resend both through
         * submitAndReset.
         */
        private void dumpWhileUploadFail(String description, Exception e) {
            Trace.p(loggerAdapter.getLogClass(), "保存提交失败信息:%s", e.getMessage());
            //日志提交失败，保存提交的日志
            NEConfig config = SDKManager.obtain(mConfig.getProduct()).getConfig();
            SdkErrorTraceInfo traceInfo = new SdkErrorTraceInfo(config);
            traceInfo.setFunction("UPLOAD_LOG_FAIL");
            traceInfo.setErrorCode(String.valueOf(-50));
            traceInfo.setMsg(Trace.simpleStackTrace(e));
            JSONObject json = traceInfo.makeJsonLog();
            if (json != null) {
                try {
                    String text = description + getLog4Append(json.toString());
                    File file = getFailureLogFile();
                    // The text is written only when the failure file exists or could be created.
                    if (Files.ensureExist(file)) {
                        Trace.p(loggerAdapter.getLogClass(), "Write fail log\n%s", file);
                        Files.writeText(file, text);
                    }
                } catch (Exception ex) {
                    //忽略
                }
            }
        }

        /**
         * 日志提交成功时，检测并读取并提交上次失败的日志
         */
        private void uploadExistFailLog() {
            //提交之前失败的日志
            File file = getFailureLogFile();
            // isFile is false when no failure file was saved, so nothing is queued then.
            if (file.isFile()) {
                Trace.p(loggerAdapter.getLogClass(), "提交上次提交失败的日志");
                submitAndReset(file);
            }
        }
    }

    private String getLog4Append(String logText) throws UnsupportedEncodingException {
        return LOG_SEPARATOR + base64Encode(logText);
    }

    /**
     * The base logger marks uploads as unencrypted; subclasses override this.
     */
    protected boolean useAESEncrpt() {
        return false;
    }

    /**
     * Writes one log entry: its priority, tag, code and message (a map goes in as a JSON object),
     * with the time and the config's app id.
     */
    public void log(int priority, String tag, int id, Object msg) {
        // A Map message is stored as a nested JSON object; anything else goes through
        // String.valueOf, so null becomes "null". appId is added only when a config was found for
        // the product. A JSON error is traced and no entry is queued.
        try {
            JSONObject json = new JSONObject();
            json.put("time", System.currentTimeMillis());
            json.put("priority", priority);
            json.put("tag", tag);
            json.put("code", id);
            json.put("msg", msg instanceof java.util.Map ? new JSONObject((java.util.Map<?, ?>) msg) : String.valueOf(msg));
            if (mConfig != null) {
                json.put("appId", mConfig.getId());
            }
            writeLog(json);
        } catch (Exception e) {
            Trace.p(loggerAdapter.getLogClass(), "Write log fail:%s", e.getMessage());
        }
    }

    public interface SdkBaseLoggerAdapter {
        Class<?> getLogClass();

        String getLogFileName();

        String getUploadFailFileName();

        String getLogMethodName();
    }

    /**
     * The adapter as SdkLogger and SdkOnePassLogger spell it: their log name is the log method
     * name the upload carries.
     */
    public interface LogSettings extends SdkBaseLoggerAdapter {
        String getLogName();

        /**
         * Maps the adapter's upload method name onto getLogName, so implementers supply only that
         * name.
         */
        @Override
        default String getLogMethodName() {
            return getLogName();
        }
    }
}
