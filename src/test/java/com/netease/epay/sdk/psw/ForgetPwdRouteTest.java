package com.netease.epay.sdk.psw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.psw.find.ChoosePwdVerificationFragment;
import com.netease.epay.sdk.psw.find.ForgetPwdActivity;
import com.netease.epay.sdk.psw.verifypwd.VerifyPwdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "Forgot password" on the payment password page opens the find-password page through the resetPwd route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ForgetPwdRouteTest {

    @After
    public void tearDown() {
        ControllerRouter.clear();
    }

    @Test
    public void theForgotLinkOpensTheFindPasswordChoice() {
        BaseData.cardInfos = null;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ControllerRouter.route("verifyPwd", host, ControllerJsonBuilder.getVerifyPwdJson(1, 3, "uuid-1"), r -> { });
        VerifyPwdActivity pwdPage = Robolectric.buildActivity(VerifyPwdActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment pwd = pwdPage.getSupportFragmentManager().getFragments().get(0);

        pwd.getView().findViewById(R.id.tvForgetPwd).performClick();
        Intent next = shadowOf(pwdPage).getNextStartedActivity();
        assertNotNull("no find-password page", next);
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(ControllerRouter.getController("resetPwd"));

        ForgetPwdActivity find = Robolectric.buildActivity(ForgetPwdActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment choose = find.getSupportFragmentManager().findFragmentById(ForgetPwdActivity.FRAGMENT_LAYOUT_ID);
        assertEquals(ChoosePwdVerificationFragment.class, choose.getClass());
        assertEquals(find.getString(R.string.epaysdk_psw_verify_sms_card),
                ((TextView) choose.getView().findViewById(R.id.tvFirstTitle)).getText().toString());
    }
}
