package com.netease.cbg.react.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbgbase.common.ActivityLifecycleHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The React Native home reloads its bundle on "reload_bundle": the old instance is dropped and a new
 * root view starts the home component again on a new instance (a page would close instead).
 */
@RunWith(RobolectricTestRunner.class)
public class CbgReactHomeActivityTest {

    @Test
    public void reloadBundleRestartsHomeComponentOnNewInstance() {
        // the app's start follows its activities (StartupInitializer, once per process: here per test app)
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityLifecycleHandler.getInstance());
        Intent intent = new Intent().putExtra("KEY_COMPONENT_NAME", "Home");
        CbgReactHomeActivity home = Robolectric.buildActivity(CbgReactHomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // a home reopened while an instance lives reloads
        ReactRootView first = home.getReactRootView();
        ReactInstanceManager firstManager = home.getReactInstanceManager();
        assertEquals("Home", first.getJSModuleName());

        BikeHelper.INSTANCE.post("reload_bundle", "tag");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        BikeHelper.INSTANCE.post("bundle_destroy");
        shadowOf(Looper.getMainLooper()).idle();

        ReactRootView second = home.getReactRootView();
        assertNotSame(first, second);
        assertEquals("Home", second.getJSModuleName());
        assertNotNull(home.getReactInstanceManager());
        assertNotSame(firstManager, home.getReactInstanceManager());
        assertSame(home.getReactInstanceManager(), second.getReactInstanceManager());
    }
}
