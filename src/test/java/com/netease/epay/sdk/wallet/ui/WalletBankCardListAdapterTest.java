package com.netease.epay.sdk.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.wallet.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WalletBankCardListAdapterTest {

    @Test
    public void aNullCardGetsAViewThatALaterCardCanReuse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        Card card = new Card();
        card.bankName = "招商银行";
        WalletBankCardListAdapter adapter = new WalletBankCardListAdapter(activity, new ArrayList<>(Arrays.asList(null, card)));

        View empty = adapter.getView(0, null, list);
        assertNotNull("a null card gave no view", empty);
        View row = adapter.getView(1, empty, list);
        assertEquals("招商银行", ((TextView) row.findViewById(R.id.tv_bank_name)).getText().toString());
    }
}
