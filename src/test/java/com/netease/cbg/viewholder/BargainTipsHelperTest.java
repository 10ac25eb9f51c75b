package com.netease.cbg.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import android.os.Looper;

/** The bargain line of an equip page: accepted/exclusive wording, and a reload when the price stops holding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BargainTipsHelperTest {

    @Test
    public void exclusivePriceLineAndReloadAtTheEndTime() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout container = new FrameLayout(app);
        container.setId(0x7f7f0001);
        final int[] reloads = new int[1];
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 60_000));

        BargainTipsHelper.instance.show(container, end, 3, () -> reloads[0]++, BargainTipsHelper.STATUS_EXCLUSIVE);

        String text = ((TextView) container.getChildAt(0)).getText().toString();
        assertTrue(text, text.startsWith("卖家给您的独享价"));
        assertTrue(text, text.contains(end) && text.contains("3人还价"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertEquals(0, reloads[0]);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);
        assertEquals(1, reloads[0]);

        BargainTipsHelper.instance.show(container, "", 0, () -> reloads[0]++, BargainTipsHelper.STATUS_ACCEPTED);
        assertEquals("卖家已接受您的还价", ((TextView) container.getChildAt(0)).getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(120, TimeUnit.SECONDS);
        assertEquals(1, reloads[0]);
    }
}
