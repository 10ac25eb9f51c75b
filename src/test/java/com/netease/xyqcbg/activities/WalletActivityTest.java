package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.netease.cbg.standin.StandIns;
import com.netease.cbg.urssdk.UrsAccountStore;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.register.RegisterActivity;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.xyqcbg.CgiServer;

import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Me tab's wallet opens its panel with the wallet tools, and its 我的银行卡 goes to the epay SDK's card management; the
 * older XYQ wallet shows its balance and cards entry, and the entry opens the user's cards.
 */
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
    public void myBankCardsGoToTheEpayCardManagement() throws Exception {
        StandIns standIns = new StandIns();
        // the signed-in URS account as its sign-in saves it
        UrsAccountInfo account = new UrsAccountInfo("player@163.com", LoginOptions.AccountType.EMAIL);
        account.token = "token-1";
        account.ursDevId = "dev-1";
        account.ursKey = "key-1";
        UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).saveAccount(account);
        try {
            Intent started = MeTab.tap(standIns, R.id.layout_wallet_location);
            NewWalletActivity wallet = Robolectric.buildActivity(NewWalletActivity.class, started).setup().get();
            while (shadowOf(wallet).getNextStartedActivity() != null) { // passes over a storage permission request made before
            }
            wallet.findViewById(R.id.item_my_bank_card).performClick();
            MeTab.waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
            assertTrue(MeTab.asked(standIns, "get_epay_sdk_ctx").contains("loginToken=token-1"));

            // the card management registers the device first, which the epay stand-in refuses: the page says so
            Intent epay = shadowOf(wallet).getNextStartedActivity();
            assertEquals(RegisterActivity.class.getName(), epay.getComponent().getClassName());
            Robolectric.buildActivity(RegisterActivity.class, epay).setup();
            MeTab.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> t.getView() != null
                    && "网络请求失败，请稍后重试".contentEquals(((TextView) t.getView().findViewById(android.R.id.message)).getText())));
        } finally {
            MeTab.logOut();
            UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).reset();
            ControllerRouter.clear();
            CoreData.lastActionTime = 0;
            standIns.stop();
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
