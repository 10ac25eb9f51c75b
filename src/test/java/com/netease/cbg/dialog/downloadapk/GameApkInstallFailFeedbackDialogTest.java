package com.netease.cbg.dialog.downloadapk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The install-failure feedback sheet: when its activity is recreated (a rotation) the sheet is
 * made again by the system without the product it was shown for, and closes instead of crashing
 * the page.
 */
@RunWith(RobolectricTestRunner.class)
public class GameApkInstallFailFeedbackDialogTest {

    @Test
    public void sheetRecreatedWithItsActivityCloses() {
        // held here: GameContext keeps its instances only weakly
        GameContext xyq = ProductFactory.forProduct("xyq");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        new GameApkInstallFailFeedbackDialog(xyq).show(controller.get().getSupportFragmentManager(), "feedback");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("feedback"));

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("feedback"));
    }
}
