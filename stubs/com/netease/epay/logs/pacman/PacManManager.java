// Stand-in for the Epay "PacMan" log batching library (com.netease.epay.logs.pacman), not on Maven Central.
package com.netease.epay.logs.pacman;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Holds records per action key in memory and hands them to the action in batches: when a batch
 * is full and every executeInterval. Records of a failed batch stay for the next round, up to
 * batchSize * 10 per key.
 */
public class PacManManager {
    public interface PacManStarter {
        void run();
    }

    private static final PacManManager INSTANCE = new PacManManager();
    private final Map<String, PacManAction> actions = new HashMap<>();
    private final Map<String, LinkedList<String>> data = new HashMap<>();
    private PacManConfig config;
    private ScheduledExecutorService timer;

    public static PacManManager getInstance() {
        return INSTANCE;
    }

    public static void start(PacManStarter starter) {
        starter.run();
    }

    public static synchronized void initialize(Context context, PacManConfig config) {
        INSTANCE.config = config;
        if (INSTANCE.timer == null) {
            INSTANCE.timer = Executors.newSingleThreadScheduledExecutor();
            long period = Math.max(1000L, config.executeInterval());
            INSTANCE.timer.scheduleAtFixedRate(INSTANCE::flushAll, period, period, TimeUnit.MILLISECONDS);
        }
    }

    public static synchronized void registerAction(String key, PacManAction action) {
        INSTANCE.actions.put(key, action);
    }

    public void addData(String key, String record) {
        boolean full;
        synchronized (this) {
            LinkedList<String> list = data.get(key);
            if (list == null) {
                list = new LinkedList<>();
                data.put(key, list);
            }
            list.add(record);
            int limit = config == null ? 50 : config.batchSize();
            while (list.size() > limit * 10) {
                list.removeFirst();
            }
            PacManAction action = actions.get(key);
            full = action != null && list.size() >= Math.max(1, action.actionMode());
        }
        if (full) {
            flush(key);
        }
    }

    /** Sends what is held for the keys again, e.g. after the user changed. */
    public void reloadTags(String[] keys) {
        for (String k : keys) {
            flush(k);
        }
    }

    private void flushAll() {
        String[] keys;
        synchronized (this) {
            keys = data.keySet().toArray(new String[0]);
        }
        for (String k : keys) {
            flush(k);
        }
    }

    private void flush(String key) {
        PacManAction action;
        LinkedList<String> batch;
        synchronized (this) {
            action = actions.get(key);
            LinkedList<String> list = data.get(key);
            if (action == null || list == null || list.isEmpty()) {
                return;
            }
            batch = new LinkedList<>(list);
            list.clear();
        }
        boolean ok;
        try {
            ok = action.execute(batch);
        } catch (Exception e) {
            ok = false;
            if (config != null) {
                config.handleException(e);
            }
        }
        if (!ok) {
            synchronized (this) {
                data.get(key).addAll(0, batch);
            }
        }
    }
}
