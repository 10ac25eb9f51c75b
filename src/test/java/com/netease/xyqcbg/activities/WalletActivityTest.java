package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older XYQ wallet shows its balance and cards entry, and the entry opens the user's cards. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Test
    public void cardsEntryOpensTheUsersCards() {
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_xyq_wallet).getVisibility());
        activity.findViewById(R.id.layout_my_card).performClick();
        assertEquals(WalletUserCardsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
