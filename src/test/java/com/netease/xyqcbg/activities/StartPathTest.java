package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.CbgApp;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


/**
 * The start path, under the manifest's Application (CbgApp): the launcher LoadingActivity shows
 * its splash, waits for its timers (no resource server and no advertisement here, so only the 2 s
 * minimum holds it) and opens HomeActivity, whose XYQ delegate MainActivity shows the home with its
 * four tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void launcherShowsSplashThenHomeWithFourTabs() throws Exception {
        Class<? extends Activity> loading = LoadingActivity.class;
        Class<? extends Activity> home = HomeActivity.class;
        assertEquals("com.netease.cbg.CbgApp", RuntimeEnvironment.getApplication().getClass().getName());
        // A returning user: the privacy agreement was accepted, so the app's second half has run.
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();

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
