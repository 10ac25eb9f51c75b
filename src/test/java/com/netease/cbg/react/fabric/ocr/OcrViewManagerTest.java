package com.netease.cbg.react.fabric.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.netease.cbg.ocr.business.CbgOcrFragment;
import com.netease.cbg.ocr.business.CbgPhotoPreviewFragment;
import com.netease.cbg.urssdk.UrsLoginManager;
import com.netease.cbgbase.AppContext;
import com.netease.cbgocr.R;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.UrsUser;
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
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import w7.OcrEngine;

/**
 * The scan of a React Native page (its AndroidOCRView with the signed-in account's token): the view gets a web
 * ticket from the sign-in server (the stand-in on this machine) and opens the scan page in itself; a photo picked
 * from the album is previewed and, on "scan now", goes to the engine (the stand-in finds no text), after which the
 * scan line stops. A pick left without a photo and a token the server refuses are told with a toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OcrViewManagerTest {

    private static final String ACCOUNT = "player@163.com";

    private UrsSignInServer server;
    private Object signedIn;

    @Before
    public void setUp() throws Exception {
        server = new UrsSignInServer().addAccount(ACCOUNT, "right-password").start();
        NEConfig.setHost(server.host());
        NEConfig.setUseHTTPS(false);
        Application app = RuntimeEnvironment.getApplication();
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
    public void aPickedPhotoGoesToTheEngineAndTheScanLineStopsWhenNothingIsFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity page = pageWithOcrView(((UrsUser) signedIn).getToken());
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.id_ocr_view) instanceof CbgOcrFragment);
        ShadowActivity.IntentForResult pick = pickFromAlbum(page);

        File photo = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        View preview = previewOf(page).requireView();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.container_operation).getVisibility());

        preview.findViewById(R.id.tv_scan_now).performClick();
        assertEquals(40, OcrEngine.getLastPhoto().getWidth());
        assertEquals(1, OcrEngine.getLastScene());
        View scanLine = preview.findViewById(R.id.ocr_loading_view);
        assertEquals(View.VISIBLE, scanLine.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, scanLine.getVisibility());
        assertSame(preview, previewOf(page).getView());
    }

    @Test
    public void aPhotoPickedAgainThatCannotBeReadIsNotScanned() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity page = pageWithOcrView(((UrsUser) signedIn).getToken());
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.id_ocr_view) instanceof CbgOcrFragment);
        ShadowActivity.IntentForResult pick = pickFromAlbum(page);
        File photo = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        View preview = previewOf(page).requireView();

        preview.findViewById(R.id.tv_reselect_photo).performClick();
        File notAPhoto = new File(app.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notAPhoto)) {
            out.write("not a photo".getBytes());
        }
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(notAPhoto)));
        shadowOf(Looper.getMainLooper()).idle();
        preview.findViewById(R.id.tv_scan_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("识图失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickLeftWithoutAPhotoOpensNoPreview() throws Exception {
        AppCompatActivity page = pageWithOcrView(((UrsUser) signedIn).getToken());
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.id_ocr_view) instanceof CbgOcrFragment);
        ShadowActivity.IntentForResult pick = pickFromAlbum(page);

        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("选择图片失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aTokenTheServerRefusesOpensNoScanPage() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppCompatActivity page = pageWithOcrView("expired-token");
        waitFor(() -> ShadowToast.getLatestToast() != null && "进入扫一扫失败".equals(((TextView) ShadowToast
                .getLatestToast().getView().findViewById(android.R.id.message)).getText().toString()));
        assertTrue(page.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** A page showing the React Native AndroidOCRView with {@code token} as its urs_token prop. */
    private static AppCompatActivity pageWithOcrView(String token) {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        JavaOnlyMap props = new JavaOnlyMap();
        props.putString("urs_token", token);
        OcrView view = new OcrViewManager().createView(3,
                new ThemedReactContext(new ReactApplicationContext(page), page), new ReactStylesDiffMap(props));
        page.setContentView(view);
        return page;
    }

    /** Taps the scan page's album button (storage granted) and returns the picker it opened. */
    private static ShadowActivity.IntentForResult pickFromAlbum(AppCompatActivity page) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.getSupportFragmentManager().findFragmentById(R.id.id_ocr_view).requireView()
                .findViewById(R.id.container_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull("the album opened no picker", pick);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        return pick;
    }

    private static Fragment previewOf(AppCompatActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CbgPhotoPreviewFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no photo preview opened");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
