package com.netease.cbg.urssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.netease.cbg.urssdk.ui.activity.UrsLoginActivity;
import com.netease.cbg.urssdk.ui.fragment.UrsLoginTypeSelectFragment;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.urs.android.sfl.SdkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The one-click login with the phone's own number, as the login screen's type choice opens it with
 * the carrier and the masked number: the screen shows them; here no carrier gateway gives a one-pass
 * ticket, so the refusal is told and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UrsQuickPassTest {

    @Before
    public void setUp() throws Exception {
        resetLoginState();
    }

    @After
    public void tearDown() throws Exception {
        UrsLoginManager.setEventListener(null);
        resetLoginState();
    }

    // the login manager and the account store are one per process: start without the other tests' state
    private static void resetLoginState() throws Exception {
        java.lang.reflect.Field initialized = UrsLoginManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(UrsLoginManager.getInstance(), false);
        UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    @Test
    public void theTypeChoiceOpensWithNoEventListener() {
        Application app = RuntimeEnvironment.getApplication();
        UrsLoginManager.getInstance().init(app, new UrsLoginManager.LoginConfig().setProduct("cbg")
                .setServerPublicKey("server-public-key").setClientPrivateKey("client-private-key"));
        UrsLoginManager.setEventListener(null);
        UrsLoginManager.getInstance().startLoginActivity(null, LoginOptions.AccountType.MOBILE, null);
        // no phone-state permission and no listener to ask for it: the choice still opens
        UrsLoginActivity activity = Robolectric.buildActivity(UrsLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.btn_login_mobile));
    }

    @Test
    public void theNumberIsShownAndTheCarriersRefusalIsTold() {
        Application app = RuntimeEnvironment.getApplication();
        UrsLoginManager.getInstance().init(app, new UrsLoginManager.LoginConfig().setProduct("cbg")
                .setServerPublicKey("server-public-key").setClientPrivateKey("client-private-key")
                .setOnePassAppKey("one-pass-key"));
        UrsLoginManager.setEventListener(new UrsLoginManager.UrsEventListener() {
            @Override
            public void onUrsError(com.netease.loginapi.expose.URSAPI action, int code, String message) {
            }

            @Override
            public void onOpenPage(android.app.Activity activity, String page, int requestCode) {
            }

            @Override
            public void onLogMessage(String msg) {
            }

            @Override
            public void onEvent(String eventId, String info) {
            }
        });
        UrsLoginManager.getInstance().startLoginActivity(null, LoginOptions.AccountType.MOBILE, new UrsLoginManager.DefaultLoginCallback() {
            @Override
            public void onSuccess(com.netease.cbg.urssdk.model.UrsAccountInfo data) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        Intent started = shadowOf(app).getNextStartedActivity();
        UrsLoginActivity activity = Robolectric.buildActivity(UrsLoginActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // with no stored account the login screen starts on the login type choice; the carrier's
        // number prefetch (no carrier gateway here) would leave it the operator and masked number
        UrsLoginTypeSelectFragment choice = (UrsLoginTypeSelectFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.urs_nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        choice.operatorType = SdkHelper.OperatorType.CM;
        choice.mobile = "138****8000";
        activity.findViewById(R.id.btn_login_mobile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("138****8000", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("中国移动认证服务协议", ((TextView) activity.findViewById(R.id.tv_agreement)).getText().toString());

        ShadowToast.reset();
        activity.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the refusal is told", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
