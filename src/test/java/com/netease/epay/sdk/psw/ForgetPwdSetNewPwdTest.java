package com.netease.epay.sdk.psw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.psw.find.ForgetPwdActivity;
import com.netease.epay.sdk.psw.setpwd.SetPwdFragmentActivity;
import com.netease.epay.standin.EpayServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Forgot password: once the card check passes, the user sets the new password (entered twice) and the server's answer ends the reset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ForgetPwdSetNewPwdTest {
    private EpayServerStandIn server;
    private ControllerResult result;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        SdkConfig.reSetUrl();
        ControllerRouter.clear();
    }

    @Test
    public void aProvenUserSetsTheNewPasswordAndTheRefusalEndsTheReset() throws Exception {
        server = new EpayServerStandIn().start();
        BaseData.cardInfos = null;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        HttpClient.setParseCallback(new ResponseParser());

        ControllerRouter.route("resetPwd", host, ControllerJsonBuilder.getResetPwdJson(false, 1), r -> result = r);
        ForgetPwdActivity find = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        find.go2SmsVerify();
        // the card check passes (its SMS step needs the real server)
        ControllerRouter.getController("card").deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.SUCCESS, find));

        Intent next = shadowOf(find).getNextStartedActivity();
        while (next != null && !SetPwdFragmentActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(find).getNextStartedActivity();
        }
        assertNotNull("no set-password page", next);
        SetPwdFragmentActivity page = Robolectric.buildActivity(SetPwdFragmentActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment set = page.getSupportFragmentManager().findFragmentById(SetPwdFragmentActivity.FRAGMENT_LAYOUT_ID);
        EditText input = (EditText) ((GridPasswordView) set.getView().findViewById(R.id.et_payshorty_pwd)).getChildAt(0);
        type(input, "135790");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.epaysdk_set_short_pwd_again),
                ((android.widget.TextView) set.getView().findViewById(R.id.tv)).getText().toString());
        type(input, "135790");
        for (int i = 0; i < 200 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertNotNull("the new password was not sent", server.lastParams("set_short_pay_pwd.htm"));
        assertNotNull("the reset did not end", result);
        assertFalse(result.isSuccess); // the stand-in refuses
        assertFalse(BaseData.hasShortPwd);
    }

    private static void type(EditText input, String digits) {
        for (char digit : digits.toCharArray()) {
            input.append(String.valueOf(digit));
        }
    }
}
