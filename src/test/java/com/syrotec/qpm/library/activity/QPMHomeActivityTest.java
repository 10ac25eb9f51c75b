package com.syrotec.qpm.library.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.syrotec.qpm.library.PerformanceMonitor;
import com.syrotec.qpm.library.R;
import com.syrotec.qpm.library.monitor.LogController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * The monitor's home page toggles the floating window: hidden and shown again at once, the window
 * is back on the screen once the hide's 300 ms shrink is over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QPMHomeActivityTest {

    @Test
    public void floatingWindowShownAgainRightAfterHidingStaysOnScreen() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        PerformanceMonitor.getInstance().init(app);
        QPMHomeActivity activity = Robolectric.buildActivity(QPMHomeActivity.class).setup().get();
        View toggle = activity.findViewById(R.id.btn_qpm_toggle);

        toggle.performClick(); // show
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        toggle.performClick(); // hide
        toggle.performClick(); // show again within the shrink
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertTrue(LogController.getInstance().isFloatViewShown());
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        boolean onScreen = false;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.findViewById(R.id.tv_fps) != null && view.isAttachedToWindow()
                    && view.getVisibility() == View.VISIBLE) {
                onScreen = true;
            }
        }
        assertTrue("floating window not on screen", onScreen);
    }
}
