package com.netease.cbgbase.net;

import static org.junit.Assert.assertEquals;

import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.util.LazyValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

/** A server time synced before a restart of the app goes on from where it was, on the elapsed clock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerTimeSettingTest {

    @Test
    public void aStoredSyncGoesOnAfterARestart() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        restart();
        // the server is an hour ahead of the device's clock
        long serverTime = ServerTimeSetting.getInstance().getCurrentTime() + 3600000L;
        ServerTimeSetting.getInstance().setServerTime(serverTime);
        // 5 s later on the elapsed clock (the wall clock, which the test leaves, stays within the 10 s allowed)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        restart();
        assertEquals(serverTime + 5000L, ServerTimeSetting.getInstance().getCurrentTime());
    }

    /** The app's next start builds the setting again from what it stored. */
    private static void restart() throws ReflectiveOperationException {
        Field instance = ServerTimeSetting.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ((LazyValue<?>) instance.get(null)).release();
    }
}
