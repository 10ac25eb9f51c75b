package com.netease.cbg.ocr.business;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.netease.cbg.activities.ContainerActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import p7.ErrorReporter;

/**
 * The scan page opened on its own (CbgOcrFragment.launch): it opens as a page of the app that
 * shows the scan.
 */
@RunWith(RobolectricTestRunner.class)
public class CbgOcrFragmentTest {

    @Test
    public void launchOpensAPageShowingTheScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field libraryContext = ErrorReporter.class.getDeclaredField("sContext"); // as the OCR library holds it
        libraryContext.setAccessible(true);
        libraryContext.set(null, app);
        CbgOcrFragment.Launcher.launch(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));

        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getFragment() instanceof CbgOcrFragment);
        assertTrue(page.getFragment().isAdded());
    }
}
