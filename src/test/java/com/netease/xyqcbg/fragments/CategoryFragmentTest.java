package com.netease.xyqcbg.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.CbgApp;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.EquipListActivity;
import com.netease.xyqcbg.activities.HomeActivity;
import com.netease.xyqcbg.adapter.KindAdapter;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home's category tab shows the kinds of the bundled kind config; a tapped kind opens its equip list. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Test
    public void tappedKindOpensItsEquipList() {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tablayout_main)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();

        // the first kind (武器) lists its children
        GridView kinds = home.findViewById(R.id.gv_kinds);
        assertEquals(1, kinds.getAdapter().getCount());
        kinds.performItemClick(null, 0, 0);

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(EquipListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("27", opened.getStringExtra("key_kind_id"));
        assertEquals("剑", opened.getStringExtra("key_kind_name"));
    }

    @Test
    public void aPageBackFromThePagerStillRefreshesOnLoginChange() {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tablayout_main)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        CategoryTabFragment page = FragmentManager.findFragment(home.findViewById(R.id.gv_kinds));

        // the pager detaches a page it leaves and attaches it again, with a new view
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        GridView kinds = page.getView().findViewById(R.id.gv_kinds);
        ((KindAdapter) kinds.getAdapter()).removeAll();
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("local.login_changed"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, kinds.getAdapter().getCount());
    }
}
