/*
 * Collects tracking events into a local database and uploads them in gzipped, Base64 batches from
 * one background thread. init opens storage, reads the sampling values that gate track, and starts
 * the sender. track drops events when that gate is closed or a filter abandons them; otherwise it
 * merges the shared params, serialises the event as a query string and stores it on the
 * TrackerUtils executor. The sender loads all stored rows, deletes expired ones and sends the
 * rest, then waits up to ten minutes unless notifyIfReady or scheduleFlush wakes it. Rows are
 * removed after a successful upload, an unexpected send error, or when a single row is still too
 * large.
 */
package com.netease.cbg.tracker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.netease.cbg.autotracker.config.AutoTrackerConfig;
import com.netease.cbg.tracker.action.ErrorEvent;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.tracker.filter.ActionFilter;
import com.netease.cbg.tracker.log.LogMessage;
import com.netease.cbg.tracker.sampling.SamplingConfig;
import com.netease.cbg.tracker.storage.EventDatabase;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;

public class Tracker {
    public static boolean debug = false;
    private AutoTrackerConfig config;
    private Context context;
    private EventDatabase storage;
    private Thread sendThread;
    private int pendingCount = 0;
    /**
     * The sender thread waits on this monitor; notifyAll on it starts the next upload pass early.
     */
    private final Object lock = new Object(); // 控制批量还是频次问题
    /**
     * Merged into each accepted event only when non-empty, and only in that case does track also
     * add a "time" field.
     */
    public Map<String, String> params = new HashMap<>();

    public void setDebug(boolean flag) {
        debug = flag;
    }

    public void init(Context context, AutoTrackerConfig config) {
        // Keeping the application context means the tracker does not hold on to the caller's
        // context.
        this.context = context.getApplicationContext();
        this.config = config;
        storage = new EventDatabase(this.context, config.getDatabaseName());
        deviceInfo = new SamplingConfig(context);
        // These three values are read only here, so whether track accepts events stays fixed after
        // init.
        charging = deviceInfo.isEnabled();
        batteryLevel = deviceInfo.getSampleRate();
        batteryThreshold = deviceInfo.getLocalSampleRate();
        startSendThread();
    }

    private boolean canSend() {
        // Returns true only when getSampleRate() was at least getLocalSampleRate() and isEnabled()
        // was true at init; otherwise track discards every event.
        return batteryLevel >= batteryThreshold && charging;
    }


