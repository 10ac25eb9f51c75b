package com.netease.httpdns.http;

/**
 * Stops HttpDns asking its servers for a while after they failed several times in a row, so a
 * broken resolver doesn't slow every lookup. Each new freeze lasts twice as long as the one before
 * (up to MAX_FREEZE_TIME) until a server request succeeds again (initTriggeredFreezeTime).
 * A failure judged with TYPE_DOWNGRADE counts towards an IPv6 downgrade instead: while it lasts
 * requests of a mixed stack go over IPv4.
 */
public class FreezeManager {

    public static final int TYPE_DOWNGRADE = 100;
    public static final int TYPE_FREEZE = 101;

    static final int FAIL_COUNT_TO_FREEZE = 3;
    static final long FAIL_WINDOW = 60 * 1000L;
    static final long INIT_FREEZE_TIME = 60 * 1000L;
    static final long MAX_FREEZE_TIME = 30 * 60 * 1000L;

    private static volatile FreezeManager instance;

    private final Counter freeze = new Counter();
    private final Counter downgrade = new Counter();

    private FreezeManager() {
    }

    public static FreezeManager getInstance() {
        if (instance == null) {
            synchronized (FreezeManager.class) {
                if (instance == null) {
                    instance = new FreezeManager();
                }
            }
        }
        return instance;
    }

    public void judgeFreeze(long failTime) {
        judgeFreeze(failTime, TYPE_FREEZE);
    }

    public synchronized void judgeFreeze(long failTime, int type) {
        (type == TYPE_DOWNGRADE ? downgrade : freeze).fail(failTime);
    }

    public synchronized boolean isHttpDnsFrozen() {
        return freeze.isOn(System.currentTimeMillis());
    }

    public synchronized boolean isDowngrade() {
        return downgrade.isOn(System.currentTimeMillis());
    }

    /** The servers answered: the next freeze starts again at the shortest time. */
    public synchronized void initTriggeredFreezeTime() {
        freeze.nextDuration = INIT_FREEZE_TIME;
        downgrade.nextDuration = INIT_FREEZE_TIME;
    }

    /** A new server list: all failures, freezes and downgrades are forgotten. */
    public synchronized void initFreeze() {
        freeze.reset();
        downgrade.reset();
    }

    private static final class Counter {
        int failCount;
        long firstFailTime;
        long until;
        long nextDuration = INIT_FREEZE_TIME;

        void fail(long time) {
            if (failCount == 0 || time - firstFailTime > FAIL_WINDOW) {
                failCount = 0;
                firstFailTime = time;
            }
            failCount++;
            if (failCount >= FAIL_COUNT_TO_FREEZE) {
                until = time + nextDuration;
                nextDuration = Math.min(nextDuration * 2, MAX_FREEZE_TIME);
                failCount = 0;
            }
        }

        boolean isOn(long now) {
            return now < until;
        }

        void reset() {
            failCount = 0;
            firstFailTime = 0;
            until = 0;
            nextDuration = INIT_FREEZE_TIME;
        }
    }
}
