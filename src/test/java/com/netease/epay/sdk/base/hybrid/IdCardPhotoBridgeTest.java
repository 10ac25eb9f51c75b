package com.netease.epay.sdk.base.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.brick.picpick.PicPickActivity;
import com.netease.epay.brick.picpick.R;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A NetEase Pay page asks for a photo of the ID card: the picker's camera takes it and the page gets it as base64. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IdCardPhotoBridgeTest {
    private String answer;
    private WebView page;

    @Test
    public void aPhotoTakenInThePickerGoesBackToThePage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        page = new WebView(host);
        JsPromptResult result = new JsPromptResult(r -> answer = ((JsPromptResult) r).getStringResult());
        assertTrue(new Hybrid().handlePrompt(page,
                "epaysdk:{\"command\":\"getIdCardPhoto\",\"callbackId\":\"3\",\"data\":{\"photoType\":\"idCard\"}}", "", result));

        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("no picker was opened", next);
        assertEquals(PicPickActivity.class.getName(), next.getComponent().getClassName());
        PicPickActivity picker = Robolectric.buildActivity(PicPickActivity.class, next).setup().get();
        GridView grid = picker.findViewById(R.id.epaypp_grid);
        shadowOf(grid).populateItems();
        grid.performItemClick(null, 0, 0);   // the camera cell
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // the camera app writes its photo where the picker asked
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(new File(picker.getCacheDir(), "epaypp"), out.getLastPathSegment());
        try (FileOutputStream os = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        for (int i = 0; i < 200 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertTrue(picker.isFinishing());
        JSONObject json = new JSONObject(answer);
        assertEquals("0", json.getString("code"));
        assertFalse(json.getJSONObject("result").getString("idCardPhoto").isEmpty());
        assertFalse("the photo file is kept", photo.exists());
    }
}
