package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xrouter.XRouter;
import com.netease.xyqcbg.AppHolder;

import org.junit.Test;
import org.w3c.dom.Element;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The app's Application: the manifest names CbgApp, its onCreate runs whole in the main process,
 * and once the privacy agreement is accepted its second half (handleDeviceIdEnabledCallback) sets
 * up AppHolder and the X-Router. The test host is a plain Application, so the test makes and
 * starts its own CbgApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CbgAppTest {

    @Test
    public void manifestApplicationIsCbgApp() throws Exception {
        Properties config = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        Element application = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(config.getProperty("android_merged_manifest")))
                .getElementsByTagName("application").item(0);
        assertEquals("com.netease.cbg.CbgApp", application.getAttribute("android:name"));
    }

    @Test
    public void onCreateAndAgreedStartRun() throws Exception {
        CbgApp app = new CbgApp();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));

        app.onCreate();
        assertSame(app, CbgApp.getContext());
        assertTrue(CbgApp.sIsMainProcess);

        // Accepting the privacy agreement sets the flag and runs the deferred half.
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        app.handleDeviceIdEnabledCallback();

        assertSame(app, AppHolder.getAppContext());
        // XRouter keeps the application context; here that is the base context's application.
        assertSame(app.getApplicationContext(), XRouter.INSTANCE.getContext());
    }
}
