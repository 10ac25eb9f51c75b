package com.netease.cbg.react.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.uimanager.ThemedReactContext;
import com.netease.cbg.react.CbgHookIntentModule;
import com.netease.cbg.react.fabric.ocr.OcrView;
import com.netease.cbg.react.javamodule.CbgDarkModeModule;
import com.netease.cbgbase.common.ActivityLifecycleHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A React Native page: it loads the shared React instance and starts the JS component the intent
 * names in its root view, with the launch options (marked as a first open).
 */
@RunWith(RobolectricTestRunner.class)
public class CbgReactPageActivityTest {

    @Before
    public void followActivities() {
        // the app's start follows its activities (StartupInitializer, once per process: here per test app)
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityLifecycleHandler.getInstance());
    }

    @Test
    public void pageStartsNamedComponentWithLaunchOptions() {
        Bundle options = new Bundle();
        options.putString("containerID", "c1");
        Intent intent = new Intent()
                .putExtra("KEY_COMPONENT_NAME", "EquipDetail")
                .putExtra("KEY_LAUNCH_OPTIONS", options);
        ActivityController<CbgReactPageActivity> controller =
                Robolectric.buildActivity(CbgReactPageActivity.class, intent).setup();
        CbgReactPageActivity page = controller.get();

        ReactRootView root = page.getReactRootView();
        assertNotNull(root);
        assertEquals("EquipDetail", root.getJSModuleName());
        assertSame(page.getReactInstanceManager(), root.getReactInstanceManager());
        assertEquals(0, root.getAppProperties().getInt("isReOpen"));
        assertEquals("c1", root.getAppProperties().getString("containerID"));
        controller.destroy();
    }

    /** The instance a page builds hands out the app's view managers and native modules by their JS names. */
    @Test
    public void pageInstanceHandsOutAppViewManagersAndModules() {
        ActivityController<CbgReactPageActivity> controller = Robolectric.buildActivity(CbgReactPageActivity.class,
                new Intent().putExtra("KEY_COMPONENT_NAME", "EquipDetail")).setup();
        CbgReactPageActivity page = controller.get();
        ReactInstanceManager manager = page.getReactInstanceManager();

        for (String name : new String[]{"RNCbgLoadingView", "CBGVideoFeedView", "CBGCustomDescTextView", "CBGQRCodeView",
                "RCTCpsDownloadView", "CbgRefreshControl", "CBGGuideView", "CBGScanView", "RNSearchBar", "CBGSvgaView"}) {
            assertNotNull(name, manager.getViewManager(name));
        }
        ThemedReactContext context = new ThemedReactContext(manager.getCurrentReactContext(), page);
        assertTrue(manager.getViewManager("AndroidOCRView").createView(7, context, null) instanceof OcrView);
        assertTrue(manager.getNativeModule("IntentAndroid") instanceof CbgHookIntentModule);
        assertTrue(manager.getNativeModule("CbgDarkModeModule") instanceof CbgDarkModeModule);
        controller.destroy();
    }
}
