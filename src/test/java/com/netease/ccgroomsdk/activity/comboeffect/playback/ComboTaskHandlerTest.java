package com.netease.ccgroomsdk.activity.comboeffect.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.netease.ccgroomsdk.activity.comboeffect.model.ComboEffectItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The combo effect queue, which the combo banner trims every 2 s while an effect plays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComboTaskHandlerTest {
    private final List<ComboEffectItem> played = new ArrayList<>();
    private final ComboTaskHandler handler = new ComboTaskHandler(Looper.getMainLooper()) {
        @Override
        protected void playItem(ComboEffectItem item) {
            played.add(item);
        }

        @Override
        protected void onIdle() {
        }
    };

    private void send(int what, ComboEffectItem item) {
        Message.obtain(handler, what, item).sendToTarget();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void trimmingLetsThePlayingEffectFinishAndThenPlaysTheNewest() {
        ComboEffectItem first = new ComboEffectItem();
        ComboEffectItem second = new ComboEffectItem();
        ComboEffectItem third = new ComboEffectItem();
        send(HandlerEvent.ENQUEUE, first);
        send(HandlerEvent.SKIP_HISTORY, null);
        send(HandlerEvent.ENQUEUE, second);
        send(HandlerEvent.ENQUEUE, third);
        send(HandlerEvent.SKIP_HISTORY, null);
        assertEquals(Arrays.asList(first), played);

        send(HandlerEvent.END_ONE, null);
        assertEquals(Arrays.asList(first, third), played);
        send(HandlerEvent.END_ONE, null);
        assertEquals(Arrays.asList(first, third), played);
        assertFalse(handler.isRunning());
    }
}
