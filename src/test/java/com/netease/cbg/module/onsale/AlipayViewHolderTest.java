package com.netease.cbg.module.onsale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.cbg.R;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.common.ProductFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The on-sale page's "buyers may pay by Alipay" switch: one tap on it while it is off asks for
 * confirmation once.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayViewHolderTest {

    @Test
    public void oneTapOnTheOffSwitchAsksOnce() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ProductFactory xyq = ProductFactory.forProduct("xyq");
        LinearLayout payLaterView = new LinearLayout(activity);
        payLaterView.addView(withId(new LinearLayout(activity), R.id.ll_introduction_clickable_area));
        payLaterView.addView(withId(new ToggleButton(activity), R.id.tg_onsale_item_switch));
        payLaterView.addView(withId(new TextView(activity), R.id.tv_onsale_item_desc));
        payLaterView.addView(withId(new TextView(activity), R.id.tv_onsale_pay_later_title));
        LinearLayout alipayView = new LinearLayout(activity);
        alipayView.addView(withId(new TextView(activity), R.id.tv_onsale_item_title));
        alipayView.addView(withId(new TextView(activity), R.id.tv_onsale_item_desc));
        ToggleButton toggle = withId(new ToggleButton(activity), R.id.tg_onsale_item_switch);
        alipayView.addView(toggle);
        new AlipayViewHolder(xyq, alipayView, new PayLaterViewHolder(payLaterView, activity, xyq));

        long now = SystemClock.uptimeMillis();
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 6f, 5f, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 6f, 5f, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private static <T extends android.view.View> T withId(T view, int id) {
        view.setId(id);
        return view;
    }
}
