package com.netease.xyqcbg.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The toolbar items follow the helper's flags at the next menu build. */
@RunWith(RobolectricTestRunner.class)
public class XyqMenuHelperTest {

    @Test
    public void showPkMenuAddsThePkItem() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XyqMenuHelper helper = new XyqMenuHelper(activity);
        helper.setShowPKMenu(true);

        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        helper.onCreateOptionsMenu(menu);

        assertNotNull(menu.findItem(R.id.action_pk));
        assertNull(menu.findItem(R.id.action_switch_game));
    }

    @Test
    public void cartItemCountsTheItemsInTheCart() throws Exception {
        // held here: GameContext keeps its instances only weakly
        GameContext game = GameContext.getDefault();
        game.getPageStrategy().getUserData().parse(new JSONObject("{\"cart_num\":3,\"coupon_total_num\":5}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XyqMenuHelper helper = new XyqMenuHelper(activity);
        helper.setShowCart();
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        helper.onCreateOptionsMenu(menu);

        helper.updateSwitchGameMenu();

        TextView badge = menu.findItem(R.id.action_cart).getActionView().findViewById(R.id.tv_cart_entrance_time_left2);
        assertEquals("3", badge.getText().toString());
    }
}
