package com.netease.ccgroomsdk.activity.gift.effect;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The gift effect queue hands out one signal at a time, also across a clear. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftSignalBusTest {
    @Test
    public void theClearedSignalsLateCompletionDoesNotStartTheNextOneEarly() {
        GiftSignalBus bus = new GiftSignalBus();
        GiftSignalBus.SignalPoster poster = new GiftSignalBus.SignalPoster();
        List<Object> started = new ArrayList<>();
        GiftSignalBus.SignalCallback play = signal -> started.add(signal.payload);
        bus.register();
        try {
            poster.post(new GiftSignalBus.Signal("a", play));
            poster.postClear();
            poster.post(new GiftSignalBus.Signal("b", play));
            poster.post(new GiftSignalBus.Signal("c", play));
            poster.postComplete(); // a finishes after the clear, while b plays
            ShadowLooper.idleMainLooper();
            assertEquals(Arrays.asList("a", "b"), started);

            poster.postComplete(); // b finishes
            ShadowLooper.idleMainLooper();
            assertEquals(Arrays.asList("a", "b", "c"), started);
        } finally {
            bus.unregister();
        }
    }
}
