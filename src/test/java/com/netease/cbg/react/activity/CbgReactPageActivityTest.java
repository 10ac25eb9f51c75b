package com.netease.cbg.react.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A React Native page: it loads the shared React instance and starts the JS component the intent
 * names in its root view, with the launch options (marked as a first open).
 */
@RunWith(RobolectricTestRunner.class)
public class CbgReactPageActivityTest {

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
}
