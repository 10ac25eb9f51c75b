package com.netease.cbg.urssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.netease.cbg.urssdk.model.UrsAccountInfo;

import com.netease.cbg.urssdk.ui.activity.UrsLoginActivity;
import com.netease.loginapi.NEConfig;
import com.netease.urs.standin.UrsSignInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The mail login as the app starts it (UrsLoginManager.init, then loginWithAccount): the login
 * screen opens on the mail form with the account filled in, the password goes to the sign-in
 * server (the stand-in on this machine) and its answer comes back to the app's callback; a wrong
 * password is refused and stays on the screen with the password cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UrsMailLoginFlowTest {

    private static final String ACCOUNT = "player@163.com";

    private UrsSignInServer server;
    private UrsAccountInfo signedIn;
    private Integer errorCode;
    private Integer ursError;

    @Before
    public void setUp() throws Exception {
        server = new UrsSignInServer().addAccount(ACCOUNT, "right-password").start();
        NEConfig.setHost(server.host());
        NEConfig.setUseHTTPS(false);
        Application app = RuntimeEnvironment.getApplication();
        // the login manager is one per process (an earlier test's screen may have set it up): register with this server
        java.lang.reflect.Field initialized = UrsLoginManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(UrsLoginManager.getInstance(), false);
        UrsLoginManager.getInstance().init(app, new UrsLoginManager.LoginConfig()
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
        UrsLoginManager.getInstance().loginWithAccount(ACCOUNT, new UrsLoginManager.DefaultLoginCallback() {
            @Override
            public void onSuccess(UrsAccountInfo data) {
                signedIn = data;
            }

            @Override
            public void onError(int code, String message) {
                errorCode = code;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        UrsLoginManager.setEventListener(null);
        server.stop();
    }

    @Test
    public void theRightPasswordSignsInAndTheWrongOneIsRefused() throws Exception {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("loginWithAccount opened no screen", started);
        assertEquals(UrsLoginActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<UrsLoginActivity> controller = Robolectric.buildActivity(UrsLoginActivity.class, started).setup();
        UrsLoginActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText account = activity.findViewById(R.id.et_user);
        EditText password = activity.findViewById(R.id.et_pwd);
        assertEquals(ACCOUNT, account.getText().toString());

        // the app registration (initSdk) started by init has to be answered before a login
        waitFor(() -> UrsLoginManager.getInstance().getNeConfig().getId() != null);
        password.setText("wrong-password");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ursError != null);
        assertEquals("the stand-in refuses a wrong password with 460", 460, (int) ursError);
        assertEquals("the password is cleared after a 460", 0, password.getText().length());
        assertNull(signedIn);
        assertTrue("a refused password leaves the screen open", !activity.isFinishing());

        password.setText("right-password");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> signedIn != null);
        assertEquals(ACCOUNT, signedIn.getAccount());
        assertNull(errorCode);
        assertTrue(activity.isFinishing());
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
