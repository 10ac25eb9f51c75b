package com.netease.xyqcbg.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.CbgApp;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.urssdk.UrsLoginManager;
import com.netease.cbg.urssdk.ui.activity.UrsLoginActivity;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.HomeActivity;
import com.netease.xyqcbg.activities.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * The me tab, signed out: it shows the not-logged-in block and its entries' titles; its settings button opens the settings page;
 * a login started from it that fails shows no success.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private HomeActivity home;

    private View openMeTab() {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        AccountManager.getInstance().clearSession();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewpager_main)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) page = fragment.getView();
        }
        return page;
    }

    @Test
    public void signedOutMeTabOpensSettings() {
        View page = openMeTab();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_not_login).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_logged_in).getVisibility());
        assertEquals("我的订单", ((TextView) page.findViewById(R.id.item_my_orders).findViewById(R.id.tv_item_title)).getText().toString());

        Toolbar toolbar = page.findViewById(R.id.toolbar);
        View navigation = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) navigation = toolbar.getChildAt(i);
        }
        navigation.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
    }

    /** A game the game list does not name: the me tab still builds all its views, and its settings button works. */
    @Test
    public void meTabOfAGameMissingFromTheGameListOpensSettings() throws Exception {
        Field games = GameListConfig2.class.getDeclaredField("gamesByIdentifier");
        games.setAccessible(true);
        Object known = games.get(GameListConfig2.getInstance());
        games.set(GameListConfig2.getInstance(), new HashMap<>());
        try {
            View page = openMeTab();
            assertEquals(View.VISIBLE, page.findViewById(R.id.layout_not_login).getVisibility());
            Toolbar toolbar = page.findViewById(R.id.toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
            }
            assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            games.set(GameListConfig2.getInstance(), known);
        }
    }

    /** The role entry starts a login; the login screen reports a failure: no 登录角色成功, still signed out. */
    @Test
    public void failedLoginFromMeTabShowsNoSuccess() {
        View page = openMeTab();
        page.findViewById(R.id.layout_login_user_info).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UrsLoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(home.isDialogShowing());
        ShadowToast.reset();
        // as the mail login screen reports a refused login (UrsMailLoginFragment, 427)
        UrsLoginManager.getInstance().onLoginError(427, "login refused");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(home.isDialogShowing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_not_login).getVisibility());
    }
}
