package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.netease.ps.gamecenter.DataStructure;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An advertised game's detail page shows the game in the app's own colour, and leaving it goes
 * back through the loading screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CbgAdvertiseGameDetailActivityTest {

    @Test
    public void showsGameInAppColourAndLeavesThroughLoadingScreen() {
        DataStructure.AppInfo game = new DataStructure.AppInfo();
        game.id = "1";
        game.name = "梦幻西游";
        game.packageName = "com.netease.example.game";
        game.extraInfo = "回合制";
        game.desc = "";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CbgAdvertiseGameDetailActivity.class)
                .putExtra("app_info", game);
        CbgAdvertiseGameDetailActivity activity = Robolectric.buildActivity(CbgAdvertiseGameDetailActivity.class, intent).setup().get();

        int appColour = activity.getResources().getColor(R.color.colorPrimary);
        assertEquals(appColour, ((ColorDrawable) activity.getToolbar().getBackground()).getColor());

        activity.finish();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
    }
}
