package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.netease.cbg.common.GameContext;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.ServerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * With no server chosen yet, the XYQ home opens the area picker, which lists the areas of the bundled
 * server list; back does not leave it, and the server chosen in an area becomes XYQ's current server.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaSelectActivityTest {

    @Test
    public void homeWithoutServerHasOneChosenInTheAreaPicker() throws Exception {
        // no server chosen yet (tests share one JVM: an earlier test may have chosen one)
        GameContext.obtain("xyq").getGameData().saveSelectedServer(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent picker = shadowOf(home).getNextStartedActivity();
        while (picker != null && !AreaSelectActivity.class.getName().equals(picker.getComponent().getClassName())) {
            picker = shadowOf(home).getNextStartedActivity();
        }
        assertTrue("home opened the area picker", picker != null);
        for (int i = 0; i < 250 && ServerManager.getInstance().getServerAreas().isEmpty(); i++) {
            Thread.sleep(20);
        }

        AreaSelectActivity activity = Robolectric.buildActivity(AreaSelectActivity.class, picker).setup().get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ListView list = activity.findViewById(R.id.lv_area_select);
        assertEquals("一区", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals("二服", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(12, GameContext.obtain("xyq").getServerSelection().getServerId());
    }
}
