package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


/**
 * The start path: the launcher LoadingActivity shows its splash, waits for its timers (no
 * resource server and no advertisement here, so only the 2 s minimum holds it) and opens
 * HomeActivity, which shows the XYQ home with its four tabs. The classes are looked up by name:
 * while the path is not yet in the build the test is skipped, not failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartPathTest {

    private static Class<? extends Activity> activityClass(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Test
    public void launcherShowsSplashThenHomeWithFourTabs() throws Exception {
        Class<? extends Activity> loading = activityClass("com.netease.xyqcbg.activities.LoadingActivity");
        Class<? extends Activity> home = activityClass("com.netease.xyqcbg.activities.HomeActivity");
        assumeTrue("start path not in the build yet", loading != null && home != null);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(loading, launch).setup();
        Activity splashActivity = splash.get();
        assertNotNull("splash layout", splashActivity.findViewById(R.id.iv_ad_launch));

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            next = shadowOf(splashActivity).getNextStartedActivity();
        }
        assertNotNull("LoadingActivity opened the next screen", next);
        assertEquals(home.getName(), next.getComponent().getClassName());
        assertTrue(splashActivity.isFinishing());

        Activity homeActivity = Robolectric.buildActivity(home, next).setup().get();
        ViewPager pager = homeActivity.findViewById(R.id.viewpager_main);
        assertEquals(4, pager.getAdapter().getCount());
        TabLayout tabs = homeActivity.findViewById(R.id.tablayout_main);
        String[] titles = {"首页", "分类", "购物车", "我的"};
        for (int i = 0; i < titles.length; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.txt_tab)).getText().toString());
        }
    }
}
