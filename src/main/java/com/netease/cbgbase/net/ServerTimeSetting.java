/*
 * Estimates server time from a recorded server timestamp plus the device's elapsed-time clock, so
 * the estimate survives wall-clock changes and app restarts. setServerTime stores the server value
 * together with both local clocks. The constructor replays that stored triple when both clocks
 * moved alike since then, and getCurrentTime adds the elapsed time since the base pair.
 */
package com.netease.cbgbase.net;

import android.content.Context;
import android.os.SystemClock;

import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.LongPreference;
import com.netease.cbgbase.util.LazyValue;

public final class ServerTimeSetting extends SettingStore {

    /**
     * Written together with the two local values in setServerTime; the constructor uses them only
     * when all three are positive.
     */
    public final LongPreference lastServerTimestamp = new LongPreference("key_last_server_timestamp2", this);

    public final LongPreference lastLocalTimestamp = new LongPreference("key_last_local_timestamp2", this);
    public final LongPreference lastLocalSystemTimestamp = new LongPreference("key_last_local_timestamp_system_2", this);

    private long baseTimeMillis;
    private long baseElapsedMillis;
    private static LazyValue<ServerTimeSetting> instance = new LazyValue<ServerTimeSetting>() {
        @Override // com.netease.cbgbase.util.LazyValue
        protected ServerTimeSetting init() {
            return new ServerTimeSetting(AppContext.getContext(), "http_client_setting");
        }
    };

    public static ServerTimeSetting getInstance() {
        return instance.get();
    }

    private ServerTimeSetting(Context context, String name) {
        super(context, name);
        long now = System.currentTimeMillis();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Every base pairs with the current elapsed value; the replayed newNow below already
        // includes the time elapsed since the sync, so getCurrentTime starts from it.
        this.baseElapsedMillis = elapsedRealtime;
        long lastLocalElapsed = this.lastLocalTimestamp.get().longValue();
        // elapsedRealtime restarts at boot, so a value below the saved one means a reboot happened
        // and the saved offset is dropped.
        if (lastLocalElapsed <= 0 || this.lastServerTimestamp.get().longValue() <= 0 || this.lastLocalSystemTimestamp.get().longValue() <= 0 || elapsedRealtime < lastLocalElapsed) {
            this.baseTimeMillis = now;
            return;
        }
        // The wall clock moved differently from the elapsed clock since the last sync, so the saved offset is stale.
        if (Math.abs(Math.abs(now - this.lastLocalSystemTimestamp.get().longValue()) - Math.abs(elapsedRealtime - this.lastLocalTimestamp.get().longValue())) > 10000) {
            this.baseTimeMillis = now;
            return;
        }
        // Example: saved server time 1,000,000 at elapsed 50,000 and wall time 500,000; now
        // elapsed 80,000 and wall 530,000. Both clocks moved 30,000, so the drift check passes,
        // and newNow = 30,000 + 1,000,000.
        long newNow = (elapsedRealtime - this.lastLocalTimestamp.get().longValue()) + this.lastServerTimestamp.get().longValue();
        // Within 10 seconds of the local clock, the local clock is used instead of the replayed
        // value.
        if (Math.abs(newNow - now) < 10000) {
            this.baseTimeMillis = now;
            return;
        }
        // getCurrentTime then starts from newNow, 1,030,000 in the example.
        this.baseTimeMillis = newNow;
    }

    public void setServerTime(long serverTime) {
        // When the server agrees with the device within 10 seconds, the local clock is used and
        // the saved values are cleared. Zeroing two of the three saved values is enough to make
        // the constructor fall back.
        if (Math.abs(serverTime - System.currentTimeMillis()) < 10000) {
            this.baseTimeMillis = System.currentTimeMillis();
            this.baseElapsedMillis = SystemClock.elapsedRealtime();
            clearTimestamps();
            return;
        }
        this.baseTimeMillis = serverTime;
        this.baseElapsedMillis = SystemClock.elapsedRealtime();
        this.lastServerTimestamp.set(Long.valueOf(serverTime));
        this.lastLocalTimestamp.set(Long.valueOf(SystemClock.elapsedRealtime()));
        this.lastLocalSystemTimestamp.set(Long.valueOf(System.currentTimeMillis()));
    }

    public void clearTimestamps() {
        this.lastLocalSystemTimestamp.set(0L);
        this.lastLocalTimestamp.set(0L);
    }

    public long getCurrentTime() {
        // Adds the elapsed time since the base pair was taken, so later wall-clock changes on the
        // device do not shift the result.
        return (SystemClock.elapsedRealtime() - this.baseElapsedMillis) + this.baseTimeMillis;
    }
}
