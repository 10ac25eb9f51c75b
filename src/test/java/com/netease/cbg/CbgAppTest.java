package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Application;
import android.content.Context;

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
 * up AppHolder and the X-Router. CbgApp is looked up by name, so while it is not yet in the build
 * the start part is skipped; the test host is a plain Application for the same reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CbgAppTest {

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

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
        Class<?> cbgAppClass = load("com.netease.cbg.CbgApp");
        assumeTrue("CbgApp not in the build yet", cbgAppClass != null);
        Application app = (Application) cbgAppClass.getDeclaredConstructor().newInstance();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));

        app.onCreate();
        assertSame(app, ReflectionHelpers.callStaticMethod(cbgAppClass, "getContext"));
        assertTrue((Boolean) ReflectionHelpers.getStaticField(cbgAppClass, "sIsMainProcess"));

        // Accepting the privacy agreement sets the flag and runs the deferred half.
        Object setting = ReflectionHelpers.callStaticMethod(load("com.netease.cbg.setting.AppConfigSetting"), "getInstance");
        Object agreed = ReflectionHelpers.getField(setting, "isAgreementUrlChecked");
        for (java.lang.reflect.Method set : agreed.getClass().getMethods()) {
            if (set.getName().equals("set") && set.getParameterTypes().length == 1) {
                set.invoke(agreed, true);
                break;
            }
        }
        ReflectionHelpers.callInstanceMethod(app, "handleDeviceIdEnabledCallback");

        assertSame(app, ReflectionHelpers.callStaticMethod(load("com.netease.xyqcbg.AppHolder"), "getAppContext"));
        Object xRouter = ReflectionHelpers.getStaticField(load("com.netease.xrouter.XRouter"), "INSTANCE");
        // XRouter keeps the application context; here that is the base context's application.
        assertSame(app.getApplicationContext(), ReflectionHelpers.callInstanceMethod(xRouter, "getContext"));
    }
}
