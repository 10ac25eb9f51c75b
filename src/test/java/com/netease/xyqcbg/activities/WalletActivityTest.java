package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.netease.cbgbase.advertise.Advertise;
import com.netease.xyqcbg.CgiServer;

import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Me tab's wallet opens its panel with the wallet tools; the older XYQ wallet shows its balance and cards entry, and the entry opens the user's cards. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Test
    public void meTabWalletOpensTheWalletPanel() throws Exception {
        try (CgiServer server = new CgiServer()) {
            Intent started = MeTab.tap(server, R.id.layout_wallet_location);
            NewWalletActivity wallet = Robolectric.buildActivity(NewWalletActivity.class, started).setup().get();

            assertEquals(View.VISIBLE, wallet.findViewById(R.id.item_wallet_payments).getVisibility());
            ListAdapter tools = ((GridView) wallet.findViewById(R.id.gv_wallet_server)).getAdapter();
            assertEquals("网易支付", ((Advertise) tools.getItem(0)).title);
        } finally {
            MeTab.logOut();
        }
    }

    @Test
    public void cardsEntryOpensTheUsersCards() {
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_xyq_wallet).getVisibility());
        activity.findViewById(R.id.layout_my_card).performClick();
        assertEquals(WalletUserCardsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
