package com.netease.cc.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The room's fans count: the latest number stays shown, whatever roll was still running. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RollingTextViewTest {
    @Test
    public void aNewTextIsNotOverwrittenByTheRollStillRunning() {
        RollingTextView fans = new RollingTextView(RuntimeEnvironment.getApplication());
        fans.layout(0, 0, 200, 40);
        fans.setRollingText("1.2万", true);
        fans.setRollingText("1.3万", false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("1.3万", fans.getText().toString());
    }
}
