package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xyqcbg.AppHolder;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A first run: the privacy agreement is not accepted yet, so CbgApp's second half (AppHolder, router, ...)
 * has not run; the home screen still opens with its four tabs and its filter drawer, whose settings are made
 * before AppHolder has a context.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void homeOpensBeforeTheAgreement() {
        assertFalse(AppConfigSetting.getInstance().isAgreementUrlChecked.get());
        assertNull(AppHolder.getAppContext());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals(4, ((ViewPager) home.findViewById(R.id.viewpager_main)).getAdapter().getCount());
        assertEquals(1, ((android.view.ViewGroup) home.findViewById(R.id.layout_filter_view)).getChildCount());
    }
}
