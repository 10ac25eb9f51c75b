package com.netease.epay.sdk.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.SdkInit;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;
import com.netease.epay.sdk.card.ui.AddCardActivity;
import com.netease.epay.sdk.card.ui.OnlyAddCardFragment;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.BizType;
import com.netease.epay.standin.EpayServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Adding a bank card (the "card" route BizLauncher.openAddCard takes), against the pay server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddCardFlowTest {
    private EpayServerStandIn server;

    @After
    public void tearDown() throws Exception {
        server.stop();
        SdkConfig.reSetUrl();
        ControllerRouter.clear();
    }

    @Test
    public void theFirstPageAsksForTheCardNumberAndQueriesTheBanks() throws Exception {
        server = new EpayServerStandIn().start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        // as BizLauncher's precheck starts the business (SdkInit)
        new SdkInit.Builder().setBiz(BizType.BIZ_ADD_CARD).setResponseParser(new ResponseParser()).build().trigger(host);

        ControllerRouter.route("card", host, ControllerJsonBuilder.getCardJson(false, 3, null), null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("no add-card page", next);
        assertEquals(AddCardActivity.class.getName(), next.getComponent().getClassName());
        AddCardActivity screen = Robolectric.buildActivity(AddCardActivity.class, next).setup().get();
        for (int i = 0; i < 200 && server.lastParams("query_all_sign_bank_list.htm") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(OnlyAddCardFragment.class, page.getClass());
        View cardInput = page.getView().findViewById(com.netease.epay.sdk.base_card.R.id.input_card);
        assertTrue(cardInput instanceof ContentWithSpaceEditText);
        assertEquals(View.VISIBLE, cardInput.getVisibility());
        assertNotNull("the banks were not asked for", server.lastParams("query_all_sign_bank_list.htm"));
    }
}
