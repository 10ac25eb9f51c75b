package com.netease.cbg.module.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbgbase.adapter.ListFragmentAdapter;
import com.netease.xyqcbg.fragments.WalletPaymentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wallet statement page (收支明细) as "我的" → my equips opens it (MyEquipFragment's wallet row):
 * for the XYQ product, whose config has no Alipay receipts, it shows the wallet statement alone,
 * titled 收支明细, without the tab bar.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPaymentsActivityTest {

    @Test
    public void opensTheXyqWalletStatementAloneWithoutTabs() {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletPaymentsActivity.class);
        Activity activity = Robolectric.buildActivity(WalletPaymentsActivity.class, intent).setup().get();

        assertEquals("收支明细", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tab_layout).getVisibility());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(((ListFragmentAdapter) pager.getAdapter()).getItem(0) instanceof WalletPaymentFragment);
    }
}
