package com.netease.nis.bugrpt.user;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Bug-report user settings: the breadcrumb buffer of track lines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserStrategyTest {

    @Test
    public void zeroBreadcrumbCountKeepsTheNewestLine() {
        UserStrategy strategy = new UserStrategy(RuntimeEnvironment.getApplication());
        strategy.setBreadcrumbCount(0);
        strategy.appendTrackLog("opened cart");
        strategy.appendTrackLog("paid order");
        String log = strategy.getTrackLog();
        assertTrue(log, log.contains("paid order") && !log.contains("opened cart"));
    }
}
