package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xyqcbg.AppHolder;
import com.netease.xyqcbg.R;

import java.lang.reflect.Field;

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
    public void homeOpensBeforeTheAgreement() throws Exception {
        // tests share one JVM: undo what an earlier test's accepted agreement left behind
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(false);
        Field appContext = AppHolder.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals(4, ((ViewPager) home.findViewById(R.id.viewpager_main)).getAdapter().getCount());
        assertEquals(1, ((android.view.ViewGroup) home.findViewById(R.id.layout_filter_view)).getChildCount());
    }
}
