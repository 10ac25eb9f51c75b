package com.netease.epay.sdk.face.ui;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page before the GZT face capture: the SDK's codes 2010 and 2000 leave it open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FaceBeginGZTActivityTest {

    @Test
    public void code2010FromTheSdkLeavesThePageOpen() {
        FaceBeginGZTActivity page = Robolectric.buildActivity(FaceBeginGZTActivity.class).setup().get();

        page.onSDKUsingFail("msg", new String("2010"));

        assertFalse(page.isFinishing());
    }
}
