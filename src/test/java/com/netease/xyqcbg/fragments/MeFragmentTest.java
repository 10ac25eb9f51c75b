package com.netease.xyqcbg.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.CbgApp;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.HomeActivity;
import com.netease.xyqcbg.activities.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The me tab, signed out: it shows the not-logged-in block and its entries' titles; its settings button opens the settings page. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void signedOutMeTabOpensSettings() {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewpager_main)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) page = fragment.getView();
        }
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
}
