package com.netease.epay.sdk.depositwithdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.depositwithdraw.ui.DWTransparentActivity;
import com.netease.epay.sdk.depositwithdraw.ui.DepositWithdrawActivity;
import com.netease.epay.sdk.model.BizType;
import com.netease.epay.sdk.wallet.R;
import com.netease.epay.standin.EpayServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Withdraw: the wallet's cards and limits are loaded, then the withdraw page offers the chosen card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DepositWithdrawFlowTest {
    private EpayServerStandIn server;

    @After
    public void tearDown() throws Exception {
        server.stop();
        SdkConfig.reSetUrl();
        ControllerRouter.clear();
        CoreData.biz = BizType.BIZ_Epay;
    }

    @Test
    public void withdrawPageShowsTheLoadedCardAndLimits() throws Exception {
        server = new EpayServerStandIn().start();
        JSONObject card = new JSONObject().put("bankQuickPayId", "q1").put("bankName", "招商银行")
                .put("cardNoTail", "1234").put("cardType", "DEBIT").put("useable", "USEABLE");
        server.answer("get_withdraw_quickPay_list.htm", "000000", "", new JSONObject()
                .put("cardInfos", new org.json.JSONArray().put(card))
                .put("minAmount", "1").put("canWithdrawAmount", "100.00").put("limitPerDeal", "5000").put("validateType", "pwd"));
        CoreData.biz = BizType.BIZ_WITHDRAW;
        HttpClient.setParseCallback(new ResponseParser());

        Intent reload = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DWTransparentActivity.class).putExtra("quickPayId", "q1");
        ActivityController<DWTransparentActivity> loader = Robolectric.buildActivity(DWTransparentActivity.class, reload);
        SdkConfig.setEpaySdkUrl(loader.get(), server.url());
        loader.setup();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(loader.get()).getNextStartedActivity();
            Thread.sleep(25);
        }

        assertNotNull("the withdraw page was not opened", next);
        assertEquals(DepositWithdrawActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loader.get().isFinishing());
        assertEquals(0, DepositWithdrawController.selectedCardIndex);
        DepositWithdrawActivity page = Robolectric.buildActivity(DepositWithdrawActivity.class, next).setup().get();
        assertEquals("招商银行", ((TextView) page.findViewById(R.id.tv_bank_name)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_deposit_withdraw_bottom_tips)).getText().toString().contains("可提现金额100.00元"));
        assertFalse("nothing typed yet", page.findViewById(R.id.btn_deposit_withdraw_next).isEnabled());
    }
}
