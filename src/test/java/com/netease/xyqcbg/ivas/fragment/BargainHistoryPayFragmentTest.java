package com.netease.xyqcbg.ivas.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.ContainerActivity;

import env.AppEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The query-times pay page shows the times left and places no order before the user consents to
 * the service notice; ticking the box is remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class BargainHistoryPayFragmentTest {

    @Test
    public void noOrderWithoutConsentAndConsentIsKept() {
        Bundle args = new Bundle();
        args.putInt(BargainHistoryPayFragment.KEY_REMAIN_TIMES, 3);
        ContainerActivity.showFragment(RuntimeEnvironment.getApplication(), BargainHistoryPayFragment.class, args);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_times)).getText().toString());
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请阅读协议并勾选同意", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString());

        activity.findViewById(R.id.iv_check).performClick();
        assertTrue(activity.findViewById(R.id.iv_check).isSelected());
        assertTrue(AppEnv.getInstance().historyPayLicenseChecked.get());
    }
}
