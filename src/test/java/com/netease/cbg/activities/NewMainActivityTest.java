package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xrouter.XRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game switch (xrouter://cbg_page/switch_game) lists the games; a tapped game, or one picked from its search, is
 * taken and handed back to the page that asked.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    @Test
    public void gameSwitchTakesTheTappedGame() throws Exception {
        NewMainActivity picker = openPicker();

        RecyclerView games = picker.findViewById(R.id.recycler_view_games);
        games.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        games.layout(0, 0, 720, 1280);
        games.getChildAt(0).performClick();
        assertTookXyq(picker);
    }

    @Test
    public void gameSwitchTakesTheGamePickedFromItsSearch() throws Exception {
        NewMainActivity picker = openPicker();

        picker.findViewById(R.id.layout_search_game).performClick();
        Intent search = shadowOf(picker).getNextStartedActivityForResult().intent;
        ContainerActivity searchPage = Robolectric.buildActivity(ContainerActivity.class, search).setup().get();
        ((EditText) searchPage.findViewById(R.id.edittext_search)).setText("梦幻");
        RecyclerView found = searchPage.findViewById(R.id.search_game_list_recycler_view);
        found.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 720, 1280);
        found.getChildAt(0).performClick();
        shadowOf(picker).receiveResult(search, shadowOf(searchPage).getResultCode(), shadowOf(searchPage).getResultIntent());
        assertTookXyq(picker);
    }

    private static NewMainActivity openPicker() {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XRouter.INSTANCE.open(page, "xrouter://cbg_page/switch_game", null, null);
        return Robolectric.buildActivity(NewMainActivity.class, shadowOf(page).getNextStartedActivity())
                .setup().get();
    }

    private static void assertTookXyq(NewMainActivity picker) throws InterruptedException {
        for (int i = 0; i < 100 && !picker.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the picker took the game", picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("xyq", shadowOf(picker).getResultIntent().getStringExtra("product"));
    }
}
