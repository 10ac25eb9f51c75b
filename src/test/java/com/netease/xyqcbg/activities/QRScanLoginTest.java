package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.netease.cbg.urssdk.UrsLoginManager;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.qrcode.URSQRAuthActivity;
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
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The scan entry of the home title (QRScanActivity, the URS capture screen) with a signed-in
 * account: a scanned web login code is verified with the sign-in server (the stand-in on this
 * machine) and handed to the confirm screen, whose button logs the web page in with the account's
 * token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QRScanLoginTest {

    private static final String ACCOUNT = "player@163.com";

    private UrsSignInServer server;
    private Object signedIn;

    @Before
    public void setUp() throws Exception {
        server = new UrsSignInServer().addAccount(ACCOUNT, "right-password").start();
        NEConfig.setHost(server.host());
        NEConfig.setUseHTTPS(false);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the login manager is one per process: register the app with this test's server again
        resetLoginManager();
        UrsLoginManager.getInstance().init(app, new UrsLoginManager.LoginConfig()
                .setProduct("cbg").setServerPublicKey("server-public-key").setClientPrivateKey("client-private-key"));
        waitFor(() -> UrsLoginManager.getInstance().getNeConfig().getId() != null);
        URSdk.attach("cbg", new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI action, Object result, Object tag) {
                signedIn = result;
            }

            @Override
            public void onError(URSAPI action, int category, int code, String message, Object result, Object tag) {
            }
        }).requestURSLogin(ACCOUNT, "right-password", new LoginOptions());
        waitFor(() -> signedIn != null);
    }

    @After
    public void tearDown() throws Exception {
        resetLoginManager();
        server.stop();
    }

    private static void resetLoginManager() throws Exception {
        Field initialized = UrsLoginManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(UrsLoginManager.getInstance(), false);
    }

    @Test
    public void aScannedLoginCodeIsVerifiedAndConfirmedWithTheSignedInAccount() throws Exception {
        QRScanActivity scanner = Robolectric.buildActivity(QRScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QRScanActivity.class)).setup().get();
        assertTrue("a signed-in account keeps the scanner open", !scanner.isFinishing());

        // what the camera pipeline reports for a decoded code
        String code = server.newQrCode();
        scanner.listener.onSuccess(new Result(code, null, null, BarcodeFormat.QR_CODE), null, 1f);
        waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(scanner).getNextStartedActivity();
        assertEquals(URSQRAuthActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(code, confirm.getStringExtra("EXTRAS_SCAN_RESULT"));
        assertTrue(scanner.isFinishing());

        URSQRAuthActivity auth = Robolectric.buildActivity(URSQRAuthActivity.class, confirm).setup().get();
        auth.findViewById(com.netease.loginapi.R.id.button_confirm).performClick();
        waitFor(auth::isFinishing);
        // the code logs in once: the server no longer knows it
        String[] answer = new String[1];
        URSdk.attach("cbg", new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI action, Object result, Object tag) {
                answer[0] = "verified";
            }

            @Override
            public void onError(URSAPI action, int category, int errorCode, String message, Object result, Object tag) {
                answer[0] = String.valueOf(errorCode);
            }
        }).qrVerify(code);
        waitFor(() -> answer[0] != null);
        assertEquals("404", answer[0]);
    }

    @Test
    public void aFirstStartWithoutTheCameraAsksForIt() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        QRScanActivity scanner = Robolectric.buildActivity(QRScanActivity.class,
                new Intent(app, QRScanActivity.class)).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        assertNotNull("the camera is asked for, not refused unasked", asked);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        assertTrue(!scanner.isFinishing());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // the screens' delayed steps (the verified mark is shown for 500 ms) run on the clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
