package com.netease.cc.tcpclient;

import static org.junit.Assert.assertEquals;

import android.app.AlarmManager;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The TCP request timeouts: each outstanding request keeps an alarm of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeoutAlarmsTest {
    @Test
    public void requestsWhoseSidAndCidAddUpAlikeKeepTheirOwnTimeouts() {
        Application app = RuntimeEnvironment.getApplication();
        TimeoutAlarms.scheduleTimeout(app, 1, 2, "{}");
        TimeoutAlarms.scheduleTimeout(app, 2, 1, "{}");

        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        assertEquals(2, Shadows.shadowOf(alarmManager).getScheduledAlarms().size());
    }
}
