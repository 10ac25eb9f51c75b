package com.netease.epay.sdk.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.SdkInit;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.util.SharedPreferencesUtil;
import com.netease.epay.sdk.card.ui.AddCardActivity;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.BizType;
import com.netease.epay.sdk.ocr.ui.BankCardResultActivity;
import com.netease.epay.standin.EpayServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The add-card page's scan button: the "bankcardScan" route scans a card and writes its number into the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BankCardScanFlowTest {
    private EpayServerStandIn server;

    @After
    public void tearDown() throws Exception {
        server.stop();
        SdkConfig.reSetUrl();
        ControllerRouter.clear();
    }

    @Test
    public void aScannedCardNumberComesBackIntoTheAddCardPage() throws Exception {
        server = new EpayServerStandIn().start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        SharedPreferencesUtil.saveBoolean(host, "epaysdk_bankcard_scan_state", true);
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        new SdkInit.Builder().setBiz(BizType.BIZ_ADD_CARD).setResponseParser(new ResponseParser()).build().trigger(host);
        ControllerRouter.route("card", host, ControllerJsonBuilder.getCardJson(false, 3, null), null);
        AddCardActivity addCard = Robolectric.buildActivity(AddCardActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = addCard.getSupportFragmentManager().getFragments().get(0);

        page.getView().findViewById(com.netease.epay.sdk.base_card.R.id.ll_camera_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(addCard).getNextStartedActivity();
        assertNotNull("the scan route opened no page", scan);
        assertEquals(BankCardResultActivity.class.getName(), scan.getComponent().getClassName());
        BankCardResultActivity result = Robolectric.buildActivity(BankCardResultActivity.class, scan).setup().get();
        Intent scanner = shadowOf(result).getNextStartedActivityForResult().intent;
        shadowOf(result).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("extra_card_number", "6222021234567890"));
        shadowOf(Looper.getMainLooper()).idle();

        TextView number = page.getView().findViewById(com.netease.epay.sdk.base_card.R.id.et_searchText_outside);
        assertEquals("6222021234567890", number.getText().toString().replace(" ", ""));
    }
}
