package com.netease.epay.sdk.face.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.util.BackgroundDispatcher;
import com.netease.epay.sdk.face.R;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The ID card result page: the captured side's picture shows, also after the screen is rebuilt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GZTIDCardRecognizeResultActivityTest {

    @After
    public void tearDown() {
        GZTIDCardRecognizeResultActivity.idCardImages.clear();
        BaseData.getBus().sessionId = null;
    }

    @Test
    public void theCardPictureShowsAfterTheScreenIsRotated() throws Exception {
        BaseData.getBus().sessionId = "session";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        GZTIDCardRecognizeResultActivity.idCardImages.put("FRONT", png.toByteArray());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GZTIDCardRecognizeResultActivity.class)
                .putExtra("idcard_type", "FRONT");
        ActivityController<GZTIDCardRecognizeResultActivity> page =
                Robolectric.buildActivity(GZTIDCardRecognizeResultActivity.class, intent).setup();

        page.recreate();
        CountDownLatch decoded = new CountDownLatch(1);
        BackgroundDispatcher.getInstance().execute(decoded::countDown);
        decoded.await(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(((ImageView) page.get().findViewById(R.id.ivIdPic)).getDrawable());
    }
}
