package com.netease.cbg.urssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.netease.cbg.urssdk.ui.activity.UrsLoginActivity;
import com.netease.cbg.urssdk.ui.fragment.UrsMobileLoginCheckFragment;
import com.netease.cbg.urssdk.ui.fragment.UrsMobileLoginFragment;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.urs.standin.UrsSignInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The login screen's mobile choice (UrsLoginActivity as startLoginActivity opens it, its type
 * choice's mobile button): the mobile login screen opens, a valid
 * number goes on to the SMS code login, whose code request reaches the sign-in stand-in; a wrong
 * code is refused and told, the code the stand-in sent signs the number in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UrsMobileLoginFlowTest {

    private static final String MOBILE = "13800138000";

    private UrsSignInServer server;
    private com.netease.cbg.urssdk.model.UrsAccountInfo signedIn;
    private Integer ursError;

    @Before
    public void setUp() throws Exception {
        server = new UrsSignInServer().start();
        NEConfig.setHost(server.host());
        NEConfig.setUseHTTPS(false);
        resetLoginManager();
        UrsLoginManager.getInstance().init(RuntimeEnvironment.getApplication(), new UrsLoginManager.LoginConfig()
                .setProduct("cbg").setServerPublicKey("server-public-key").setClientPrivateKey("client-private-key"));
        UrsLoginManager.setEventListener(new UrsLoginManager.UrsEventListener() {
            @Override
            public void onUrsError(com.netease.loginapi.expose.URSAPI action, int code, String message) {
                ursError = code;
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
                signedIn = data;
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        UrsLoginManager.setEventListener(null);
        UrsLoginManager.getInstance().setCallback(null);
        resetLoginManager();
    }

    // the login manager and the account store are one per process: let this test's init register
    // with its own stand-in, with no stored account
    private static void resetLoginManager() throws Exception {
        java.lang.reflect.Field initialized = UrsLoginManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(UrsLoginManager.getInstance(), false);
        UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    @Test
    public void theMobileChoiceOpensItsScreenAndRequestsAnSmsCode() throws Exception {
        android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UrsLoginActivity activity = Robolectric.buildActivity(UrsLoginActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // no stored account: the login type choice; with no number from the carrier, its mobile
        // button goes to the mobile login screen
        activity.findViewById(R.id.btn_login_mobile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UrsMobileLoginCheckFragment check = (UrsMobileLoginCheckFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.urs_nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();

        waitFor(() -> UrsLoginManager.getInstance().getNeConfig().getId() != null);
        EditText phone = activity.findViewById(R.id.et_phone);
        phone.setText(MOBILE);
        activity.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(check.getChildFragmentManager().findFragmentById(R.id.layout_mobile_login) instanceof UrsMobileLoginFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_phone_input).getVisibility());
        waitFor(() -> server.lastSmsCode(MOBILE) != null);
        String sent = server.lastSmsCode(MOBILE);

        EditText code = activity.findViewById(R.id.et_pwd);
        code.setText(sent.equals("123456") ? "654321" : "123456");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ursError != null);
        assertEquals("the stand-in refuses a wrong SMS code with 413", 413, (int) ursError);
        assertEquals("您输入的验证码有误，请重新输入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(signedIn);

        code.setText(sent);
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> signedIn != null);
        assertEquals(MOBILE, signedIn.getAccount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRefusedSmsVerifyLoginFreesTheSendButton() throws Exception {
        android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UrsLoginActivity activity = Robolectric.buildActivity(UrsLoginActivity.class, started).setup().get();
        waitFor(() -> UrsLoginManager.getInstance().getNeConfig().getId() != null);
        com.netease.cbg.urssdk.ui.fragment.SmsVerifyFragment sms = new com.netease.cbg.urssdk.ui.fragment.SmsVerifyFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("KEY_MOBILE", MOBILE);
        args.putString("KEY_SMS_TO", "1069");
        args.putString("KEY_SMS_BODY", "login");
        sms.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sms).commitNow();
        View send = sms.requireView().findViewById(R.id.btn_confirm);
        send.performClick();
        // the stand-in never gets the upstream SMS and refuses the login: the button is free again
        waitFor(send::isEnabled);
    }

    @Test
    public void theSmsVerifyAnswerAfterTheScreenIsLeftIsDropped() throws Exception {
        android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UrsLoginActivity activity = Robolectric.buildActivity(UrsLoginActivity.class, started).setup().get();
        waitFor(() -> UrsLoginManager.getInstance().getNeConfig().getId() != null);
        com.netease.cbg.urssdk.ui.fragment.SmsVerifyFragment sms = new com.netease.cbg.urssdk.ui.fragment.SmsVerifyFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("KEY_MOBILE", MOBILE);
        args.putString("KEY_SMS_TO", "1069");
        args.putString("KEY_SMS_BODY", "login");
        sms.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sms).commitNow();
        // the stand-in refuses the upstream-SMS login; its answer passes the type-7 handler just before the screen's callback
        com.netease.loginapi.expose.URSErrorHandler before = com.netease.loginapi.URSdk.getGlobalErrorHandler(7);
        boolean[] answered = {false};
        com.netease.loginapi.URSdk.addGlobalErrorHandler(new com.netease.loginapi.expose.URSErrorHandler() {
            @Override
            public int getErrorType() {
                return 7;
            }

            @Override
            public boolean handle(android.content.Context context, com.netease.loginapi.expose.URSAPI api, int errorType, int errorCode, String description, Object extra) {
                answered[0] = true;
                return false;
            }
        });
        try {
            sms.requireView().findViewById(R.id.btn_confirm).performClick();
            activity.getSupportFragmentManager().beginTransaction().remove(sms).commitNow();
            waitFor(() -> answered[0]);
        } finally {
            com.netease.loginapi.URSdk.addGlobalErrorHandler(before);
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer from the sign-in stand-in in time", done.getAsBoolean());
    }
}
