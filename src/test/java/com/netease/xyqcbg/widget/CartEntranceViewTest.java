package com.netease.xyqcbg.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cart entrance of the menu: its badge counts the items in the user's cart. */
@RunWith(RobolectricTestRunner.class)
public class CartEntranceViewTest {

    @Test
    public void theBadgeShowsTheCartSize() throws Exception {
        // held here: GameContext keeps its instances only weakly
        GameContext game = GameContext.getDefault();
        game.getPageStrategy().getUserData().parse(new JSONObject("{\"cart_num\":3,\"coupon_total_num\":5}"));
        CartEntranceView view = new CartEntranceView(RuntimeEnvironment.getApplication());
        view.setMode(CartEntranceView.MODE_MENU);

        view.update(game);

        TextView badge = view.findViewById(R.id.tv_cart_entrance_time_left2);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
    }
}
