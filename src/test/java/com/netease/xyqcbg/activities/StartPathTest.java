package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.CbgApp;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.models.Server;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.standin.StandIns;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.adapter.MainHomeEquipAdapter;
import com.netease.xyqcbg.model.TopicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;


/**
 * The start path, under the manifest's Application (CbgApp): the launcher LoadingActivity shows
 * its splash, waits for its timers (no resource server and no advertisement here, so only the 2 s
 * minimum holds it) and opens HomeActivity, whose XYQ delegate MainActivity shows the home with its
 * four tabs; against the stand-in servers, its home tab lists the equips the market stand-in recommends
 * from its data file for the chosen server, and the topics with equips on sale there; not signed in, no
 * dialog shows. A link in the app's scheme given to the launcher runs its action on the home.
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
        // ... who chose 一服 of the bundled server list
        GameContext.obtain("xyq").getGameData().saveSelectedServer(new Server(11, "一服"));
        StandIns standIns = new StandIns();
        try {
            standIns.pointApp(RuntimeEnvironment.getApplication());
            Activity homeActivity = start(loading, home);
            // not signed in: the licence check the home asks at every launch and the 我的 tab leave no relogin dialog
            ((TabLayout) homeActivity.findViewById(R.id.tablayout_main)).getTabAt(3).select();
            MeTab.waitFor(() -> MeTab.asked(standIns, "check_license") != null);
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse("a dialog shows at a first launch", dialog.isShowing());
            }
        } finally {
            standIns.stop();
        }
    }

    /** A link in the app's scheme from outside opens the launcher (its VIEW filter), which hands it to the home: the home runs its action. */
    @Test
    public void outsideLinkRunsItsActionOnTheHome() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        GameContext.obtain("xyq").getGameData().saveSelectedServer(new Server(11, "一服"));
        StandIns standIns = new StandIns();
        try {
            standIns.pointApp(RuntimeEnvironment.getApplication());
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("netease-xyqcbg://open_order_detail?orderid_to_epay=77"))
                    .addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
            assertEquals(LoadingActivity.class.getName(), target.activityInfo.name);
            Intent next = nextScreen(Robolectric.buildActivity(LoadingActivity.class, link).setup().get());
            Activity homeActivity = Robolectric.buildActivity(HomeActivity.class, next).setup().get();

            Intent opened = shadowOf(homeActivity).getNextStartedActivity();
            assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("77", opened.getStringExtra("key_orderid_to_epay"));
        } finally {
            standIns.stop();
        }
    }

    /** The screen the launch screen opens, once its timers let it. */
    private static Intent nextScreen(Activity splashActivity) throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            next = shadowOf(splashActivity).getNextStartedActivity();
        }
        assertNotNull("LoadingActivity opened the next screen", next);
        assertTrue(splashActivity.isFinishing());
        return next;
    }

    private static Activity start(Class<? extends Activity> loading, Class<? extends Activity> home) throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splashActivity = Robolectric.buildActivity(loading, launch).setup().get();
        assertNotNull("splash layout", splashActivity.findViewById(R.id.iv_ad_launch));
        Intent next = nextScreen(splashActivity);
        assertEquals(home.getName(), next.getComponent().getClassName());

        Activity homeActivity = Robolectric.buildActivity(home, next).setup().get();
        ViewPager pager = homeActivity.findViewById(R.id.viewpager_main);
        assertEquals(4, pager.getAdapter().getCount());
        TabLayout tabs = homeActivity.findViewById(R.id.tablayout_main);
        String[] titles = {"首页", "分类", "购物车", "我的"};
        for (int i = 0; i < titles.length; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.txt_tab)).getText().toString());
        }
        // the equips on sale on 一服 in market-data.json, the most collected first
        MainHomeEquipAdapter rows = null;
        for (int i = 0; i < 250 && (rows == null || rows.getItemCount() < 3 || ((GridView) homeActivity.findViewById(R.id.grid_auto_topic)).getCount() == 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            RecyclerView list = homeActivity.findViewById(R.id.nested_child_recycler_view);
            rows = list == null ? null : (MainHomeEquipAdapter) list.getAdapter();
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.getItemCount(); i++) {
            names.add(rows.getItem(i).equip_name + " " + rows.getItem(i).price);
        }
        assertEquals("[龙泉剑 356000, 青锋剑 128000, 锁子甲 45000]", names.toString());
        // the first topic of the data (低价武器) counts its equips on sale on 一服
        assertEquals("1件在售", ((TopicInfo) ((GridView) homeActivity.findViewById(R.id.grid_auto_topic)).getItemAtPosition(0)).sub_title);
        return homeActivity;
    }
}
