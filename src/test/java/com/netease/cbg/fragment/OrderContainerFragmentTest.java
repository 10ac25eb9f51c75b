package com.netease.cbg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.R;
import com.netease.cbg.activities.ContainerActivity;
import com.netease.cbg.fragments.OrderSubFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The order page as the me page's orders entry opens it (ContainerActivity, key_show_in_home false):
 * four tabs of the user's orders, the unpaid one offering batch pay.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderContainerFragmentTest {

    @Test
    public void opensWithTheFourOrderTabs() {
        Bundle args = new Bundle();
        args.putBoolean("key_show_in_home", false);
        args.putString("product", "xyq");
        ContainerActivity.showFragment(RuntimeEnvironment.getApplication(), OrderContainerFragment.class, args);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("待付款", tabs.getTabAt(1).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof OrderSubFragment);
    }
}
