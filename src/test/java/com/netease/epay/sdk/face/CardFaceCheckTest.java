package com.netease.epay.sdk.face;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.netease.epay.brick.stface.util.SenseIdErrors;
import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.SdkInit;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base.model.SupportBankCard;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.view.AgreementTextView;
import com.netease.epay.sdk.base_card.ui.AddCardDialogActivity;
import com.netease.epay.sdk.card.ui.OnlyAddCardFragment;
import com.netease.epay.sdk.card.ui.OnlyCardBankDetailFragment;
import com.netease.epay.sdk.card.ui.AddCardActivity;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.face.ui.FaceBeginStActivity;
import com.netease.epay.sdk.face.ui.FaceRecognizeStActivity;
import com.netease.epay.sdk.model.BizType;
import com.netease.epay.standin.EpayServerStandIn;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The add-card detail page (opened by a bank picked on the first page): the server asks for a face check first; a refused check comes back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardFaceCheckTest {
    private EpayServerStandIn server;

    @After
    public void tearDown() throws Exception {
        server.stop();
        SdkConfig.reSetUrl();
        ControllerRouter.clear();
    }

    @Test
    public void aRefusedFaceCheckComesBackToTheCardFlow() throws Exception {
        server = new EpayServerStandIn().start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        new SdkInit.Builder().setBiz(BizType.BIZ_ADD_CARD).setResponseParser(new ResponseParser()).build().trigger(host);
        ControllerRouter.route("card", host, ControllerJsonBuilder.getCardJson(false, 3, null), null);
        AddCardActivity addCard = Robolectric.buildActivity(AddCardActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // a gate-signing bank picked on the first page opens its detail page
        SupportBankCard debit = new SupportBankCard();
        debit.bankId = "CMB";
        debit.cardType = "DEBIT";
        SupportAddBank bank = new SupportAddBank();
        bank.bankName = "招商银行";
        bank.gateSign = true;
        bank.bankCardList = Collections.singletonList(debit);
        ((OnlyAddCardFragment) addCard.getSupportFragmentManager().getFragments().get(0)).jumpToBankPage(bank);
        AddCardDialogActivity detail = Robolectric.buildActivity(AddCardDialogActivity.class, shadowOf(addCard).getNextStartedActivity()).setup().get();
        Fragment page = detail.getSupportFragmentManager().findFragmentByTag("OnlyCardBankDetailFragment");
        assertEquals(OnlyCardBankDetailFragment.class, page.getClass());
        assertTrue(page.getView().findViewById(com.netease.epay.sdk.base_card.R.id.tvAgreement) instanceof AgreementTextView);
        // as the card detail page asks when the server wants a face check first (CardBankDetailPresenter.needFaceVerify)
        final ControllerResult[] answer = new ControllerResult[1];
        ControllerRouter.route("face", detail, ControllerJsonBuilder.getFaceJson("verify", null, "qp-1"), result -> answer[0] = result);
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertNotNull("the face check asked the server nothing", server.lastParams("get_face_main.htm"));
        assertEquals("verify", server.lastParams("get_face_main.htm").optString("faceDetectBizType"));
        assertNotNull("the face check gave no answer", answer[0]);
        assertEquals(false, answer[0].isSuccess);
        assertEquals(EpayServerStandIn.REFUSED_MSG, answer[0].msg);
        assertNull("the face check still runs", ControllerRouter.getController("face"));
    }

    @Test
    public void anAllowedFaceCheckOpensTheSenseTimePagesWhichWantTheVendorLicense() throws Exception {
        server = new EpayServerStandIn().start();
        server.answer("get_face_main.htm", "000000", "", new JSONObject().put("suggestChannel", "ST").put("livenessSeq", "0,2"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        new SdkInit.Builder().setBiz(BizType.BIZ_ADD_CARD).setResponseParser(new ResponseParser()).build().trigger(host);
        final ControllerResult[] answer = new ControllerResult[1];
        ControllerRouter.route("face", host, ControllerJsonBuilder.getFaceJson("verify", null, "qp-1"), result -> answer[0] = result);
        Intent begin = null;
        for (int i = 0; i < 200 && begin == null && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            begin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertNotNull("the allowed face check opened no page", begin);
        assertEquals(FaceBeginStActivity.class.getName(), begin.getComponent().getClassName());

        // the begin page, once the camera is allowed, opens the liveness page with the server's motions
        FaceBeginStActivity beginPage = Robolectric.buildActivity(FaceBeginStActivity.class, begin).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        beginPage.findViewById(R.id.btnNext).performClick();
        Intent liveness = shadowOf(beginPage).getNextStartedActivity();
        assertEquals(FaceRecognizeStActivity.class.getName(), liveness.getComponent().getClassName());
        assertArrayEquals(new int[]{0, 2}, liveness.getIntArrayExtra("extra_sequences"));

        // no SenseTime license ships with this build: the liveness api says so, the page shows it, and its button ends the check
        FaceRecognizeStActivity livenessPage = Robolectric.buildActivity(FaceRecognizeStActivity.class, liveness).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OnlyMessageFragment message = null;
        for (Fragment f : livenessPage.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlyMessageFragment) {
                message = (OnlyMessageFragment) f;
            }
        }
        assertNotNull("the liveness page showed no message", message);
        assertEquals("the message shows the SDK's code for a missing license", "FC01A1", message.getArguments().getString("code"));
        ((AlertDialog) message.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("the face check gave no answer", answer[0]);
        assertEquals(false, answer[0].isSuccess);
        assertEquals(SenseIdErrors.getErrorCode(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND), answer[0].code);
        assertTrue(beginPage.isFinishing());
        assertNull("the face check still runs", ControllerRouter.getController("face"));
    }
}
