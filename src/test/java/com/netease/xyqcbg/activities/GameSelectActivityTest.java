package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.netease.cbg.models.GameInfo;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game picker in switch mode (toolbar shown, no logo): it lists the games of the bundled game
 * list, here XYQ alone, and tapping the game that is already the current one only closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSelectActivityTest {

    @Test
    public void listsXyqAndPickingTheCurrentGameClosesThePicker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameSelectActivity.class).putExtra("switch", true);
        GameSelectActivity activity = Robolectric.buildActivity(GameSelectActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_logo_top).getVisibility());
        GridView grid = activity.findViewById(R.id.gridView_game_list);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("xyq", ((GameInfo) grid.getAdapter().getItem(0)).identifier);

        grid.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