    /**
     * 控制批量还是频次问题
     */
    private void notifyIfReady() {
        // Counts events queued since the sender last reset it. With a batch size of 20, the 20th
        // call wakes the sender.
        pendingCount++;
        if (pendingCount >= getBatchSize()) {
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    /**
     * Posts to the main looper, so scheduleFlush can be called from any thread. The handler only
     * passes the wake-up on to the executor.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The notify runs on the same single-thread executor as the storage writes, so it
                // happens only after writes queued before it.
                TrackerUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    }
                });
            }
        }
    };

    public void scheduleFlush() {
        // Removing the pending message first debounces the flush: several calls within 250 ms give
        // one wake-up, 250 ms after the last call.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 250L);
    }

    private List<LogMessage> removeExpired(List<LogMessage> logs) {
        List<LogMessage> list = new ArrayList<>();
        list.addAll(logs);
        for (LogMessage logMessage : logs) {
            // Rows older than the expiry limit are deleted from the database and dropped from the
            // copy. Iterating the input while removing from the copy avoids changing the list
            // being looped over.
            if (System.currentTimeMillis() - logMessage.logTime > config.getLogExpireTime()) {
                storage.deleteById(logMessage.rowId);
                list.remove(logMessage);
            }
        }
        return list;
    }

    private void startSendThread() {
        // A second init does not start another sender.
        if (sendThread != null) {
            return;
        }
        sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        // The first pass starts after up to 10 seconds, or earlier if notified.
                        lock.wait(10 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                while (true) {
                    try {
                        if (pendingCount > 0) {
                            // Reset before loading, so only events counted from here on decide
                            // whether the next wait is skipped.
                            pendingCount = 0;
                        }
                        List<LogMessage> logs = storage.loadAll();
                        if (logs != null && logs.size() > 0) {
                            List<LogMessage> list = removeExpired(logs);
                            send(list);
                        }
                        // If a batch's worth of events arrived during the pass, the loop starts
                        // another pass at once instead of waiting.
                        if (pendingCount < getBatchSize()) {
                            synchronized (lock) {
                                lock.wait(10 * 60 * 1000);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        // Failures are printed and the loop goes on, so the sender keeps running.
                        e.printStackTrace();
                    }
                }
            }
        });
        sendThread.start();
    }

    private byte[] encodeBatch(List<LogMessage> arrayList) throws IOException {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < arrayList.size(); i++) {
            buffer.append(arrayList.get(i).logMessage);
            // Rows are joined with newlines and no trailing one: "a","b","c" becomes "a\nb\nc".
            if ((arrayList.size() - 1) != i) {
                buffer.append("\n");
            }
        }
        return TrackerUtils.gzip(buffer.toString());
    }

    private void splitAndSend(List<LogMessage> trackerEntities) {
        // A single row that still exceeds the limits cannot be split, so it is deleted unsent.
        if (trackerEntities.size() == 1) {
            storage.deleteMessages(trackerEntities);
            return;
        }
        // Halves recursively through send. With a batch size of 50, 250 rows split into 125 and
        // 125, which are each over 100, then into 62 and 63, which are sent. send is synchronized
        // but reentrant, so these nested calls do not block.
        List<LogMessage> trackerEntities2 = trackerEntities.subList(0, trackerEntities.size() / 2);
        send(trackerEntities2);
        List<LogMessage> trackerEntities3 = trackerEntities.subList(trackerEntities.size() / 2, trackerEntities.size());
        send(trackerEntities3);
    }

    private synchronized void send(List<LogMessage> arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }
        try {
            // Lists longer than twice the batch size are split before any compression.
            if (arrayList.size() > getBatchSize() * 2) {
                splitAndSend(arrayList);
                return;
            }
            byte[] body = encodeBatch(arrayList);
            // gzip returns null only when the joined text is empty; then nothing is sent or
            // deleted.
            if (body == null) {
                return;
            }
            // Flag 0 is Base64.DEFAULT, which adds line breaks, and the payload limit is checked
            // against this encoded length.
            String encodedBody = Base64.encodeToString(body, 0);
            if (encodedBody.length() > getMaxPayloadSize()) {
                splitAndSend(arrayList);
            } else {
                postBatch(encodedBody, arrayList);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
            storage.deleteMessages(arrayList);
            ErrorEvent event = new ErrorEvent("trace_log_send_fail", Log.getStackTraceString(e));
            event.putParam("count", "" + arrayList.size());
            track(event);
        }
    }

    private void postBatch(String body, List<LogMessage> trackerEntities) {
        boolean result = false;
        try {
            String url = appendTimestamp(config.getUploadUrl());
            HashMap<String, String> params = new HashMap();
            params.put("data", body);
            Response response = null;
            if (config.isPostRequest()) {
                response = HttpClient2.getInstance().post2(url, params);
            } else {
                response = HttpClient2.getInstance().get4(url, params);
            }
            // A null response means the request hit an IOException. The rows stay stored and are
            // retried on a later pass.
            if (response != null) {
                result = response.isSuccessful();
                response.close();
            }
            if (result) {
                // Rows are deleted only after a 2xx response.
                storage.deleteMessages(trackerEntities);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String appendTimestamp(String url) {
        // "/upload" becomes "/upload?v_l_t=<millis>", and "/upload?k=1" becomes
        // "/upload?k=1&v_l_t=<millis>".
        return TrackerUtils.appendParams(url, "v_l_t=" + System.currentTimeMillis());
    }

    private int getMaxPayloadSize() {
        return config.getMaxPayloadSize();
    }

    private int getBatchSize() {
        return config.getBatchSize();
    }

    /**
     * 添加埋点参数
     */
    public void track(TrackEvent trackEvent) {
        if (!canSend()) {
            return;
        }
        if (debug) {
            Log.d("tracker", "params:" + trackEvent.getParams());
        }
        if (!params.isEmpty()) {
            // An immutable event is copied before it is changed.
            if (!trackEvent.isMutable()) {
                trackEvent = trackEvent.copy();
            }
            if (!trackEvent.getParams().containsKey("time")) {
                trackEvent.putParam("time", currentTimestamp());
            }
            trackEvent.putAllParams(params);
        }

        ActionFilter.Type type = filterEvent(trackEvent);
        // ABANDON drops the event. SEND_IMMEDIATELY still stores it and also schedules an early
        // upload pass.
        if (type == ActionFilter.Type.ABANDON) {
            return;
        } else if (type == ActionFilter.Type.SEND_IMMEDIATELY) {
            scheduleFlush();
        }
        final String json = buildQuery(trackEvent.getParams());
        enqueue(json);
    }

    private void enqueue(final String json) {
        // Counted before the asynchronous database write is queued.
        notifyIfReady();
        TrackerUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    storage.add(new LogMessage(System.currentTimeMillis(), json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds key=value&… with UTF-8 URL-encoded values. Empty or null values become "key=". An
     * empty map yields an empty string.
     */
    private String buildQuery(Map<String, String> params) {
        StringBuffer buffer = new StringBuffer();
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                String value = params.get(key);
                String temp = key + "=";
                if (!TextUtils.isEmpty(value)) {
                    temp += URLEncoder.encode(value, "UTF-8");
                }
                buffer.append(temp);
                buffer.append("&");
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        if (buffer.length() == 0) {
            return "";
        }
        // Drops the trailing separator, in map iteration order: {a:"1", b:""} builds "a=1&b=&" and
        // returns "a=1&b=".
        return buffer.substring(0, buffer.length() - "&".length());
    }

    public AutoTrackerConfig getConfig() {
        return this.config;
    }

    private List<ActionFilter> filters = new ArrayList<>();

    /**
     * 根据设置的过滤参数过滤掉一些事件
     */
    private ActionFilter.Type filterEvent(TrackEvent trackEvent) {
        // Filters are checked in list order while the list is locked; the first result that is
        // neither null nor NONE wins.
        synchronized (filters) {
            for (ActionFilter actionFilter : filters) {
                ActionFilter.Type filterType = actionFilter.filter(trackEvent);
                if (filterType != null && filterType != ActionFilter.Type.NONE) {
                    return filterType;
                }
            }
            return ActionFilter.Type.NONE;
        }
    }

    private float batteryLevel;
    private SamplingConfig deviceInfo;
    private float batteryThreshold;
    private boolean charging;

    public String currentTimestamp() {
        // Creates a new SimpleDateFormat on each call because the class is not thread-safe. The
        // output has an unpadded day, an English month abbreviation, a four-digit year, the time
        // to the millisecond and a numeric zone offset.
        return new SimpleDateFormat("d/MMM/yyyy:HH:mm:ss.SSS Z", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
    }
}
